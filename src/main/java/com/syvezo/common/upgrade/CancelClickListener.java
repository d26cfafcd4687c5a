/*
 * Handles the upgrade dialog's negative button by doing nothing, so pressing it only closes the
 * dialog.
 */
package com.syvezo.common.upgrade;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;
    
    CancelClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
