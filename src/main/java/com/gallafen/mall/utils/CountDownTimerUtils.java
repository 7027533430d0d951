package com.gallafen.mall.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 功能：倒计时工具类
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;
    /**
     * Becomes true only at the first tick, not at start(), and false again in onFinish.
     */
    public boolean isRunning=false;
    private String tickColor="#B3E5FF";
    private String finishColor="#0FA8F5";
    /**
     * @param textView          The TextView
     * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
     *                          until the countdown is done and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long l) {
        isRunning=true;//是否正在倒数
        //设置不可点击
        mTextView.setClickable(false);
        // Integer division truncates the remaining time, e.g. 59999 ms shows "(59s)".
        mTextView.setText("重新获取" + "(" + l / 1000 + "s)");
        mTextView.setTextColor(Color.parseColor(tickColor));
    }

    @Override
    public void onFinish() {
        isRunning=false;//是否正在倒数
        mTextView.setText("获取验证码");
        // The view is clickable again only once the countdown ends, not if it is cancelled.
        mTextView.setClickable(true);
        mTextView.setTextColor(Color.parseColor(finishColor));
    }
}
