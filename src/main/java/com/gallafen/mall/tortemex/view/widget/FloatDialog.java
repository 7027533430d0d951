/*
 * A confirm/cancel panel built as a LinearLayout: the constructor inflates its layout into itself,
 * finds the message text and the two buttons, and fills the message with the drag-delete warning
 * string. Each button gets its own click handler whose onClick is native, and so are the label
 * setters, the listener setter, onButtonClick and getDialogParams, so their behaviour runs outside
 * Java. The static block runs once when the class loads, so fixHelper.fixfunc has been called
 * before any instance, and any native method, can exist.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.mall.R;

public class FloatDialog extends LinearLayout {

    public static final int TYPE_OK = 1;
    public static final int TYPE_CANCEL = 2;

    private TextView mTextContent;
    private Button mButtonOk, mButtonNo;
    private OnButtonClickListener mListener;
    private WindowManager.LayoutParams mDialogParams;//悬浮窗布局参数

    // 注册热修复下发的本地方法实现
    static {
        fixHelper.fixfunc(new int[]{1832, 1833, 1834, 1835, 1836, 1837});
    }

    public FloatDialog(Context context) {
        super(context);
        // Passing this as the root attaches the inflated layout to this view, which is why the
        // findViewById calls below can find the text and the buttons.
        LayoutInflater.from(context).inflate(R.layout.float_dialog_confirmcancel, this);
        mTextContent = (TextView) findViewById(R.id.text_version);
        mButtonOk = (Button) findViewById(R.id.btn_ok);
        mButtonNo = (Button) findViewById(R.id.btn_no);
        mTextContent.setText(context.getString(R.string.float_warn_drag_delete));
        mButtonNo.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{7343, 1});
            }

            @Override
            public native void onClick(View v);
        });
        mButtonOk.setOnClickListener(new View.OnClickListener() {
            static {
                fixHelper.fixfunc(new int[]{7210, 1});
            }

            @Override
            public native void onClick(View v);
        });
    }


    public native void setTextContent(String content);

    public native void setTextOk(String textOk);

    public native void setTextNo(String textNo);

    private native void onButtonClick(int type);

    public interface OnButtonClickListener {
        void onClick(int type);
    }

    public native void setOnButtonClickListener(OnButtonClickListener listener);


    public native WindowManager.LayoutParams getDialogParams(int type);
}
