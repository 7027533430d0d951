/*
 * Builds app dialogs on top of JymDialog: confirm/cancel prompts, bottom-anchored pop sheets, a
 * full-screen web sheet, loading dialogs and a self-closing notice. Most builders first climb
 * getParent() to the outermost Activity, inflate a layout into a JymDialog and wire each clickable
 * view either to the caller's listener or to the shared dismissListener. They then size the window
 * as a fraction of the display width. Some builders call show() themselves, only when the root
 * activity is not finishing, while showConfirmCanCelDialog and getLoadingDialog return the dialog
 * unshown, so their callers must show it.
 */
package com.gallafen.mall.common.utils.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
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
import com.gallafen.mall.R;
import com.gallafen.mall.browser.CustomWebView;
import com.gallafen.mall.browser.CustomWebViewClient;
import com.gallafen.mall.browser.jsinterface.JsToJava;
import com.gallafen.mall.browser.jsinterface.JymaoClient;

public class DialogUtil {

    /**
     * Shared fallback for any button whose caller passed no listener; an IllegalArgumentException
     * thrown by dismiss is logged and swallowed so the click never propagates it.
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
     * 带取消按钮对话框
     *
     * @param title
     * @param message
     * @param okBtnTitle
     * @param btnOklistener
     * @param btnNoTitle
     * @param btnNolistener
     * @param cannelAble    点击返回键，测button是否有效
     * @return
     */
    public static JymDialog showConfirmCanCelDialog(Activity activity, String title, String message,
                                                    String okBtnTitle, final DialogInterface.OnClickListener btnOklistener,
                                                    String btnNoTitle, final DialogInterface.OnClickListener btnNolistener,
                                                    boolean cannelAble) {
        // Callers must expect null here, as must the create/show wrappers further down that pass
        // the result on.
        if (activity == null) {
            return null;
        }
        // 获取当前activity实例
        Activity activityTemp = activity;
        // Walks up to the top-level parent so that an activity embedded inside another gets its
        // dialog built on the outermost activity's context and window.
        while (activityTemp.getParent() != null) {
            activityTemp = activityTemp.getParent();
        }
        final JymDialog dialog = new JymDialog(activityTemp, R.style.dialog);
        // cannelAble decides whether the back key may cancel the dialog; it has no effect on the
        // two buttons.
        dialog.setCancelable(cannelAble);
        View view = LayoutInflater.from(activityTemp).inflate(R.layout.dialog_confirmcancel, null);

        TextView titleTV = (TextView) view.findViewById(R.id.total);
        // A null or empty title leaves the title view hidden (GONE) rather than showing an empty
        // line.
        if (titleTV != null && !TextUtils.isEmpty(title)) {
            titleTV.setText(title);
        } else {
            if (ParamUtil.isNullOrEmpty(title)) {
                titleTV.setVisibility(View.GONE);
            }
        }

        TextView messageTV = (TextView) view.findViewById(R.id.text_version);
        if (messageTV != null && !TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        } else {
            if (ParamUtil.isNullOrEmpty(message)) {
                messageTV.setVisibility(View.GONE);
            }
        }
        ImageView msgDividerIV = (ImageView) view.findViewById(R.id.bt_msg_divider);
        // The divider above the buttons is hidden only when both listeners are null, even if
        // button titles were given.
        if (btnOklistener == null && btnNolistener == null) {
            msgDividerIV.setVisibility(View.GONE);
        }
        ImageView dividerIV = (ImageView) view.findViewById(R.id.iv_divider);
        Button doneBtn = (Button) view.findViewById(R.id.btn_ok);
        if (doneBtn != null) {
            // A null title keeps the layout's default button text, while an empty string sets
            // blank text.
            if (okBtnTitle != null) {
                doneBtn.setText(okBtnTitle);
            }
            if (btnOklistener != null) {
                doneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both buttons report which = 0, so a single listener shared by both
                        // cannot tell them apart by that argument.
                        btnOklistener.onClick(dialog, 0);
                    }
                });
            } else {
                doneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissListener.onClick(dialog, 0);
                    }
                });
            }
            // The button is hidden only when it has neither text nor a listener. For example,
            // okBtnTitle = null with a listener keeps it visible with the layout's default text.
            if (ParamUtil.isNullOrEmpty(okBtnTitle) && btnOklistener == null) {
                doneBtn.setVisibility(View.GONE);
                if (dividerIV != null) {
                    dividerIV.setVisibility(View.GONE);
                }
            }
        }
        Button cancelBtn = (Button) view.findViewById(R.id.btn_no);
        if (cancelBtn != null) {
                if (btnNoTitle != null) {
                    cancelBtn.setText(btnNoTitle);
                }

                if (btnNolistener != null) {
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            btnNolistener.onClick(dialog, 0);
                        }
                    });
                } else {
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissListener.onClick(dialog, 0);
                        }
                    });
                }
                // Hiding either button also hides the single divider between them, so a lone
                // visible button has no separator.
                if (ParamUtil.isNullOrEmpty(btnNoTitle) && btnNolistener == null) {
                    cancelBtn.setVisibility(View.GONE);
                    if (dividerIV != null) {
                        dividerIV.setVisibility(View.GONE);
                    }
                }
        }
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 80% of the display width; on a 1080 px wide display that is (int)(1080 * 0.8) = 864 px.
        lp.width = (int) (activityTemp.getWindowManager().getDefaultDisplay().getWidth() * 0.8); // 宽度

        dialogWindow.setAttributes(lp);
        // Returned without show(); showDialog is the variant that shows it.
        return dialog;
    }


    /**
     * 带复制按钮底部弹窗
     *
     * @param message
     * @param btnOklistener
     * @return
     */
    public static JymDialog showOneItemDialog(Activity activity, String message, final DialogInterface.OnClickListener btnOklistener) {
        if (activity == null) {
            return null;
        }
        // 获取当前activity实例
        Activity activityTemp = activity;
        while (activityTemp.getParent() != null) {
            activityTemp = activityTemp.getParent();
        }
        final JymDialog dialog = new JymDialog(activityTemp, R.style.dialog);
        View view = LayoutInflater.from(activityTemp).inflate(R.layout.dialog_pop, null);
        // Touching this area dismisses the sheet; returning false leaves the touch event
        // unconsumed so it still reaches other handlers.
        View view_touch = (View) view.findViewById(R.id.view_touch);
        if (view_touch != null) {
            view_touch.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dialog != null && dialog.isShowing()) {
                        dismDialog(dialog, "DialogUtil showOneItemDialog");
                    }
                    return false;
                }
            });
        }
        TextView messageTV = (TextView) view.findViewById(R.id.tv_copy);
        // The message is set before the null check below, so the layout must contain tv_copy
        // whenever a non-empty message is passed.
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        if (messageTV != null) {
            if (btnOklistener != null) {
                messageTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnOklistener.onClick(dialog, 0);
                    }
                });
            } else {
                messageTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissListener.onClick(dialog, 0);
                    }
                });
            }
        }
        TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel);

        if (cancelTV != null) {
            cancelTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissListener.onClick(dialog, 0);
                }
            });
        }

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 95% of display width, e.g. (int)(1080 * 0.95) = 1026 px, leaving a narrow margin on each
        // side of the bottom sheet.
        lp.width = (int) (activityTemp.getWindowManager().getDefaultDisplay().getWidth() * 0.95); // 宽度

        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        // Anchors the window to the bottom and applies the pop-up animation style so the sheet
        // slides in from below.
        window.setWindowAnimations(R.style.pop_dialog_anim);
        // If the root activity is finishing the dialog is still returned, but unshown.
        if (!activityTemp.isFinishing()) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * 加载对话框
     *
     * @param context
     * @param message
     * @return
     */
    public static JymDialog showLoadingDialog(Context context, String message) {
        // Unlike the Activity builders, this one uses the given context directly with no parent
        // climb and no null check.
        final JymDialog dialog = new JymDialog(context, R.style.dialog);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        TextView messageTV = (TextView) view.findViewById(R.id.tv_loading);
        if (messageTV != null) {
            if (!TextUtils.isEmpty(message)) {
                messageTV.setText(message);
            }
        }
        dialog.setContentView(view);
        // A non-Activity context always gets show(); an Activity context only when it is not
        // finishing.
        if (!(context instanceof Activity) || (!((Activity) context).isFinishing())) {
            dialog.show();
        }

        return dialog;
    }

    /**
     * Same construction as showLoadingDialog but without show(), so the caller decides when to
     * display it.
     */
    public static JymDialog getLoadingDialog(Context context, String message) {
        final JymDialog dialog = new JymDialog(context, R.style.dialog);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);

        TextView messageTV = (TextView) view.findViewById(R.id.tv_loading);
        if (messageTV != null) {
            if (!TextUtils.isEmpty(message)) {
                messageTV.setText(message);
            }
        }
        dialog.setContentView(view);
        return dialog;
    }



    /**
     * 带复制按钮底部弹窗
     *
     * @return
     */
    public static JymDialog showPopDialog(Activity activity, String message, String cacelTx, final DialogInterface.OnClickListener btnOklistener, final DialogInterface.OnClickListener cancleListener) {
        // Works like showOneItemDialog, but the caller may also set the cancel text and the cancel
        // listener.
        if (activity == null) {
            return null;
        }
        // 获取当前activity实例
        Activity activityTemp = activity;
        while (activityTemp.getParent() != null) {
            activityTemp = activityTemp.getParent();
        }
        final JymDialog dialog = new JymDialog(activityTemp, R.style.dialog);
        View view = LayoutInflater.from(activityTemp).inflate(R.layout.dialog_pop, null);

        View view_touch = (View) view.findViewById(R.id.view_touch);
        if (view_touch != null) {
            view_touch.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dialog != null && dialog.isShowing()) {
                        dismDialog(dialog, "DialogUtil showPopDialog");
                    }
                    return false;
                }
            });
        }
        TextView messageTV = (TextView) view.findViewById(R.id.tv_copy);
        if (!TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        if (messageTV != null) {
            if (btnOklistener != null) {
                messageTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        btnOklistener.onClick(dialog, 0);
                    }
                });
            } else {
                messageTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissListener.onClick(dialog, 0);
                    }
                });
            }
        }
        TextView cancelTV = (TextView) view.findViewById(R.id.tv_cancel);
        // Null or empty cacelTx keeps the layout's default cancel text.
        if (!ParamUtil.isNullOrEmpty(cacelTx)) {
            cancelTV.setText(cacelTx);
        }
        if (cancelTV != null) {
            if (cancleListener != null) {
                cancelTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleListener.onClick(dialog, 0);
                    }
                });
            } else {
                cancelTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissListener.onClick(dialog, 0);
                    }
                });
            }
        }

        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (activityTemp.getWindowManager().getDefaultDisplay().getWidth() * 0.95); // 宽度

        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.pop_dialog_anim);
        if (!activityTemp.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    public static JymDialog showPopWebDialog(Activity activity, String url) {
        if (activity == null) {
            return null;
        }
        // 获取当前activity实例
        Activity activityTemp = activity;
        while (activityTemp.getParent() != null) {
            activityTemp = activityTemp.getParent();
        }
        // Uses the translucent style, unlike the other builders, so the transparent web content
        // can show what lies beneath it.
        final JymDialog dialog = new JymDialog(activityTemp, R.style.dialog_translucent);
        View view = LayoutInflater.from(activityTemp).inflate(R.layout.dialog_pop_webview, null);
        CustomWebView myWebView = (CustomWebView) view.findViewById(R.id.dialog_customwebview);
        ViewGroup loading = (ViewGroup) view.findViewById(R.id.loading);
        myWebView.setShowAni(true);
        // Background colour 0 plus alpha 0 make the web view fully transparent; alpha accepts 0 to
        // 255.
        myWebView.setBackgroundColor(0); // 设置背景色
        myWebView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // Registers the JS bridge under JymaoClient.getInterfaceName(); JsToJava receives this
        // dialog, so page scripts reach it through that bridge.
        myWebView.addJavascriptInterface(new JymaoClient(activityTemp, new JsToJava(activityTemp, myWebView, dialog)), JymaoClient.getInterfaceName());
        myWebView.setCurrentView(activityTemp);
        myWebView.setWebViewClient(new CustomWebViewClient(activityTemp));
        myWebView.setViewLoading(loading);
        myWebView.loadUrl(url);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full display width and height, so the sheet covers the whole screen even though it is
        // anchored to the bottom.
        lp.width = activityTemp.getWindowManager().getDefaultDisplay().getWidth(); // 宽度
        lp.height = activityTemp.getWindowManager().getDefaultDisplay().getHeight();
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置窗口弹出动画
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.pop_dialog_anim);
        if (!activityTemp.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * @param activity
     * @param resId
     * @param message
     * @return
     */
    public static JymDialog showNoticeDialog(Activity activity, int resId, String message) {
        if (activity == null) {
            return null;
        }
        // 获取当前activity实例
        Activity activityTemp = activity;
        while (activityTemp.getParent() != null) {
            activityTemp = activityTemp.getParent();
        }
        final JymDialog dialog = new JymDialog(activityTemp, R.style.dialog);
        // Not cancellable by the back key; it closes only through the timed dismiss below.
        dialog.setCancelable(false);
        View view = LayoutInflater.from(activityTemp).inflate(R.layout.dialog_notice, null);

        ImageView iconIV = (ImageView) view.findViewById(R.id.notice_icon);
        iconIV.setImageResource(resId);
        TextView messageTV = (TextView) view.findViewById(R.id.notice);
        if (messageTV != null && !TextUtils.isEmpty(message)) {
            messageTV.setText(message);
        }
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Half the display width, e.g. 540 px on a 1080 px display.
        lp.width = (int) (activityTemp.getWindowManager().getDefaultDisplay().getWidth() * 0.5); // 宽度
        dialogWindow.setAttributes(lp);
        if (!activityTemp.isFinishing()) {
            dialog.show();
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, normally the UI thread.
        Handler handler = new Handler();
        // Dismisses after 2000 ms; the isShowing check makes this a no-op if the dialog was never
        // shown or was already dismissed.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dismDialog(dialog, "DialogUtil ShowNoticeDialog");
                }
            }
        }, 2000);
        return dialog;
    }


    private static void dismDialog(JymDialog dialog, String s) {
        try {
            // Catches any Exception, broader than dismissListener's IllegalArgumentException, so a
            // timed or touch-driven dismiss never throws.
            dialog.dismiss();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /** Same as getLoadingDialog: the loading dialog, not yet shown. */
    public static JymDialog createLoadingDialog(Context context, String message) {
        return getLoadingDialog(context, message);
    }

    /** Same as showConfirmCanCelDialog: the confirm dialog, not yet shown. */
    public static JymDialog createConfirmDialog(Activity activity, String title, String message,
                                                String okBtnTitle, DialogInterface.OnClickListener btnOklistener,
                                                String btnNoTitle, DialogInterface.OnClickListener btnNolistener,
                                                boolean cannelAble) {
        return showConfirmCanCelDialog(activity, title, message, okBtnTitle, btnOklistener, btnNoTitle, btnNolistener, cannelAble);
    }

    /** Same as showConfirmCanCelDialog, and shown. */
    public static JymDialog showDialog(Activity activity, String title, String message,
                                       String okBtnTitle, DialogInterface.OnClickListener btnOklistener,
                                       String btnNoTitle, DialogInterface.OnClickListener btnNolistener,
                                       boolean cannelAble) {
        JymDialog dialog = showConfirmCanCelDialog(activity, title, message, okBtnTitle, btnOklistener, btnNoTitle, btnNolistener, cannelAble);
        // The finishing check uses the activity passed in, not the root parent that the dialog was
        // built on.
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /** Same as showNoticeDialog: an icon and a message. */
    public static JymDialog showDialog(Activity activity, int resId, String message) {
        return showNoticeDialog(activity, resId, message);
    }

    /** Same as showNoticeDialog: an error icon and its message. */
    public static JymDialog showErrorDialog(Activity activity, int resId, String message) {
        return showNoticeDialog(activity, resId, message);
    }
}
