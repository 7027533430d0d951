/*
 * Easing curve preset with fixed control points (0.215, 0.61) and (0.355, 1.0).
 */
package app.toast.anim;

public class EaseOutCubicBezier extends CubicBezier {
    public EaseOutCubicBezier() {
        setControlPoints(0.215, 0.61, 0.355, 1.0);
    }
}
