/* Stand-in for the maker's ability kit (not served): a pop-up's enter/exit animation. */
package com.taobao.android.abilitykit.ability.pop.animation;

import android.view.View;

public interface PopAnimation {
    boolean isAnimating();

    void playEnter(View target, View sourceView, AnimationCallback callback);

    void playExit(View target, AnimationCallback callback);
}
