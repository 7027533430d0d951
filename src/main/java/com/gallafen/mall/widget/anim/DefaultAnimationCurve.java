package com.gallafen.mall.widget.anim;

/** Eases out: fast at first, slowing to the end (1 - (1 - t)^2). */
public class DefaultAnimationCurve implements AnimationCurve {
    @Override
    public float apply(float fraction) {
        float rest = 1f - fraction;
        return 1f - rest * rest;
    }
}
