/* Stand-in for a type of the maker's ability kit (not served): takes over the touch handling of a pop-up's
 * container (drag to close and the like). */
package com.taobao.android.abilitykit.ability.pop.render.util;

import android.view.MotionEvent;
import android.view.View;

public interface GestureHandler {
    boolean onInterceptTouchEvent(MotionEvent event, View view);

    boolean onTouchEvent(MotionEvent event, View view);
}
