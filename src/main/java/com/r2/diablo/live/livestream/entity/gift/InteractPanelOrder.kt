/*
 * Assigns six interaction panel entries explicit order values 1 to 6.
 */
package com.r2.diablo.live.livestream.entity.gift

enum class InteractPanelOrder(val order: Int) {
    MIC(1),
    SHARE(2),
    FANS(3),
    GIFT_EFFECT(4),
    SUBSCRIBE(5),
    REPORT(6)
}
