/*
 * Fills the view's width with the drawable, keeping its aspect ratio, and pins the image to the
 * top or bottom so any extra height is cropped at the other edge. The crop side comes from an XML
 * attribute read in the constructor, and setFrame rebuilds the image matrix each time the view's
 * bounds are set.
 */
package com.r2.diablo.live.livestream.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.util.AttributeSet;

import com.r2.diablo.live.base.widget.image.LiveUrlImageView;

import com.gallafen.mall.res.StyleableIds;

public class MatrixImageView extends LiveUrlImageView {

    /**
     * Stays TOP when no attributes are given.
     */
    public MatrixCropType cropType = MatrixCropType.TOP;

    public MatrixImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public MatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // MATRIX scale type is required for the matrix set in setFrame to be applied when drawing.
        setScaleType(ScaleType.MATRIX);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.MatrixImageView, 0, 0);

            try {
                // An absent attribute gives 0, which maps to TOP.
                int value = a.getInteger(StyleableIds.MatrixImageView_matrixType, 0);
                cropType = MatrixCropType.fromValue(value);
            } finally {
                a.recycle();
            }
        }

    }

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            float w = r - l;
            float h = b - t;
            float iw = getDrawable().getIntrinsicWidth();
            float ih = getDrawable().getIntrinsicHeight();

            // Width alone sets the scale. For example, a 1080x600 view with a 540x400 image gives
            // scale 2 and a scaled height of 800; TOP shows the upper 600 pixels, while BOTTOM
            // shifts the image up by 600 - 800 = -200 to show the lower part.
            float scale = w / iw;

            float fih = scale * ih;

            Matrix mMatrix = getImageMatrix();
            mMatrix.setScale(scale, scale, 0, 0);

            if (cropType == MatrixCropType.BOTTOM) {
                mMatrix.postTranslate(0, h - fih);
            }

            setImageMatrix(mMatrix);

        }

        // The matrix is set before super.setFrame so the new bounds and the new scale are applied
        // together.
        return super.setFrame(l, t, r, b);
    }

    public enum MatrixCropType {
        TOP(0),
        BOTTOM(1);

        public final int mValue;

        MatrixCropType(int value) {
            mValue = value;
        }

        /**
         * Any value that matches no constant falls back to TOP.
         */
        public static MatrixCropType fromValue(int value) {
            for (MatrixCropType type : values()) {
                if (type.mValue == value) {
                    return type;
                }
            }

            return TOP;
        }
    }

}
