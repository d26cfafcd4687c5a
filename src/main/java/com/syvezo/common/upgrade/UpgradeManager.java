/*
 * A process-wide manager that checks for app upgrades, downloads them through the system
 * DownloadManager and starts their installation. checkUpdate requests upgrade info from a URL held
 * in a string resource, and UpgradeCheckHandler calls processUpgradeInfo for newer versions.
 * processUpgradeInfo reuses a completed earlier download if its archive matches this package and
 * is new enough. Otherwise it shows a dialog whose confirm button queues a download and saves its
 * id for the next check.
 */
package com.syvezo.common.upgrade;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.syvezo.common.net.http.HttpClient;
import com.syvezo.common.utils.AccountUtils;

public class UpgradeManager {
    private static final String TAG = "UpgradeManager";

    /**
     * Created on the first getInstance call; the context passed then is kept for the life of the
     * process.
     */
    private static UpgradeManager instance;

    private DownloadManager downloadManager;

    Context context;
    
    private UpgradeManager(Context context) {
        downloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        this.context = context;
    }

    /**
     * Later calls return the first instance and ignore their context argument.
     */
    public static UpgradeManager getInstance(Context context) {
        if (instance == null) {
            instance = new UpgradeManager(context);
        }
        return instance;
    }

    public void checkUpdate() {
        int resId = context.getResources().getIdentifier("upgrade_info_url", "string", context.getPackageName());
        // getIdentifier returns 0 when no upgrade_info_url string exists, and the check is then
        // skipped silently.
        if (resId != 0) {
            HttpClient.get(context.getResources().getString(resId), new UpgradeCheckHandler(this, UpgradeInfo.class));
        }
    }

    void processUpgradeInfo(UpgradeInfo info) {
        long downloadId = AccountUtils.getInstance().getDownloadId();
        // -1 is treated as no download recorded, so the dialog is shown directly.
        if (downloadId != -1) {
            // A successful download is checked for reuse, a failed one re-offers the dialog, and a
            // pending, running or paused one does nothing, so no second download is queued.
            int status = queryDownloadStatus(downloadId);
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                Uri uri = getDownloadUri(downloadId);
                // A null uri means the system has no file for this id, so the code falls through
                // to the dialog.
                if (uri != null) {
                    // the uri may be a content uri, so the archive is read from the download's file
                    PackageInfo packageInfo = getApkPackageInfo(context, getDownloadPath(downloadId));
                    // The archive is installed only if it parses, has this app's package name, and
                    // its version is at least the offered one.
                    if (isApkUsable(packageInfo, info.getVersionCode())) {
                        installApk(uri);
                        return;
                    }
                    // The unusable download is removed before the dialog offers a fresh one.
                    downloadManager.remove(downloadId);
                }
                showUpgradeDialog(info);
            } else if (status == DownloadManager.STATUS_FAILED) {
                showUpgradeDialog(info);
            }
        } else {
            showUpgradeDialog(info);
        }
    }

    private void showUpgradeDialog(UpgradeInfo info) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("版本升级");
        // A mandatory upgrade cannot be dismissed by back or outside taps and gets no cancel
        // button, which leaves only confirm.
        if (info.isMust()) {
            dialogBuilder.setCancelable(false);            
        }
        dialogBuilder.setMessage(info.getDescription());
        dialogBuilder.setPositiveButton("确定", new ConfirmClickListener(this, info));
        if (!info.isMust()) {
            dialogBuilder.setNegativeButton("取消", new CancelClickListener(this));
        }
        dialogBuilder.create().show();
    }

    final long enqueueDownload(UpgradeInfo info) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getUrl()));
        // Restricted to Wi-Fi, so without Wi-Fi the download waits.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the app's external downloads directory under the fixed name
        // "update.apk".
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        int resId = context.getResources().getIdentifier("app_name", "string", context.getPackageName());
        request.setTitle(context.getResources().getString(resId));
        request.setDescription("版本升级中");
        return downloadManager.enqueue(request);
    }

    /**
     * Reads the status column of the single row for this id.
     */
    public int queryDownloadStatus(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    return c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                }
            } finally {
                c.close();
            }
        }
        // A null cursor or a missing row, for example a download removed from the system list, is
        // reported as failed, so processUpgradeInfo offers the dialog again.
        return DownloadManager.STATUS_FAILED;
    }

    public Uri getDownloadUri(long downloadId) {
        return downloadManager.getUriForDownloadedFile(downloadId);
    }

    String getDownloadPath(long downloadId) {
        Cursor c = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    // The local URI column holds a file URI, and its path gives the on-disk
                    // location that getPackageArchiveInfo needs.
                    return Uri.parse(c.getString(c.getColumnIndexOrThrow(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                }
            } finally {
                c.close();
            }
        }
        return null;
    }

    private PackageInfo getApkPackageInfo(Context context, String archiveFilePath) {
        // Returns null when the file is missing or cannot be parsed as a package, which makes
        // isApkUsable false.
        return context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
    }

    private boolean isApkUsable(PackageInfo pi, int versionCode) {
        if (pi != null) {
            // For example, a matching package name with archive version 13 passes for an offered
            // 13, while version 12 fails.
            return pi.packageName.equals(context.getPackageName()) && pi.versionCode >= versionCode;
        }
        return false;
    }

    public void installApk(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Needed because the stored context may be the application context, and starting an
        // activity from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
