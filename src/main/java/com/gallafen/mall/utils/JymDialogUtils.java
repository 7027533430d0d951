/*
 * Builds the app's dialogs. These are a bottom sheet for unbinding an external account, a centred
 * prompt that leads to the notification settings, confirm dialogs delegated to DialogHelper, and
 * plain AlertDialog notices for publishing prerequisites. The custom dialogs inflate a layout into
 * a JymDialog and fill or hide each view depending on whether its text is empty. They check that
 * the activity is not finishing before showing. The notification prompt logs clicks through
 * LogClient and records both the user's choice and the time it was shown in NewPreferencesUtils.
 */
package com.gallafen.mall.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.NotificationUtil;

/**
 * 功能：对话框提示工具类
 */
public class JymDialogUtils {


    /**
     * confirmBtnValue and confirmListener go to the left button; cancelBtnValue and cancelListener
     * go to the right. Both listeners receive which=0, so callers tell them apart only by which
     * listener fires. These click handlers do not dismiss the dialog; each listener receives it
     * and can dismiss it.
     */
    public static void showUnbindDialog(Activity activity, String title, String desc, String itemTitle, String itemValue, String confirmBtnValue, DialogInterface.OnClickListener confirmListener, String cancelBtnValue, DialogInterface.OnClickListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final JymDialog dialog = new JymDialog(activity, R.style.dialog);
        dialog.setCancelable(true);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_external_unbind, null);

        TextView dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
        // An empty title keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) dialogTitle.setText(title);

