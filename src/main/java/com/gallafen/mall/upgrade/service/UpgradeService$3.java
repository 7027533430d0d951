/*
 * A dialog button listener that holds its UpgradeService and the Upgrade record passed at
 * creation; the click handling is implemented natively.
 */
package com.gallafen.mall.upgrade.service;

import android.content.DialogInterface;

import com.ali.fixHelper;
import com.gallafen.mall.common.http.response.upgrade.Upgrade;

class UpgradeService$3 implements DialogInterface.OnClickListener {
    final UpgradeService this$0;
    final Upgrade val$upgrade;

    static {
        fixHelper.fixfunc(new int[]{8170, 1});
    }

    /**
     * Both values are fixed when the listener is built; changing the Upgrade afterwards needs a
     * new listener.
     */
    UpgradeService$3(UpgradeService upgradeService, Upgrade upgrade) {
        this.this$0 = upgradeService;
        this.val$upgrade = upgrade;
    }

    public native void onClick(DialogInterface dialog, int which);
}
