/*
 * A dialog button listener holding only the UpgradeService that created it; its onClick is native.
 */
package com.gallafen.mall.upgrade.service;

import android.content.DialogInterface;

import com.ali.fixHelper;

class UpgradeService$4 implements DialogInterface.OnClickListener {
    final UpgradeService this$0;

    static {
        // Executed once when the class loads.
        fixHelper.fixfunc(new int[]{8205, 1});
    }

    UpgradeService$4(UpgradeService upgradeService) {
        this.this$0 = upgradeService;
    }

    public native void onClick(DialogInterface dialog, int which);
}
