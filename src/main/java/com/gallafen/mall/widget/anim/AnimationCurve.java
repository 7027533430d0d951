package com.gallafen.mall.widget.anim;

/** Maps an animation's elapsed fraction (0..1) to its progress (0..1). */
public interface AnimationCurve {
    float apply(float fraction);
}
