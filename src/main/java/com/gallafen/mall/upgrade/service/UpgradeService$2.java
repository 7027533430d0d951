/*
 * A dialog button listener tied to one UpgradeService and carrying no Upgrade record; its click
 * handling is native.
 */
package com.gallafen.mall.upgrade.service;

import android.content.DialogInterface;

import com.ali.fixHelper;

class UpgradeService$2 implements DialogInterface.OnClickListener {
    final UpgradeService this$0;

    static {
        // Runs once at class load, before any instance exists.
        fixHelper.fixfunc(new int[]{8137, 1});
    }

    UpgradeService$2(UpgradeService upgradeService) {
        this.this$0 = upgradeService;
    }

    public native void onClick(DialogInterface dialog, int which);
}
