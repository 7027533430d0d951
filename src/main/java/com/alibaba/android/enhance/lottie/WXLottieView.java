/*
 * Lottie animation view that also reports its touch events to an optional Weex gesture listener,
 * which it exposes through WXGestureObservable.
 */
package com.alibaba.android.enhance.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;

public class WXLottieView extends LottieAnimationView implements WXGestureObservable {
  public WXGesture gestureListener;
  public WXLottieView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  public WXLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  public WXGesture getGestureListener() {
    return gestureListener;
  }
  @Override public boolean onTouchEvent(MotionEvent event) {
    boolean ret = super.onTouchEvent(event);
    // The field is read once into a local, so the null check and the call below use the same
    // listener.
    WXGesture gesture = this.gestureListener;
    if (gesture != null) {
      // The animation view handles the event first, and the OR reports it as consumed if either
      // side consumed it.
      ret |= gesture.onTouch(this, event);
    }
    return ret;
  }
}
