/* Stand-in for the maker's ability kit (not served): told when a pop-up's enter or exit animation ends. */
package com.taobao.android.abilitykit.ability.pop.animation;

public interface AnimationCallback {
    void onAnimationCancel();

    void onAnimationEnd();
}
