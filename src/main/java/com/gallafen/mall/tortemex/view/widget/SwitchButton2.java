/*
 * An animated on/off switch built from an inflated layout holding a background image (selBg) and a
 * sliding knob (control). A tap goes through setCheck, which slides the knob with a 200 ms
 * TranslateAnimation and fades the background through a Timer; the Timer computes alpha on its own
 * thread and posts each step to a Handler. Only taps notify the listener. setIsChecked sets the
 * state silently and lets onDraw place the knob and background without animation. clickFlag tells
 * onDraw which of the two paths last set the state.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.R;
import com.r2.diablo.arch.library.base.log.FloatLog;

import java.util.Timer;
import java.util.TimerTask;

public class SwitchButton2 extends LinearLayout implements View.OnClickListener {
    public interface OnChangedListener {
        public void onChanged(View v, boolean checkState);
    }

    private boolean checked;
    /**
     * Guards the listener call, so a tap before setOnChangedListener only toggles.
     */
    private boolean hasListener = false;
    private ImageView selBg;
    private ImageView control;
    private OnChangedListener listener;
    /**
     * True after an animated setCheck, so onDraw leaves the animated positions alone. False after
     * setIsChecked, so onDraw applies the static layout. Starting as true means nothing is placed
     * statically until setIsChecked is called.
     */
    private boolean clickFlag = true;
    /**
     * 200 / 40 gives 5 fade steps.
     */
    private int count = new Long(200).intValue() / 40;
    private float alpha = 0.0f;
    private Timer alphaTimer;

    /**
     * Runs on the thread that built the view and applies the alpha last computed by the timer
     * task.
     */
    private Handler handler = new Handler() {

        @Override
        @TargetApi(11)
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FloatLog.info("switch", "alpha=" + alpha);
            selBg.setAlpha(alpha);
        }

    };

    public SwitchButton2(Context context) {
        super(context);
        init(context);
    }

    public SwitchButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw by default; this turns it back on so setIsChecked can take
        // effect.
        setWillNotDraw(false);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        RelativeLayout switchLayout = (RelativeLayout) LayoutInflater.from(
                context).inflate(R.layout.float_switch_button_layout, null);
        selBg = (ImageView) switchLayout.findViewById(R.id.switch_sel);
        control = (ImageView) switchLayout.findViewById(R.id.switch_control);
        // Taps land on the inflated child, so the listener is set there rather than on this
        // layout.
        switchLayout.setOnClickListener(this);
        addView(switchLayout);
    }

    @Override
    public void onClick(View v) {
        FloatLog.debug("switch", "onClick");
        setCheck(!checked);
        if (hasListener)
            listener.onChanged(this, checked);
    }

    @Override
    @TargetApi(11)
    protected void onDraw(Canvas canvas) {
        FloatLog.info("switch", "onDraw ,isclick=" + clickFlag + ",isChecked="
                + checked);
        super.onDraw(canvas);
        if (clickFlag)
            return;
        if (checked) {

            selBg.setVisibility(View.VISIBLE);
            if (DeviceInfoUtil.getSystemVersion() >= 11) {
                selBg.setAlpha(1);
            }
            // Pins the knob to the right edge. Example: width 100 and knob 40 give a translation
            // of 60.
            control.setTranslationX(this.getWidth() - control.getWidth());
        } else {
            selBg.setVisibility(View.INVISIBLE);
            if (DeviceInfoUtil.getSystemVersion() >= 11) {
                selBg.setAlpha(0);
            }
        }
    }

    @TargetApi(11)
    public void setCheck(boolean isChecked) {
        FloatLog.debug("switch", "isChecked=" + isChecked);
        checked = isChecked;
        // Shows the background and puts the knob at x 0 so each animation starts from a known
        // position.
        selBg.setVisibility(View.VISIBLE);
        control.setX(0);
        clickFlag = true;
        animateSwitch(isChecked);
    }

    public void setIsChecked(boolean checkState) {
        clickFlag = false;
        checked = checkState;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener l) {
        hasListener = true;
        listener = l;
    }

    public boolean isChecked() {
        return checked;
    }

    private void animateSwitch(final boolean checkState) {

        // On API 13 and lower nothing moves or fades; only the checked field changes.
        if (android.os.Build.VERSION.SDK_INT > 13) {
            float startX = control.getX();
            FloatLog.info("switch", "control.getX()=" + control.getX()
                    + ",bgOn=" + selBg.getWidth() + ",control="
                    + control.getWidth());
            float endX = startX;

            if (checkState) {
                // Turning on slides from the current x to the right end, e.g. 0 to 60 for width
                // 100 and knob 40. Turning off slides from that end back to the background's x.
                endX = (float) this.getWidth() - control.getWidth();

            } else {
                startX = (float) this.getWidth() - control.getWidth();
                endX = selBg.getX();

            }
            FloatLog.info("switch", "startX=" + startX + ",endX=" + endX);
            TranslateAnimation animation = new TranslateAnimation(startX, endX,
                    0, 0);
            animation.setDuration(200);
            // fillAfter keeps the knob drawn at its end point until the listener below moves it
            // there for real.
            animation.setFillAfter(true);
            control.startAnimation(animation);

            final float tempX = endX;
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @TargetApi(11)
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the animation and then setting x makes the knob's actual position
                    // match what was shown, so later clicks and layouts see it there.
                    control.clearAnimation();
                    control.setX(tempX);
                }
            });
            startAlphaTimer();
        }
    }

    private void startAlphaTimer() {
        final int total = new Long(200).intValue() / 40;
        final Timer timer = new Timer();
        // Cancels any timer still fading from an earlier tap and restarts the count. The lock is
        // shared with the tasks, so one swap and one tick cannot interleave.
        synchronized (this) {
            if (alphaTimer != null) {
                alphaTimer.cancel();
            }
            alphaTimer = timer;
            count = total;
        }
        timer.schedule(new TimerTask() {
            @Override
            @TargetApi(11)
            public void run() {
                synchronized (SwitchButton2.this) {
                    // A tick from a replaced timer stops itself without touching alpha.
                    if (timer != alphaTimer) {
                        this.cancel();
                        return;
                    }
                    // With total 5, the ticks turning on give count 4, 3, 2, 1, 0 and alpha 0.2,
                    // 0.4, 0.6, 0.8, 1.0. Turning off, alpha runs 0.8 down to 0.
                    count--;
                    FloatLog.info("switch", "count=" + count);
                    if (count < 0) {
                        this.cancel();
                        timer.cancel();
                    }

                    Message msg = handler.obtainMessage();
                    msg.what = count;
                    if (checked) {
                        alpha = (float) (total - count) / (float) total;
                    } else {
                        alpha = (float) count / (float) total;
                    }
                    handler.sendMessage(msg);
                }
            }
        }, 0, 200 / 5);

    }

}
