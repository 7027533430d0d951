/*
 * Builds and shows the upgrade prompt: a non-cancelable dialog with the version, the tips text and
 * OK and cancel buttons. getDialog supplies the fixed-width window that the progress dialog also
 * uses. OK runs the caller's listener and then dismisses. Cancel dismisses, logs an event and
 * stores a value derived from the current date in key-value storage. A bottom shadow is shown
 * while long tips can still scroll.
 */
package com.gallafen.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.base.uikit.BaseDialog;
import com.gallafen.base.uikit.widget.MaxHeightScrollView;
import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.upgrade.bean.UpgradeBean;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

import java.util.Calendar;

public class UpgradeDialog {

    /**
     * Clears the decor padding and sets a fixed pixel width with wrap-content height, so the
     * height comes from the layout alone.
     */
    static BaseDialog getDialog(Activity dialogActivity, int width) {
        BaseDialog dialog = new BaseDialog(dialogActivity, R.style.dialog);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = width;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attr);
        return dialog;
    }

    public static void showUpgradeDialog(Context context, final UpgradeBean upgradeBean, View.OnClickListener listener, DialogInterface.OnDismissListener dismissListener) {
        // A non-Activity context passes this check but is then cast to Activity, so callers must
        // pass an Activity.
        if (context == null || (context instanceof Activity && ((Activity)context).isFinishing())) {
            return;
        }
        final Activity dialogActivity = (Activity)context;
        final BaseDialog dialog = getDialog(dialogActivity, DeviceUtil.dp2px(context, 275));
        Context themeContext = new ContextThemeWrapper(context, DialogThemeManager.INSTANCE.getTheme());
        final View dialogView = LayoutInflater.from(context).cloneInContext(themeContext).inflate(R.layout.dialog_upgrade, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvVersion = dialogView.findViewById(R.id.tv_version);
        final TextView tvContent = dialogView.findViewById(R.id.tv_content);
        final TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        final View shadowView = dialogView.findViewById(R.id.view_bottom_shadow);
        // Forced upgrades hide cancel; since the dialog ignores back presses and outside touches,
        // OK is then the only button left.
        if (upgradeBean.whetherForced()) {
            tv_cancel.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(upgradeBean.getVersionName())) {
            tvVersion.setText("V" + upgradeBean.getVersionName());
        } else {
            tvVersion.setVisibility(View.GONE);
        }
        tvContent.setText(upgradeBean.getTips());
        // 内容超出高度时显示底部阴影，并随滑动到底部隐藏
        tvContent.post(new Runnable() {
            @Override
            public void run() {
                if (tvContent.getHeight() > DeviceUtil.dp2px(tvContent.getContext(), 148)) {
                    shadowView.setVisibility(View.VISIBLE);
                    MaxHeightScrollView scrollView = dialogView.findViewById(R.id.scrollView);
                    scrollView.setScrollViewListener(new MaxHeightScrollView.ScrollViewListener() {
                        @Override
                        public void onScrollChanged(MaxHeightScrollView view, int x, int y, int oldx, int oldy) {
                            if (!view.canScrollVertically(1)) {
                                shadowView.setVisibility(View.GONE);
                            } else {
                                shadowView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                BizLogBuilder cancelBuilder = BizLogBuilder.makeTech("upgrade_cancel_clicked");
                cancelBuilder.putArg("k1", upgradeBean.getVersionName());
                cancelBuilder.putArg("source", UpgradeService.Companion.getSOURCE());
                cancelBuilder.commit();
                Calendar calendar = Calendar.getInstance();
                // Both calendar fields are ints, so the stored value is their numeric sum.
                EnvironmentSettings.getInstance().getKeyValueStorage().put("key_upgrade_dialog_show_time", calendar.get(Calendar.YEAR) + calendar.get(Calendar.DAY_OF_YEAR));
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional; the dialog is dismissed after it runs either way.
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(dismissListener);
        // The show event is logged only when the dialog is actually shown.
        if (!dialogActivity.isFinishing()) {
            BizLogBuilder showBuilder = BizLogBuilder.makeTech("upgrade_dialog_show");
            showBuilder.putArg("k1", upgradeBean.getVersionName());
            showBuilder.putArg("source", UpgradeService.Companion.getSOURCE());
            showBuilder.commit();
            dialog.show();
        }
    }
}
