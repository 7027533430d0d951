/*
 * A reusable floating message bubble that is moved up a column by three one-second animations and
 * reports each stage to a ToastListener. animateSlideDown brings it from the parent's bottom edge
 * to one height above it. animateShow lifts it to two heights with full opacity. animateDismiss
 * waits a second, then fades it while lifting it to three heights, and finally calls reset so the
 * bubble can be reused. The text goes in a left or right text view chosen by direction. preToast
 * and nextToast let a caller link bubbles into a chain.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.mall.R;
import com.gallafen.commonlibrary.log.LogUtil;

public class ToastMsg extends RelativeLayout {

    public static class ToastAnimatorAdapter implements Animator.AnimatorListener{

        @Override
        public void onAnimationStart(Animator arg0) {

        }

        @Override
        public void onAnimationEnd(Animator arg0) {

        }

        @Override
        public void onAnimationCancel(Animator arg0) {

        };

        @Override
        public void onAnimationRepeat(Animator arg0) {

        }

    };

    /**
     * Passed back unchanged in every listener callback.
     */
    private int index;
    /**
     * -1 idle or reset, 0 sliding in, 1 showing, 2 shown, 3 dismissing, 4 slid in.
     */
    private int movingState = -1;
    private ToastListener listener;
    private long msgId;
    private ToastMsg preToast;
    private ToastMsg nextToast;
    /**
     * Updated on every layout pass. Before the first pass it is 0, so every animation target
     * collapses to parentHeight.
     */
    private int height;

    /**
     * Caches the value from setY; getY returns this cache.
     */
    private float y;


    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Must be set before any animation, since every y target is derived from it.
     */
    private int parentHeight;
    private String content;
    private int direction = Gravity.LEFT;

    private TextView contentView;

    public void setConent(String content) {
        this.content = content;
        refreshContentView();

    }

    public void setDirection(int direction) {
        this.direction = direction;
        refreshContentView();
    }

    private float currentAlpha = 1.0f;

    /**
     * An index of 1 or 2 multiplies the alpha by 0.2 (1.0 to 0.2, then 0.04), and index 0 makes it
     * 0. Any other index reapplies the current value. animateDismiss later fades from this value.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setCurrentAlpha(int index) {
        if (index <= 2 && index > 0) {
            currentAlpha *= 0.2f;
        } else if (index == 0) {
            currentAlpha = 0.0f;
        }

        setAlpha(currentAlpha);
    }

    public int getMovingState() {
        return movingState;
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    public void setParentWith(int parentHeight) {

    }

    public ToastMsg(Context context) {
        super(context);
        init(context);
    }

    public ToastMsg(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void refreshContentView() {
        // The old view is hidden before switching, so only one of the left and right views shows.
        contentView.setVisibility(View.GONE);

        if (direction == Gravity.LEFT) {
            contentView = (TextView) findViewById(R.id.contentLeft);

        } else {
            contentView = (TextView) findViewById(R.id.contentRight);
        }
        contentView.setText(content);
        contentView.setVisibility(View.VISIBLE);
        // Empty content hides the whole bubble, so a reset bubble is GONE.
        this.setVisibility(TextUtils.isEmpty(content) ? View.GONE :View.VISIBLE);
    }

    public void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.float_plugin_toast_msg, this);
        // Starts with the left view so the first refreshContentView has a view to hide.
        contentView = (TextView) findViewById(R.id.contentLeft);
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                height = getMeasuredHeight();
            }
        });

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateShow() {
        movingState = 1;
        LogUtil.d("ToastMsg", "onNewMsg");
        // Example: parentHeight 1000 and height 100 move y from 900 to 800 while alpha goes from
        // 0.5 to 1.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.5f, 1.0f});
        objectAnimator.setDuration(1000);
        objectAnimator.start();

        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(this, "y",new float[]{parentHeight-height,parentHeight-height*2});

        objectAnim.setDuration(1000);
        objectAnim.start();

        // onShown is tied to the alpha animator; it has the same duration as the y animator.
        objectAnimator.addListener(new ToastAnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                movingState = 2;
                if (listener != null) {
                    listener.onShown(ToastMsg.this, index);
                }
            };
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateDismiss() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha",
                new float[] { currentAlpha, 0.0f });
        objectAnimator.setDuration(1000);
        // Both animators wait one second first. In the example above, y then goes from 800 to 700
        // while alpha goes from currentAlpha to 0.
        objectAnimator.setStartDelay(1000);
        objectAnimator.start();

        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(this, "y", new float[] {
                parentHeight - height * 2, parentHeight - height * 3 });

        objectAnim.setDuration(1000);
        objectAnim.setStartDelay(1000);
        objectAnim.start();

        objectAnim.addListener(new ToastAnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                movingState = 3;
                // reset() clears msgId, so keep it for the callback
                long dismissedMsgId = msgId;
                // The reset happens before the callback, so the listener sees a cleared bubble
                // along with the saved id.
                reset();
                if (listener != null) {
                    listener.onDismissEnd(ToastMsg.this, index, dismissedMsgId);
                }
            }

            public void onAnimationStart(Animator animation) {
                movingState = 3;
                if (listener != null) {
                    listener.onDismissStart(ToastMsg.this, index);
                }

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateSlideDown() {
        LogUtil.d("ToastMsg", "onNewMsg");
        // In the example, y goes from 1000 to 900 while alpha rises from 0.1 to 0.5.
        movingState = 0;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.1f,
                0.5f });
        objectAnimator.setDuration(1000);
        objectAnimator.start();

        ObjectAnimator objectAnim = ObjectAnimator.ofFloat(this, "y", new float[] { parentHeight,
                parentHeight - height * 1 });

        objectAnim.setDuration(1000);
        objectAnim.start();

        objectAnim.addListener(new ToastAnimatorAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                movingState = 4;
                if (listener != null) {
                    listener.onSlideEnd(ToastMsg.this, index);
                }
            }
        });
    }

    public void setListener(ToastListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback passes the index last given to setIndex; onDismissEnd also passes the message
     * id as it was before the reset.
     */
    public interface ToastListener {
        /**
         * 消失动画开始的回调方法
         * @param msgToast
         * @param index 位置
         */
        public void onDismissStart(ToastMsg msgToast, int index);

        /**
         * 消失动画结束的回调方法
         * @param msgToast
         * @param index 位置
         * @param msgId 消息的id
         */
        public void onDismissEnd(ToastMsg msgToast, int index, long msgId);

        /**
         * 切换动画结束的回调方法
         * @param msgToast
         * @param index 位置
         */
        public void onSlideEnd(ToastMsg msgToast, int index);

        /**
         * 出现动画结束的回调方法
         * @param msgToast
         * @param index 位置
         */
        public void onShown(ToastMsg msgToast, int index);
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getContent() {
        return content;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void reset() {
        // The empty content hides the bubble. currentAlpha returns to 1 so the next
        // setCurrentAlpha starts from full opacity, and state goes back to idle.
        setConent("");
        setY(0);
        setAlpha(0);
        currentAlpha = 1.0f;
        setMsgId(0);
        movingState = -1;
    }

    @Override
    public void setY(float y) {
        this.y = y;
        super.setY(y);
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setX(float x) {
        super.setX(x);

    }

    public void setPreToast(ToastMsg preToast) {
        this.preToast = preToast;
    }

    public ToastMsg getPreToast() {
        return this.preToast;
    }

    public void setNextToast(ToastMsg nextToast) {
        this.nextToast = nextToast;
    }

    public ToastMsg getNextToast() {
        return this.nextToast;
    }

    /** A toast's moves: to the centre of the screen, then on to the end. */
    public interface ToastMsgListener {
        void onStartMoveToCenter(ToastMsg toastMsg, int moveDistance);

        void onFinishMoveToCenter(ToastMsg toastMsg, int moveDistance);

        void onStartMoveToEnd(ToastMsg toastMsg, int moveDistance);

        void onFinishMoveToEnd(ToastMsg toastMsg, int moveDistance, long start);
    }
}
