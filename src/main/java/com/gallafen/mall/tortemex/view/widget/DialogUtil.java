/*
 * Builds floating dialogs and a toast-like overlay, each placed in a window whose type comes from
 * the caller's windowType. Each dialog method inflates a layout, fills in text, wires its
 * clickable views so that every click ends in a dismiss, then sizes the window from the screen
 * width or fixed dp values. showConfirmCanCelDialog returns its dialog unshown; the other dialog
 * methods call show() before returning. The toast overlay bypasses JymDialog: showToastDialog and
 * deleteToastDialog share the static mWindowManager and mToastView, touch them only in runnables
 * posted to the main looper, and the overlay removes itself after 2000 ms. The web dialog loads a
 * page with JavaScript and a bridge object, following only links on the start URL's host.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.R;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.gallafen.mall.tortemex.commom.browser.Jsbridge;

import java.util.Timer;
import java.util.TimerTask;

public class DialogUtil {

    /**
     * Private constructor: every member is static, so no instance is needed.
     */
    private DialogUtil() {}

    /**
     * Builds a title, message and two-button dialog but does not show it; the caller must call
     * show() on the returned dialog. A button whose text is empty and whose listener is null is
     * hidden along with the shared divider, so passing null for both negative arguments yields a
     * one-button dialog.
     */
    public static JymDialog showConfirmCanCelDialog(final Context context, String title, String msg, String positiveString,
                                                final DialogInterface.OnClickListener positiveListener,
                                                String negativeString, final DialogInterface.OnClickListener negativeListener,
                                                boolean isCancleable, int windowType) {
        final JymDialog dialog = new JymDialog(context, R.style.dialog);
        dialog.setCancelable(isCancleable);
        View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_confirmcancel, null);
        TextView mTitleTextView = (TextView) dialogview.findViewById(R.id.total);
        // A null or empty title falls back to the fixed text 提示 rather than the layout's own
        // label.
        if (mTitleTextView != null && !TextUtils.isEmpty(title)) {
            mTitleTextView.setText(title);
        }else if (TextUtils.isEmpty(title)) {
            mTitleTextView.setText("提示");
        }

        TextView tv_version = (TextView) dialogview.findViewById(R.id.text_version);
        // An empty message hides the message view instead of leaving blank space.
        if (tv_version != null && !TextUtils.isEmpty(msg)) {
            tv_version.setText(msg);
        }
        else if (TextUtils.isEmpty(msg)) {
            tv_version.setVisibility(View.GONE);
        }

        ImageView iv_blank_divider = (ImageView) dialogview.findViewById(R.id.bt_msg_divider);
        // The divider between message and buttons is hidden only when neither listener is given,
        // even if button texts are set.
        if (positiveListener == null && negativeListener == null) {
            iv_blank_divider.setVisibility(View.GONE);
        }

        ImageView iv_divider = (ImageView) dialogview.findViewById(R.id.iv_divider);

        Button mPostiveButton = (Button) dialogview.findViewById(R.id.btn_ok);
        if (mPostiveButton != null) {
            // A null text keeps the layout's own label; an empty string is applied as is, and with
            // no listener the button is then hidden below.
            if (!(positiveString == null)) {
                mPostiveButton.setText(positiveString);
            }
            if (positiveListener != null) {
                mPostiveButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the button view's id (R.id.btn_ok) as which; the
                        // dismiss that follows means the listener cannot keep the dialog open.
                        positiveListener.onClick(dialog, v.getId());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });
            } else {
                mPostiveButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            // Example: positiveString null and positiveListener null hide the button and
            // iv_divider; a label with no listener keeps the button as a plain dismiss button.
            if (TextUtils.isEmpty(positiveString) && positiveListener == null) {
                mPostiveButton.setVisibility(View.GONE);
                if (iv_divider != null) {
                    iv_divider.setVisibility(View.GONE);
                }
            }
        }

        Button mCancelButton = (Button) dialogview.findViewById(R.id.btn_no);
        if (mCancelButton != null) {
            if (!(negativeString == null)) {
                mCancelButton.setText(negativeString);
            }
            if (negativeListener != null) {
                mCancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        negativeListener.onClick(dialog, v.getId());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            } else {
                mCancelButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }
            // Hiding either button also hides the one shared iv_divider.
            if (TextUtils.isEmpty(negativeString) && negativeListener == null) {
                mCancelButton.setVisibility(View.GONE);
                if (iv_divider != null) {
                    iv_divider.setVisibility(View.GONE);
                }
            }
        }

        dialog.setContentView(dialogview);
        // Window attributes are changed after setContentView; width becomes 0.4 of the screen
        // width, e.g. a 1080 px wide screen gives 432.
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.4); // 宽度为屏幕的0.4
        dialogWindow.setType(windowType);//设置窗口类型
        dialogWindow.setAttributes(lp);

        return dialog;

    }

    /**
     * Reusable listener that only dismisses; passing it to these dialogs counts as a listener
     * being present, so its button stays visible even without text.
     */
    public static DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };
    /**
     * Shows a bottom sheet with one action item and a cancel item, and returns it already shown.
     * Touching view_touch, tapping cancel or tapping the action item all dismiss; only the action
     * item calls copyListener first, with the item view's id as which.
     */
    public static JymDialog showOneItemDialog(final Context context, String text, final DialogInterface.OnClickListener copyListener, int windowType){
        final JymDialog dialog = new JymDialog(context, R.style.dialog);
        View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_pop, null);

        View view_touch = dialogview.findViewById(R.id.view_touch);
        if (view_touch != null) {
            // Any touch event on view_touch, including the first ACTION_DOWN, dismisses at once
            // and is consumed by returning true.
            view_touch.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    return true;
                }
            });
        }

        TextView tv_copy = (TextView) dialogview.findViewById(R.id.tv_copy);
        // A null or empty text keeps the layout's default label for the action item.
        if (!TextUtils.isEmpty(text)) {
            tv_copy.setText(text);
        }
        if (tv_copy != null) {
            if (copyListener != null) {
                tv_copy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       copyListener.onClick(dialog, v.getId());
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });
            } else {
                tv_copy.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
            }

        }

        TextView tv_cancel = (TextView) dialogview.findViewById(R.id.tv_cancel);
        if (tv_cancel != null) {
            tv_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        dialog.setContentView(dialogview);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // 0.95 of the screen width, e.g. 1080 px gives 1026, leaving a small margin on each side.
        lp.width = (int) (d.widthPixels * 0.95); // 宽度为屏幕的0.95
        dialogWindow.setAttributes(lp);

        // Being cancelable and cancel-on-outside-touch lets the back key and taps outside the
        // window close it too.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // w is the same window as dialogWindow; gravity BOTTOM anchors it to the bottom edge, and
        // the animation style is set before show() so the first appearance uses it.
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        dialogWindow.setType(windowType);//设置窗口类型
        w.setWindowAnimations(R.style.pop_dialog_anim);
        dialog.show();
        return dialog;
    }

    /**
     * Shared by showToastDialog and deleteToastDialog: the window manager and the one tracked
     * overlay view, read and written only in runnables posted to the main looper.
     */
    private static WindowManager mWindowManager;
    private static View mToastView;

    /**
     * Shows a non-cancelable icon-and-text notice at half the screen width and dismisses it after
     * 2000 ms. new Handler() binds to the calling thread's looper, so this must be called on a
     * thread that has one, normally the main thread.
     */
    public static JymDialog showNoticeDialog(final Context context, int iconId, String notice, int windowType) {
        final JymDialog dialog = new JymDialog(context, R.style.dialog);
        dialog.setCancelable(false);//设置点击屏幕Dialog不消失
        View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_notice, null);

        ImageView imageView = (ImageView)dialogview.findViewById(R.id.notice_icon);
        // iconId is applied directly; the text keeps the layout's default when notice is empty.
        imageView.setImageResource(iconId);
        TextView mTitleTextView = (TextView) dialogview.findViewById(R.id.notice);
        if (mTitleTextView != null && !TextUtils.isEmpty(notice)) {
            mTitleTextView.setText(notice);
        }

        dialog.setContentView(dialogview);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = (int) (d.widthPixels * 0.5); // 宽度
        dialogWindow.setType(windowType);//设置窗口类型
        dialogWindow.setAttributes(lp);

        dialog.show();

        // The delayed dismiss checks isShowing, so an earlier dismiss by the caller makes it a
        // no-op.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //使2s后Dialog自动消失
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 2000);

        return dialog;

    }

    /**
     * Shows a cancelable loading box of fixed size, 86 by 84 passed through DensityUtil.dip2px,
     * and leaves closing to the caller through the returned dialog or a back press.
     */
    public static JymDialog showLoadingDialog(final Context context, String notice, int windowType) {
        final JymDialog dialog = new JymDialog(context, R.style.dialog);
        dialog.setCancelable(true);
        View dialogview = LayoutInflater.from(context).inflate(R.layout.dialog_loadiing, null);

        TextView mTitleTextView = (TextView) dialogview.findViewById(R.id.tv_loading);
        if (mTitleTextView != null && !TextUtils.isEmpty(notice)) {
            mTitleTextView.setText(notice);
        }

        dialog.setContentView(dialogview);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();

        int width = (int) DensityUtil.dip2px(context, 86);
        int height = (int) DensityUtil.dip2px(context, 84);
        lp.width = width;
        lp.height = height;
        dialogWindow.setType(windowType);//设置窗口类型
        dialogWindow.setAttributes(lp);

        dialog.show();

        return dialog;

    }

    /**
     * Adds a 330 by 84 overlay directly through WindowManager, centred, not focusable and letting
     * touches outside it pass through, then removes it 2000 ms later. All work is posted to the
     * main looper, so it can be called from any thread.
     */
    public static void showToastDialog(final Context context, final String notice, final int windowType) {
        //切换到主线程执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The application context's WindowManager is kept in the static field so
                // deleteToastDialog and the timer can remove the view later.
                mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = windowType;

                params.width = (int) DensityUtil.dip2px(context, 330);
                params.height = (int) DensityUtil.dip2px(context, 84);
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                params.format = PixelFormat.TRANSLUCENT;
                params.gravity = Gravity.CENTER;
                params.alpha = 1.0f;

                // A tracked view that is no longer shown is stale: it is removed if still attached
                // and dropped, so a fresh layout is inflated below.
                if (mToastView != null && !mToastView.isShown()) {
                    if (mToastView.getParent() != null) {
                        mWindowManager.removeView(mToastView);
                    }
                    mToastView = null;
                }

                if (mToastView == null) {
                    mToastView = LayoutInflater.from(context).inflate(R.layout.toast_yanzhengma, null);
                }

                // If the tracked view is still on screen, this call does nothing: the new notice
                // is neither shown nor queued, and the running timer keeps its original deadline.
                if (mToastView != null && !mToastView.isShown()) {
                    TextView mTitleTextView = (TextView) mToastView.findViewById(R.id.tv_toast);
                    if (mTitleTextView != null && !TextUtils.isEmpty(notice)) {
                        mTitleTextView.setText(notice);
                    }

                    mWindowManager.addView(mToastView, params);
                    // 定时后回到主线程移除提示
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (mWindowManager != null && mToastView != null) {
                                        mWindowManager.removeView(mToastView);
                                        mToastView = null;
                                    }
                                }
                            });
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Removes the current overlay early, on the main looper; nothing happens if no overlay is
     * tracked, and a pending timer then finds mToastView null and skips.
     */
    public static void deleteToastDialog() {
        //切换到主线程执行
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mWindowManager != null && mToastView != null) {
                    mWindowManager.removeView(mToastView);
                    mToastView = null;
                }
            }
        });
    }

    /**
     * Shows a bottom, half-width web dialog loading webUrl with JavaScript enabled and a Jsbridge
     * object exposed under Jsbridge.getInterfaceName(); the bridge gets the same windowType.
     */
    public static JymDialog showPopWebDialogNotInActivity(final Context context, final String webUrl, final int windowType) {
        final JymDialog dialog = new JymDialog(context, R.style.dialog);
        View dialogview = LayoutInflater.from(context).inflate(R.layout.float_dialog_pop_webview, null);
        WebView mWebView = (WebView) dialogview.findViewById(R.id.dialog_customwebview);
        // Background color 0 is fully transparent, and the background drawable's alpha 0 on the
        // 0-255 scale makes it invisible too, so only the page content is drawn.
        mWebView.setBackgroundColor(0);//使WebView透明
        mWebView.getBackground().setAlpha(0);// 设置填充透明度 范围：0-255
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(new Jsbridge(context, mWebView, windowType),
                Jsbridge.getInterfaceName());
        // 设置setWebViewClient
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The bridge stays with the dialog's own site: links to other hosts are not loaded.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(webUrl).getHost())) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

        // The client is set before this first load, so redirects from the start page are filtered
        // by the same host check.
        mWebView.loadUrl(webUrl);

        dialog.setContentView(dialogview);
        Window dialogWindow = dialog.getWindow();
        LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Half the screen width, e.g. 1080 px gives 540, anchored at the bottom with the same
        // animation style as showOneItemDialog.
        lp.width = (int) (d.widthPixels * 0.5); // 宽度
        dialogWindow.setType(windowType);//设置窗口类型
        dialogWindow.setAttributes(lp);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.pop_dialog_anim);
        dialog.show();
        return dialog;

    }

}
