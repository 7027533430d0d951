package app.toast.anim;

import android.graphics.PointF;

/**
 * Cubic bezier curve from (0, 0) to (1, 1), shaped by two control points.
 */
public abstract class CubicBezier {
    public PointF point1, point2;
    public PointF coefficientA = new PointF();
    public PointF coefficientB = new PointF();
    public PointF coefficientC = new PointF();

    public void setControlPoints(float controlX1, float controlY1, float controlX2, float controlY2) {
        PointF controlPoint1 = new PointF(controlX1, controlY1);
        PointF controlPoint2 = new PointF(controlX2, controlY2);

        setPoint1(controlPoint1);
        setPoint2(controlPoint2);
    }

    public void setControlPoints(double controlX1, double controlY1, double controlX2, double controlY2) {
        float floatControlX1 = (float) controlX1;
        float floatControlY1 = (float) controlY1;
        float floatControlX2 = (float) controlX2;
        float floatControlY2 = (float) controlY2;

        setControlPoints(floatControlX1, floatControlY1, floatControlX2, floatControlY2);
    }

    /** Gets the (y) interpolated value for the given x */
    public float getInterpolation(float x) {
        // Maps x to the curve parameter t first, because y is defined in terms of t, not x.
        float t = solveT(x);
        return calculateY(t);
    }

    public void setPoint1(PointF point) {
        point1 = point;
    }

    public void setPoint2(PointF point) {
        point2 = point;
    }

    /**
     * Updates the x coefficients and calculates the x coordinate:
     * coefficientA.x * t * t * t + coefficientB.x * t * t + coefficientC.x * t
     */
    public final float calculateX(float t) {
        // Coefficients come from P0=(0,0) and P3=(1,1), so a+b+c=1 and x(1)=1. With the ease-out x
        // values 0.215 and 0.355 this gives c=0.645, b=-0.225 and a=0.58.
        coefficientC.x = 3.0f * point1.x;
        coefficientB.x = 3.0f * (point2.x - point1.x) - coefficientC.x;
        coefficientA.x = 1.0f - coefficientC.x - coefficientB.x;
        // Horner form of a*t^3 + b*t^2 + c*t.
        return t * (coefficientC.x + (coefficientB.x + coefficientA.x * t) * t);
    }

    /**
     * Updates the y coefficients and calculates the y coordinate:
     * coefficientA.y * t * t * t + coefficientB.y * t * t + coefficientC.y * t
     */
    public final float calculateY(float t) {
        // With the ease-out y values 0.61 and 1.0 this gives c=1.83, b=-0.66 and a=-0.17, which
        // again sum to 1.
        coefficientC.y = 3.0f * point1.y;
        coefficientB.y = 3.0f * (point2.y - point1.y) - coefficientC.y;
        coefficientA.y = 1.0f - coefficientC.y - coefficientB.y;
        return t * (coefficientC.y + (coefficientB.y + coefficientA.y * t) * t);
    }

    /**
     * Derivative of x with respect to t, using the coefficients from the last {@link #calculateX(float)}.
     */
    public final float derivativeX(float t) {
        // Valid only after calculateX has set the x coefficients; solveT calls calculateX first in
        // each pass.
        return coefficientC.x + t * (2 * coefficientB.x + 3 * coefficientA.x * t);
    }

    /**
     * Solve cubic equation by newton method
     * @param x value of x-coordinate, it is 0<=x<=1
     * @return value of t
     */
    public final float solveT(float x) {
        // x is the starting guess for t, which is close when the curve is near the diagonal.
        float guessU = x;
        // At most 13 Newton steps; after that the last guess is returned even if it has not
        // converged.
        for (int i = 1; i < 14; i++) {
            float diff = calculateX(guessU) - x;
            if (Math.abs(diff) < 0.001) {
                break;
            }
            guessU -= diff / derivativeX(guessU);
        }
        return guessU;
    }
}
