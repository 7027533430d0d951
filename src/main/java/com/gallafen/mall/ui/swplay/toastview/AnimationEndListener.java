package com.gallafen.mall.ui.swplay.toastview;

/** Told when a toast view's size animation has ended. */
interface AnimationEndListener {
    void onAnimationEnd();
}
