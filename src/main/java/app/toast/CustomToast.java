/*
 * Shows a text message in an overlay window added directly through WindowManager, and removes it
 * after a delay via a Handler message. makeText keeps one static instance: the first call builds
 * the view and layout params, and later calls only change the text of the shared TextView. show
 * adds the view and posts message 0 to run after duration milliseconds. Handling that message
 * calls removeView, which detaches the view and clears instance, view and handler, so the next
 * makeText builds a new toast. The view, TextView, WindowManager and params are static, so all
 * instances share them.
 */
package app.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.mall.res.DrawableIds;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;

public class CustomToast {
    public static CustomToast instance = null;
    public static View view = null;
    public static TextView textView;
    public double duration;
    public static WindowManager windowManager;
    public static WindowManager.LayoutParams layoutParams = null;
    public MessageHandler handler = null;

    /**
     * The WindowManager comes from the first context only and is kept. Each construction replaces
     * the shared static view and layout params.
     */
    public CustomToast(Context context, CharSequence text, double duration) {
        this.duration = duration;
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        view = createLayout(context, text);
        initLayoutParams(-1);
    }

    /**
     * 显示
     */
    public void show() {
        // A non-null handler marks the toast as shown, so a second show() before removal does
        // nothing.
        if(handler == null){
            handler = new MessageHandler();
            try {
                windowManager.addView(view, layoutParams);
                // Duration is truncated to whole milliseconds, so 2000.7 becomes 2000.
                // MessageHandler reacts to what value 0.
                handler.sendEmptyMessageDelayed(0, (long) duration);
            }catch (Exception e){
                // If adding the window throws, state is reset so a later makeText creates a fresh
                // instance.
                removeView();
            }
        }
    }

    /**
     * 获取样式布局
     */
    public final View createLayout(Context context, CharSequence text) {
        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundResource(DrawableIds.bg_window_toast);
        // Kept in the static field so that setText2 can change the current toast's text without
        // rebuilding the layout.
        textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setTextSize(16);
        textView.setPadding(20, 20, 20, 20);
        mLayout.addView(textView, 0);
        return mLayout;
    }

    /**
     * 设置样式参数
     */
    public final void initLayoutParams(int animation) {
        layoutParams = new WindowManager.LayoutParams();
        //设置宽高
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置背景为透明
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // The constructor passes -1 here as the window animation resource.
        layoutParams.windowAnimations = animation;
        // Uses TYPE_APPLICATION_OVERLAY when the device helper reports a newer API level, and
        // TYPE_TOAST otherwise.
        if (DeviceInfoUtil.isGreaterThanO()) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // The window takes no focus or touches, so input goes to whatever lies beneath it. It also
        // keeps the screen on while shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        //设置位置
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        layoutParams.y = 0;
        layoutParams.x = 0;
    }

    /**
     * 创建toast
     */
    public static CustomToast makeText(Context context, CharSequence text, double duration) {
        // Later calls update only the text, so their duration is ignored and the first instance's
        // duration stays.
        if (instance == null) {
            instance = new CustomToast(context, text, duration);
        } else {
            setText2(text);
        }
        return instance;
    }

    /**
     * 设置文本内容
     */
    public static void setText2(CharSequence text) {
        // Acts on whichever TextView createLayout built last.
        textView.setText(text);
    }

    /**
     * 移除view
     */
    public static void removeView(CustomToast customToast) {
        customToast.removeView();
    }

    /**
     * 移除view
     */
    public final void removeView() {
        try {
            // Exceptions are swallowed so that the reset below still runs when the view was never
            // attached or was already removed.
            windowManager.removeView(view);
        }catch (Exception e){}
        view = null;
        // Clearing instance makes the next makeText build a new view instead of reusing the
        // detached one.
        instance = null;
        handler = null;
    }

    public class MessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0, the value show posts, triggers removal.
            if (msg.what == 0) {
                removeView(CustomToast.this);
            }
        }
    }

}
