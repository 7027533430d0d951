/* Stand-in for the BackgroundLibrary drawable builder (JitPack only): builds a GradientDrawable from a shape,
 * corner radii, a solid colour or a two-colour linear gradient, and a stroke. */
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableCreator {
    public enum Shape {
        Rectangle(GradientDrawable.RECTANGLE),
        Oval(GradientDrawable.OVAL),
        Line(GradientDrawable.LINE),
        Ring(GradientDrawable.RING);

        final int value;

        Shape(int value) {
            this.value = value;
        }
    }

    public static class Builder {
        private Shape shape = Shape.Rectangle;
        private float[] radii;
        private Integer solidColor;
        private int[] gradientColors;
        private int gradientAngle;
        private int strokeColor;
        private float strokeWidth;

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setCornersRadius(float radius) {
            return setCornersRadius(radius, radius, radius, radius);
        }

        public Builder setCornersRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Builder setSolidColor(int color) {
            solidColor = color;
            gradientColors = null;
            return this;
        }

        public Builder setGradientColor(int startColor, int endColor) {
            gradientColors = new int[]{startColor, endColor};
            solidColor = null;
            return this;
        }

        /** Angle in degrees, a multiple of 45; 0 runs left to right, 90 bottom to top. */
        public Builder setGradientAngle(int angle) {
            gradientAngle = angle;
            return this;
        }

        public Builder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            strokeWidth = width;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape.value);
            if (radii != null) {
                drawable.setCornerRadii(radii.clone());
            }
            if (gradientColors != null) {
                drawable.setOrientation(orientation(gradientAngle));
                drawable.setColors(gradientColors.clone());
            } else if (solidColor != null) {
                drawable.setColor(solidColor);
            }
            if (strokeWidth > 0) {
                drawable.setStroke(Math.round(strokeWidth), strokeColor);
            }
            return drawable;
        }

        private static GradientDrawable.Orientation orientation(int angle) {
            switch (((angle % 360) + 360) % 360 / 45) {
                case 1:
                    return GradientDrawable.Orientation.BL_TR;
                case 2:
                    return GradientDrawable.Orientation.BOTTOM_TOP;
                case 3:
                    return GradientDrawable.Orientation.BR_TL;
                case 4:
                    return GradientDrawable.Orientation.RIGHT_LEFT;
                case 5:
                    return GradientDrawable.Orientation.TR_BL;
                case 6:
                    return GradientDrawable.Orientation.TOP_BOTTOM;
                case 7:
                    return GradientDrawable.Orientation.TL_BR;
                default:
                    return GradientDrawable.Orientation.LEFT_RIGHT;
            }
        }
    }
}
