/*
 * Shows a dismissible banner inflated from a layout, with message text, a close control and a
 * confirm button, and fades it in and out with two 250 ms alpha animations. The time and left-time
 * methods fill in the text and record the active mode but do not display the view; show() and
 * hide() do that. showNetworkRetry sets its text and also shows the view, and hideIfNetworkRetry
 * closes the banner only while that mode is still active. The listener hears only confirm-button
 * clicks.
 */
package com.gallafen.mall.ui.swplay.toastview;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gallafen.mall.R;

public class SWPlayToast extends FrameLayout {

    private static final int MODE_TIME = 1;
    private static final int MODE_LEFT_TIME = 2;
    private static final int MODE_NETWORK_ERROR = 3;

    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * Holds one of the MODE_ constants once a message has been prepared; it starts at 0, which
     * matches none of them.
     */
    private int mode;
    private TextView messageText;
    private View closeButton;
    private Button confirmButton;

    private OnToastClickListener clickListener;

    public SWPlayToast(@NonNull Context context) {
        this(context, null);
    }

    public SWPlayToast(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SWPlayToast(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(context, R.layout.layout_swplay_toast, this);
        messageText = findViewById(R.id.toast_text);
        closeButton = findViewById(R.id.toast_close);
        confirmButton = findViewById(R.id.btn_confirm_buy);
        // Closing only hides the banner and does not notify the listener.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides first, then reports the constant 1 to the listener whatever the current
                // mode is.
                hide();
                if (clickListener != null) {
                    clickListener.onToastClick(1);
                }
            }
        });
        initAnimations();
    }

    private void initAnimations() {
        // One interpolator instance is shared by the show and hide fades.
        AccelerateInterpolator accelerateDecelerateInterpolator = new AccelerateInterpolator();
        showAnimation = new AlphaAnimation(0, 1);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        showAnimation.setDuration(250);
        showAnimation.setInterpolator(accelerateDecelerateInterpolator);
        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        hideAnimation.setDuration(250);
        hideAnimation.setInterpolator(accelerateDecelerateInterpolator);
    }

    public void hide() {
        // Both animations are cancelled before the fade-out starts, so a fade-in still running
        // cannot overlap it.
        showAnimation.cancel();
        hideAnimation.cancel();
        startAnimation(hideAnimation);
        setVisibility(GONE);
    }

    public void show() {
        // The view is made visible before the fade-in starts, since a GONE view is not drawn and
        // the animation would not be seen.
        setVisibility(VISIBLE);
        showAnimation.cancel();
        hideAnimation.cancel();
        startAnimation(showAnimation);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (showAnimation != null) {
            showAnimation.cancel();
        }
        if (hideAnimation != null) {
            hideAnimation.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void setOnToastClickListener(OnToastClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 显示试用文案
     *
     * @param second 时长
     */
    public void showTimeMessage(int second) {
        // Unlike the left-time mode, this leaves the confirm button's visibility as it was.
        mode = MODE_TIME;
        closeButton.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(
                getContext().getString(R.string.toast_swplay_time, second));
        int yellow = ContextCompat.getColor(getContext(), R.color.yellow_swplay);
        // Colours the characters from index 6 up to 15, or up to 16 when second has two digits,
        // because the formatted number is then one character longer; for example, second 30 gives
        // the range 6 to 16.
        spannableString.setSpan(new ForegroundColorSpan(yellow), 6, second > 9 ? 16 : 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(spannableString);
    }

    /**
     * 显示剩余免费时长
     *
     * @param leftTime 剩余时长
     */
    public void showLeftTimeMessage(String leftTime) {
        mode = MODE_LEFT_TIME;
        // This is the only mode that makes the confirm button visible.
        confirmButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        SpannableString spannableString = new SpannableString(
                getContext().getString(R.string.toast_swplay_left_time, leftTime));
        int yellow = ContextCompat.getColor(getContext(), R.color.yellow_swplay);
        // Everything from index 6 to the end of the formatted text is coloured, so the span adapts
        // to any length of leftTime.
        spannableString.setSpan(new ForegroundColorSpan(yellow), 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageText.setText(spannableString);
    }

    /**
     * 显示网络链接失败重试文案
     *
     * @param times 重试次数
     * @param total 总次数
     */
    public void showNetworkRetry(int times, int total) {
        // Setup and the fade-in run only when the banner is hidden or showing another mode.
        // Repeated calls during one retry sequence just rewrite the counter text, for example
        // going from 1 of 3 to 2 of 3 without restarting the fade.
        if (getVisibility() != VISIBLE || mode != MODE_NETWORK_ERROR) {
            mode = MODE_NETWORK_ERROR;
            closeButton.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the button's space in the layout while hiding it.
            confirmButton.setVisibility(View.INVISIBLE);
            messageText.setText(getContext().getString(R.string.toast_swplay_network_retry, times, total));
            show();
        } else {
            messageText.setText(getContext().getString(R.string.toast_swplay_network_retry, times, total));
        }
    }

    /**
     * 隐藏网络重连
     */
    public void hideIfNetworkRetry() {
        // A banner in time or left-time mode is left untouched.
        if (mode == MODE_NETWORK_ERROR) {
            hide();
        }
    }

    /**
     * 确认按钮点击监听
     */
    public interface OnToastClickListener {
        /**
         * 确认按钮被点击
         *
         * @param mode 模式
         */
        void onToastClick(int mode);
    }

}
