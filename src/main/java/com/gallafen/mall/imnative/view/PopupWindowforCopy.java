/*
 * Builds a full-width popup window from the pop_copylist layout, which has one copy text view with
 * a click listener and a touch listener on the whole popup. All of this work happens in the
 * constructor. showWindow takes the anchor view, and dismiss closes the window.
 */
package com.gallafen.mall.imnative.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.R;

/**
 * IM 复制粘贴
 */
public class PopupWindowforCopy {
    private static final String TAG = "PopupWindow";
    private TextView tv_copyTextView;
    private PopupWindow popupWindow;
    private Context context;

    static {
        fixHelper.fixfunc(new int[]{225, 226});
    }

    /**
     * The context must be an Activity, because it is cast without a check and a different type
     * throws ClassCastException. copyText is final so the anonymous listeners may read it.
     */
    public PopupWindowforCopy(Context context, final String copyText) {
        if (((Activity) context).isFinishing()) {
            // Returning here leaves context, tv_copyTextView and popupWindow all null, so the
            // later methods start from that state.
            return;
        }
        this.context = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout parameters are not applied. The
        // PopupWindow sizes the view below instead.
        View popView = layoutInflater.inflate(R.layout.pop_copylist, null);
        tv_copyTextView = (TextView) popView.findViewById(R.id.tv_copy);

        tv_copyTextView.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{5126, 1});
            }

            @Override
            public native void onClick(View v);

        });
        popView.setOnTouchListener(new View.OnTouchListener() {
            static {
                fixHelper.fixfunc(new int[]{5170, 1});
            }

            @Override
            public native boolean onTouch(View v, MotionEvent event);
        });
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // Width fills the parent and height wraps the inflated content.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup gets a background drawable that has no bitmap.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    public native void showWindow(View anchor);

    public native void dismiss();
}