        TextView dialogItemTitle = (TextView) view.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(itemTitle)) {
            dialogItemTitle.setVisibility(View.VISIBLE);
            dialogItemTitle.setText(itemTitle);
        } else {
            dialogItemTitle.setVisibility(View.GONE);
        }

        TextView dialogItemValue = (TextView) view.findViewById(R.id.dialog_content_value);
        if (!TextUtils.isEmpty(itemValue)) {
            dialogItemValue.setVisibility(View.VISIBLE);
            dialogItemValue.setText(itemValue);
        } else {
            dialogItemValue.setVisibility(View.GONE);
        }

        TextView dialogDesc = (TextView) view.findViewById(R.id.dialog_desc);
        // The description view is hidden first and shown only when desc is non-empty.
        dialogDesc.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(desc)) {
            dialogDesc.setText(desc);
            dialogDesc.setVisibility(View.VISIBLE);
        }


        ImageView dialogClose = (ImageView) view.findViewById(R.id.dialog_close);
        // The close icon dismisses the dialog without calling either listener.
        dialogClose.setOnClickListener(v -> dialog.dismiss());


        TextView dialogBtnCancel = (TextView) view.findViewById(R.id.dialog_btn_left);
        // The null checks let a layout omit either button.
        if (dialogBtnCancel != null) {
            if (!TextUtils.isEmpty(confirmBtnValue)) {
                dialogBtnCancel.setText(confirmBtnValue);
                dialogBtnCancel.setVisibility(View.VISIBLE);
            } else {
                dialogBtnCancel.setVisibility(View.GONE);
            }
            if (confirmListener != null) {
                dialogBtnCancel.setOnClickListener(v -> confirmListener.onClick(dialog, 0));
            }
        }

        TextView dialogBtnOk = (TextView) view.findViewById(R.id.dialog_btn_right);
        if (dialogBtnOk != null) {
            // Unlike the left button, an empty cancelBtnValue leaves the right button visible with
            // its layout text.
            if (!TextUtils.isEmpty(cancelBtnValue)) {
                dialogBtnOk.setText(cancelBtnValue);
            }
            if (cancelListener != null) {
                dialogBtnOk.setOnClickListener(v -> cancelListener.onClick(dialog, 0));
            }
        }


        Window window = dialog.getWindow();
        // Anchoring to the bottom with full width, wrapped height and no decor padding makes the
        // dialog a bottom sheet.
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.pop_dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);

        dialog.setContentView(view);

        // Checked again right before show so no window is added for an activity that is finishing.
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();

    }

    /**
     * isChannelGuide picks one of two layouts. Close stores 2 under key_is_click_open_notify and
     * logs "2". Confirm opens the notification settings, stores 1 and logs "1". Both then dismiss
     * the dialog.
     */
    public static void showOpenNotifyDialog(final Activity act, boolean isChannelGuide) {
        final JymDialog dialog = new JymDialog(act, R.style.dialog);
        if (act != null && !act.isFinishing()) {
            try {
                dialog.setCancelable(true);
                // Back can dismiss the dialog but an outside touch cannot, so the user leaves
                // through a button or back.
                dialog.setCanceledOnTouchOutside(false);
                View view = LayoutInflater.from(act).inflate(isChannelGuide ? R.layout.dialog_guide_open_notify_channel : R.layout.dialog_guide_open_notify, null);
                view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogClient.uploadStatistics(act,LogClient.MODULE_DEFAULT,"message_tips_click","2","","");
                        NewPreferencesUtils.putInt("key_is_click_open_notify",2);
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificationUtil.openNotificationSettingPage(act);
                        NewPreferencesUtils.putInt("key_is_click_open_notify",1);
                        LogClient.uploadStatistics(act,LogClient.MODULE_DEFAULT,"message_tips_click","1","","");
                        dialog.dismiss();
                    }
                });

                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER); // 此处可以设置dialog显示的位置
                window.getDecorView().setPadding(0, 0, 0, 0);

                dialog.setContentView(view);

                if (act.isFinishing()) {
                    return;
                }
                dialog.show();

                // The show time is stored only after show returns; if show throws, the catch below
                // skips this.
                NewPreferencesUtils.putLong("key_time_show_notify", System.currentTimeMillis());
            } catch (WindowManager.BadTokenException e) {
                LogUtil.e(act, "showOpenNotifyDialog", e);
                if (dialog.isShowing()) { dialog.dismiss(); }
            }
        }
    }

    /** Tells that the account's real name has to be verified first. */
    public static void showRealNameGuide(Activity activity) {
        // One button with no listener and no second button, so it only informs the user.
        com.gallafen.mall.common.widgets.dialogs.DialogHelper.showConfirmDialog(activity, "实名认证",
                "请先完成实名认证", "我知道了", null, null, null);
    }

    /** Offers to bind a Taobao account; the listener hears the confirm. */
    public static void showBindGuard(Activity activity, DialogInterface.OnClickListener bindListener) {
        com.gallafen.mall.common.widgets.dialogs.DialogHelper.showConfirmDialog(activity, "绑定淘宝账号",
                "绑定淘宝账号后即可收款", "去绑定", bindListener, "取消", null);
    }

    /** A message with one confirm button of that title. */
    public static void showConfirmGuard(Activity activity, String title, String desc, String buttonTitle,
                                        DialogInterface.OnClickListener listener) {
        com.gallafen.mall.common.widgets.dialogs.DialogHelper.showConfirmDialog(activity, title, desc,
                buttonTitle, listener, null, null);
    }

    /** Asks before the receiving account is unbound: the cancel button, then the unbind button. */
    public static void showUnbindConfirm(Activity activity, String cancelText, DialogInterface.OnClickListener cancelListener,
                                         String unbindText, DialogInterface.OnClickListener unbindListener) {
        // Empty texts fall back to default labels. The unbind text and listener fill the first
        // button slot and the cancel pair fills the second.
        com.gallafen.mall.common.widgets.dialogs.DialogHelper.showConfirmDialog(activity, "解除绑定",
                "解除绑定后将无法收款", TextUtils.isEmpty(unbindText) ? "解除绑定" : unbindText, unbindListener,
                TextUtils.isEmpty(cancelText) ? "取消" : cancelText, cancelListener);
    }

    /** Tells the user that publishing needs a bound Taobao account. */
    public static void guardBindTaobao(Activity activity) {
        showGuard(activity, "发布内容需要先绑定淘宝账号，请到账号设置中绑定");
    }

    /** Tells the user that publishing needs real-name verification. */
    public static void guardRealName(Activity activity) {
        showGuard(activity, "发布内容需要先完成实名认证");
    }

    /** Tells the user that publishing needs a verified phone number. */
    public static void guardVerifyPass(Activity activity) {
        showGuard(activity, "发布内容需要先完成手机认证");
    }

    /**
     * Nothing is shown for a null or finishing activity. The single button has no listener, so it
     * just closes the dialog.
     */
    private static void showGuard(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new android.app.AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton("知道了", null)
                .show();
    }
}
