/*
 * Handles the upgrade dialog's positive button. It queues the offered package for download through
 * the manager and stores the returned download id, which processUpgradeInfo reads on the next
 * check.
 */
package com.syvezo.common.upgrade;

import android.content.DialogInterface;

import com.syvezo.common.utils.AccountUtils;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;
    
    private final UpgradeInfo info;

    ConfirmClickListener(UpgradeManager manager, UpgradeInfo info) {
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long downloadId = manager.enqueueDownload(info);
        AccountUtils.getInstance().setDownloadId(downloadId);
    }
}
