/*
 * Builds and shows JymDialog dialogs: a centred confirm/cancel dialog, two bottom-anchored action
 * sheets and a full-screen web page dialog. Each builder climbs to the outermost parent activity,
 * inflates a layout, wires each button either to the caller's DialogInterface listener or to the
 * shared dismissListener, then sizes the window against the default display. Caller listeners get
 * the dialog and which = 0 and must dismiss it themselves, because only the default path closes
 * it. showConfirmCancelDialog returns its dialog without showing it; the other builders call
 * show() unless the activity is finishing, and all return null for a null activity.
 */
package app.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.browser.jsinterface.JsToJava;

import app.res2.TorteMexStyleIds;
import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import com.gallafen.mall.browser.CustomWebViewClient;
import com.gallafen.commonlibrary.utils.StringUtils;
import app.jsbridge.share.HybridJsBridge;

public class DialogUtil {

    /**
     * Default click handler for any button that has no caller listener. It dismisses the dialog
     * and logs an IllegalArgumentException from dismiss instead of letting it escape the click.
     */
    public static DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                LogUtil.e(e);
            }
        }
    };

    /**
     * Delegates to dismissSafely with the same arguments.
     */
    public static void dismissDialog(final JymDialog dialog, String from) {
        dismissSafely(dialog, from);
    }

    /**
     * Unlike dismissListener, this catches every Exception, so a failing dismiss here is only
     * logged.
     */
    public static void dismissSafely(final JymDialog dialog, String from) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Returns the configured dialog without showing it, so the caller must call show(). A caller
     * listener replaces the default dismiss, so that listener must close the dialog itself.
     */
    public static JymDialog showConfirmCancelDialog(Activity activity, String msg, String title, String ok, final DialogInterface.OnClickListener okListener, String no, final DialogInterface.OnClickListener noListener, boolean cancelable) {
        if (activity != null) {
            // Walks up to the outermost activity so the dialog, its inflater and the display come
            // from the top-level activity rather than from an embedded child.
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            final JymDialog confirmDialog = new JymDialog(activity, TorteMexStyleIds.dialog);
            confirmDialog.setCancelable(cancelable);
            final LayoutInflater dialogInflater = LayoutInflater.from(activity);
            View selectView = dialogInflater.inflate(LayoutIds.dialog_confirmcancel, null);
            TextView txttotal = (TextView) selectView.findViewById(ViewIds.total);
            // A non-empty msg fills the message view, and a msg that StringUtils.isEmpty treats as
            // empty hides it instead of leaving a blank area.
            if (txttotal != null && !TextUtils.isEmpty(msg)) {// 文字显示
                txttotal.setText(msg);
            } else if (StringUtils.isEmpty(msg)) {
                txttotal.setVisibility(View.GONE);
            }

            TextView txtversion = (TextView) selectView.findViewById(ViewIds.text_version);
            if (txtversion != null && !TextUtils.isEmpty(title)) {// 文字显示
                txtversion.setText(title);
            } else if (StringUtils.isEmpty(title)) {
                txtversion.setVisibility(View.GONE);
            }
            ImageView btDivider = (ImageView) selectView.findViewById(ViewIds.bt_msg_divider);// 中间分隔线

            // The divider is hidden only when neither button has a listener. Button labels are not
            // checked here.
            if (okListener == null && noListener == null) {
                btDivider.setVisibility(View.GONE);
            }
            // This second divider sits between the two bottom buttons and is hidden as soon as
            // either button is hidden.
            ImageView ivDivider = (ImageView) selectView.findViewById(ViewIds.iv_divider);// 底部的二个按钮
            // 分隔线
            Button confirmBtn = (Button) selectView.findViewById(ViewIds.btn_ok);
            if (confirmBtn != null) {
                // A null label keeps the layout's default text, and an empty string replaces it
                // with empty text.
                if (ok != null) {
                    confirmBtn.setText(ok);
                }
                if (okListener != null) {
                    confirmBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Both buttons report which = 0, so a listener shared by OK and cancel
                            // cannot tell them apart by which. Nothing dismisses the dialog on
                            // this path.
                            okListener.onClick(confirmDialog, 0);

                        }
                    });
                } else {
                    confirmBtn.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dismissListener.onClick(confirmDialog, 0);
                        }

                    });
                }

                // A button is hidden only when it has neither a label nor a listener. For example,
                // ok = null with okListener set still shows the button with the layout's default
                // text.
                if (StringUtils.isEmpty(ok) && okListener == null) {
                    confirmBtn.setVisibility(View.GONE);
                    if (ivDivider != null) {
                        ivDivider.setVisibility(View.GONE);
                    }
                }
            }
            Button cancelBtn = (Button) selectView.findViewById(ViewIds.btn_no);
            if (cancelBtn != null) {
                if (no != null) {
                    cancelBtn.setText(no);
                }
                if (noListener != null) {
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            noListener.onClick(confirmDialog, 0);

                        }
                    });
                } else {
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dismissListener.onClick(confirmDialog, 0);
                        }
                    });
                }
                // Same rule as the OK button. With ok and no both null and both listeners null,
                // both buttons and both dividers disappear.
                if (StringUtils.isEmpty(no) && noListener == null) {
                    cancelBtn.setVisibility(View.GONE);

                    if (ivDivider != null) {
                        ivDivider.setVisibility(View.GONE);
                    }
                }
            }

            confirmDialog.setContentView(selectView);
            Window dialogWindow = confirmDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = activity.getWindowManager().getDefaultDisplay();
            // The width is 80% of the display width, so a 1080-pixel display gives (int) 864.0 =
            // 864. The height keeps the window's existing value.
            lp.width = (int) (d.getWidth() * 0.8);
            dialogWindow.setAttributes(lp);
            return confirmDialog;
        }
        return null;
    }

    /**
     * Shows a bottom sheet with one caller-labelled action (tv_copy) and a cancel entry that only
     * dismisses.
     */
    public static JymDialog showOneItemDialog(Activity activity, String buttonText, final DialogInterface.OnClickListener onClickListner) {
        if (activity != null) {
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }

            final JymDialog dialog = new JymDialog(activity, TorteMexStyleIds.dialog);
            final LayoutInflater dialogInflater = LayoutInflater.from(activity);
            int layoutId = LayoutIds.dialog_pop;
            View selectView = dialogInflater.inflate(layoutId, null);
            View touchView = selectView.findViewById(ViewIds.view_touch);
            if (touchView != null) {
                // Any touch on view_touch dismisses the dialog while it is showing. Returning
                // false leaves the event unconsumed, so the touch is still passed on after the
                // dismiss.
                touchView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (dialog != null && dialog.isShowing()) {
                            DialogUtil.dismissDialog(dialog, "DialogUtil showOneItemDialog");
                        }
                        return false;
                    }
                });
            }

            TextView copy = (TextView) selectView.findViewById(ViewIds.tv_copy);
            // An empty buttonText keeps the label from the layout.
            if (!TextUtils.isEmpty(buttonText)) {
                copy.setText(buttonText);
            }
            if (copy != null) {
                if (onClickListner != null) {
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            onClickListner.onClick(dialog, 0);

                        }
                    });
                } else {
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dismissListener.onClick(dialog, 0);

                        }
                    });
                }

            }
            TextView cancel = (TextView) selectView.findViewById(ViewIds.tv_cancel);
            if (cancel != null) {
                // This builder takes no cancel listener, so cancel always goes through
                // dismissListener.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dismissListener.onClick(dialog, 0);
                    }
                });
            }

            dialog.setContentView(selectView);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = activity.getWindowManager().getDefaultDisplay();
            // The width is 95% of the display width, so a 1080-pixel display gives 1026. BOTTOM
            // gravity below anchors the sheet to the bottom edge.
            lp.width = (int) (d.getWidth() * 0.95);
            dialogWindow.setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
            Window w = dialog.getWindow();
            w.setGravity(Gravity.BOTTOM);
            w.setWindowAnimations(TorteMexStyleIds.pop_dialog_anim);
            // The dialog is shown only if the activity is not finishing, but it is returned either
            // way, so a caller may get a dialog that was never shown.
            if (!activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
        return null;
    }

    /**
     * Same bottom sheet as showOneItemDialog, except that the cancel entry's label and listener
     * can also be supplied. A null listener on either entry falls back to dismissListener.
     */
    public static JymDialog showPopDialog(Activity activity, String copyTxt, String cancelTxt, final DialogInterface.OnClickListener copyListnerListner,
                                          final DialogInterface.OnClickListener cancelListener) {
        if (activity != null) {
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }

            final JymDialog dialog = new JymDialog(activity, TorteMexStyleIds.dialog);
            final LayoutInflater dialogInflater = LayoutInflater.from(activity);
            int layoutId = LayoutIds.dialog_pop;
            View selectView = dialogInflater.inflate(layoutId, null);
            View touchView = selectView.findViewById(ViewIds.view_touch);
            if (touchView != null) {
                touchView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (dialog != null && dialog.isShowing()) {
                            DialogUtil.dismissDialog(dialog, "DialogUtil showPopDialog");
                        }
                        return false;
                    }
                });
            }

            TextView copy = (TextView) selectView.findViewById(ViewIds.tv_copy);
            if (!TextUtils.isEmpty(copyTxt)) {
                copy.setText(copyTxt);
            }
            if (copy != null) {
                if (copyListnerListner != null) {
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            copyListnerListner.onClick(dialog, 0);
                        }
                    });
                } else {
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dismissListener.onClick(dialog, 0);
                        }
                    });
                }

            }
            TextView cancel = (TextView) selectView.findViewById(ViewIds.tv_cancel);
            // An empty cancelTxt keeps the layout's label, just as copyTxt does for the action
            // entry.
            if (!StringUtils.isEmpty(cancelTxt)) {
                cancel.setText(cancelTxt);
            }
            if (cancel != null) {
                if (cancelListener != null) {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            cancelListener.onClick(dialog, 0);
                        }
                    });
                } else {
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dismissListener.onClick(dialog, 0);
                        }
                    });
                }
            }

            dialog.setContentView(selectView);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = activity.getWindowManager().getDefaultDisplay();
            lp.width = (int) (d.getWidth() * 0.95);
            dialogWindow.setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
            Window w = dialog.getWindow();
            w.setGravity(Gravity.BOTTOM);
            w.setWindowAnimations(TorteMexStyleIds.pop_dialog_anim);
            if (!activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
        return null;
    }

    /**
     * Opens url in a CustomWebView inside a translucent-style dialog that covers the display, with
     * a JavaScript bridge attached.
     */
    public static JymDialog showWebViewDialog(Activity activity, final String url) {
        if (activity != null) {
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }

            int layoutId = LayoutIds.dialog_pop_webview;
            final JymDialog dialog = new JymDialog(activity, TorteMexStyleIds.dialog_translucent);
            final LayoutInflater dialogInflater = LayoutInflater.from(activity);
            View selectView = dialogInflater.inflate(layoutId, null);
            CustomWebView webView = (CustomWebView) selectView.findViewById(ViewIds.dialog_customwebview);
            ViewGroup loadingLayout = (ViewGroup) selectView.findViewById(ViewIds.loading);

            webView.setShowAni(true);
            // Colour 0 and background alpha 0 make the web view see-through, so the translucent
            // dialog style shows wherever the page draws nothing.
            webView.setBackgroundColor(0);
            webView.getBackground().setAlpha(0);
            // JsToJava receives the activity, the web view and this dialog, and the bridge wraps
            // it under the name from HybridJsBridge.getInterfaceName().
            HybridJsBridge bridge = new HybridJsBridge(activity, new JsToJava(activity, webView, dialog));
            // The interface is added before loadUrl because a WebView exposes added interfaces
            // only to pages loaded after the call.
            webView.addJavascriptInterface(bridge, HybridJsBridge.getInterfaceName());
            webView.setCurrentView(activity);
            webView.setWebViewClient(new CustomWebViewClient(activity));
            // The loading layout from the same inflated view is handed to the web view while the
            // page loads.
            webView.setViewLoading(loadingLayout);
            webView.loadUrl(url);

            dialog.setContentView(selectView);
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Display d = activity.getWindowManager().getDefaultDisplay();
            // The window matches the full display size, for example 1080 by 1920, instead of the
            // fractional widths used by the other builders.
            lp.width = d.getWidth();
            lp.height = d.getHeight();

            dialogWindow.setAttributes(lp);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
            Window w = dialog.getWindow();
            w.setGravity(Gravity.BOTTOM);
            w.setWindowAnimations(TorteMexStyleIds.pop_dialog_anim);
            if (!activity.isFinishing()) {
                dialog.show();
            }
            return dialog;
        }
        return null;
    }

}
