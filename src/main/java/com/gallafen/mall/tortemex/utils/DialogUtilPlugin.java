/*
 * Forwards each dialog request to DialogUtil without checking or changing any argument. Where
 * DialogUtil creates a JymDialog, it is returned to the caller. The trailing int, typeWindow or
 * systemAlert, is passed straight through.
 */
package com.gallafen.mall.tortemex.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.tortemex.view.widget.DialogUtil;

public class DialogUtilPlugin {
    public static void showNoticeDialog(Context mContext, int login_id, String title, int typeWindow) {
        DialogUtil.showNoticeDialog(mContext, login_id, title, typeWindow);
    }

    public static JymDialog showOneItemDialog(Context mContext, String content, DialogInterface.OnClickListener l, int systemAlert) {
        JymDialog jymDialog = DialogUtil.showOneItemDialog(mContext, content, l, systemAlert);
        return jymDialog;
    }

    /**
     * The final modifiers on context, the listeners and isDismiss have no effect here, since no
     * inner class captures them.
     */
    public static JymDialog showConfirmCanCelDialog(final Context context,
                                                    String title, String content, String okButtonTitle,
                                                    final DialogInterface.OnClickListener ok, String cancelButtonTitle,
                                                    final DialogInterface.OnClickListener cancel, final boolean isDismiss, int systemAlert) {
        return DialogUtil.showConfirmCanCelDialog(context, title, content, okButtonTitle, ok, cancelButtonTitle, cancel, isDismiss, systemAlert);
    }


}
