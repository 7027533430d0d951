/*
 * Floating container for toast messages. It inflates its layout, keeps the inner wrapper and its
 * declared size, takes the WindowManager and registers a MsgDataListener with the ToastManager
 * singleton, whose onNewMsg receives MessageBean items. A ToastMsg.ToastMsgListener field takes
 * the start and finish of moves to the center and to the end, each with a distance.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ali.fixHelper;
import com.gallafen.mall.R;
import com.gallafen.mall.tortemex.bean.MessageBean;
import com.gallafen.mall.tortemex.manager.MsgDataListener;
import com.gallafen.mall.tortemex.manager.ToastManager;

import java.util.ArrayList;

public class ToastMsgContainer extends RelativeLayout {
    private static final String TAG = "ToastMsgContainer";
    /**
     * 用于控制addView的容器
     */
    private ViewGroup wrapper;
    private WindowManager windowManager;
    private WindowManager.LayoutParams mParams;


    /**
     * 一个Item的摆放
     */
    private int mItemGravity = Gravity.LEFT;
    private static final int MAX_ITEM_COUNT = 3;

    /**
     * Copied from the wrapper's LayoutParams in the constructor. It is a pixel size, or a negative
     * constant such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) if the layout declares one.
     */
    private int wrapperHeight = 0;
    private int wrapperWidth = 0;

    private ArrayList<MessageBean> contents = new ArrayList<MessageBean>();

    // Registers the natively patched methods of this class
    static {
        fixHelper.fixfunc(new int[]{10194, 10195, 10196, 10197, 10198, 10199, 10200, 10201, 10202, 10203, 10204, 10205});
    }

    /**
     * Lets classes of this package call the private showChildAt.
     */
    static void access$000(ToastMsgContainer container) {
        container.showChildAt();
    }

    public ToastMsgContainer(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.float_toast_container, this);
        // R.id.bg must be a ViewGroup in float_toast_container and must carry layout params,
        // because the two size reads below depend on them.
        wrapper = (ViewGroup)findViewById(R.id.bg);
        wrapperWidth = wrapper.getLayoutParams().width;
        wrapperHeight = wrapper.getLayoutParams().height;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // listener is a field initializer, and those run before the constructor body. So a
        // non-null listener is registered here even though the field is declared further down.
        ToastManager.getInstance().setListener(listener);
        init();
    }

    private native void init();

    /**
     * 更新位置信息
     */
    public native void updatePosition(float x, float y);

    public native void setParams(WindowManager.LayoutParams params);

    private native void updateChildsOrentation(int gravity);

    public native void addContent(MessageBean item);

    private native void showChildAt();

    /**
     * Anonymous, so it holds an implicit reference to this container.
     */
    private MsgDataListener listener = new MsgDataListener() {
        static {
            fixHelper.fixfunc(new int[]{2445, 1});
        }

        @Override
        public native void onNewMsg(MessageBean newData);
    };



    public native void addToastView(ToastMsg toastView);

    public native void removeToastView(View view);

    public native View getToastChildAt(int index);

    public native int getToastChildCount();

    /**
     * Anonymous listener tied to this container. The end-move finish callback also gets a long
     * start value besides the distance.
     */
    ToastMsg.ToastMsgListener toastListener = new ToastMsg.ToastMsgListener() {
        static {
            fixHelper.fixfunc(new int[]{2372, 2373, 2374, 2375});
        }

        @Override
        public native void onStartMoveToCenter(ToastMsg toastMsg, int moveDistance);

        @Override
        public native void onFinishMoveToCenter(ToastMsg toastMsg, int moveDistance);

        @Override
        public native void onStartMoveToEnd(ToastMsg toastMsg, int moveDistance);

        @Override
        public native void onFinishMoveToEnd(ToastMsg toastMsg, int moveDistance, long start);
    };

    @Override
    protected native void onAttachedToWindow();

    @Override
    protected native void onDetachedFromWindow();
}
