/*
 * Receives the parsed upgrade info and compares its version code with the installed package's. It
 * passes the info to the manager only when the offered version is strictly newer. Errors and
 * request failures are logged and go no further.
 */
package com.syvezo.common.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.syvezo.common.net.http.JsonResponseHandler;

import java.lang.reflect.Type;

class UpgradeCheckHandler extends JsonResponseHandler {
    final UpgradeManager manager;

    UpgradeCheckHandler(UpgradeManager manager, Type type) {
        super(type);
        this.manager = manager;
    }

    @Override
    public void onSuccess(Object result) {
        UpgradeInfo info = (UpgradeInfo) result;
        PackageManager pm = manager.context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(manager.context.getPackageName(), 0);
            // For example, offered 13 against installed 12 proceeds, while 12 against 12 does
            // nothing.
            if (info.getVersionCode() > pi.versionCode) {
                manager.processUpgradeInfo(info);
            }
        } catch (Exception e) {
            Log.d("UpgradeManager", "upgrade failure:" + e);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Log.d("UpgradeManager", "check update failure:" +  error.toString() + content);
    }
}
