/* Stand-in for the maker's ability kit (not served): how far a pop-up must be dragged down to close. */
package com.taobao.android.abilitykit.ability.pop.render.gesture;

public class GestureSettings {
    /** Share of the shown height a drag must pass to close the pop-up. */
    public float dismissFraction = 1f / 3;
}
