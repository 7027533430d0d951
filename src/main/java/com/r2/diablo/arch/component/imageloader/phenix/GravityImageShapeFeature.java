/*
 * Wraps image drawables in the parent feature's shape and, when the gravity is anything other than
 * exactly Gravity.CENTER, re-aligns the bitmap inside that shape. wrapImageDrawable first lets
 * ImageShapeFeature build the shaped drawable, then reads the source bitmap and the host size. It
 * replaces the BitmapShader's local matrix with one that scales the bitmap to cover the host and
 * shifts it along the overflowing axis. The single mOverrideMatrix is reset and refilled on each
 * call, so its returned instance is shared between calls.
 */
package com.r2.diablo.arch.component.imageloader.phenix;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;

import com.taobao.uikit.feature.features.ImageShapeFeature;
import com.taobao.uikit.feature.view.IGetBitmap;

import com.taobao.phenix.cache.memory.PassableBitmapDrawable;

public class GravityImageShapeFeature extends ImageShapeFeature {
    public int mGravity;

    /**
     * Reused for every computed alignment rather than allocating a new Matrix per wrap.
     */
    public final Matrix mOverrideMatrix = new Matrix();

    public int getGravity() {
        return mGravity;
    }

    public void setGravity(int g) {
        mGravity = g;
    }

    @Override
    public Drawable wrapImageDrawable(Drawable drawable) {
        // Passable bitmap drawables are returned as-is and never get a shape or a gravity matrix.
        if (drawable instanceof PassableBitmapDrawable) {
            return drawable;
        }

        Drawable resultDrawable = super.wrapImageDrawable(drawable);

        if (mGravity == Gravity.CENTER) {
            return resultDrawable;
        }

        // The bitmap comes from the unwrapped input because its pixel size drives the scale; if no
        // bitmap can be read, the shaped drawable keeps the parent's default mapping.
        Bitmap inputBitmap = fetchBitmap(drawable);
        if (inputBitmap == null) {
            return resultDrawable;
        }

        // The matrix is computed from the host's width and height, so without a host nothing can
        // be aligned.
        if (getHost() == null) {
            return resultDrawable;
        }

        // Only a ShapeDrawable whose paint uses a BitmapShader gets the new matrix; any other
        // result is returned unchanged.
        if (resultDrawable instanceof ShapeDrawable) {
            final Paint paint = ((ShapeDrawable) resultDrawable).getPaint();
            if (paint != null) {
                if (paint.getShader() instanceof BitmapShader) {
                    ((BitmapShader) paint.getShader()).setLocalMatrix(resolveOverrideMatrix(inputBitmap));
                }
            }
        }

        return resultDrawable;
    }

    /**
     * Any drawable that is neither a BitmapDrawable nor an IGetBitmap yields null, which makes
     * wrapImageDrawable skip the gravity step.
     */
    private Bitmap fetchBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof IGetBitmap) {
            return ((IGetBitmap) drawable).getBitmap();
        } else {
            return null;
        }
    }

    /**
     * Scales the bitmap to cover the host and aligns it along the overflowing axis
     * according to the configured gravity.
     */
    private Matrix resolveOverrideMatrix(Bitmap inputBitmap) {
        final int gravity = mGravity;
        final int gravityHorizontalPart = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        final int gravityVerticalPart = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        final int dstWidth = getHost().getWidth();
        final int dstHeight = getHost().getHeight();

        final int srcWidth = inputBitmap.getWidth();
        final int srcHeight = inputBitmap.getHeight();

        float translateX = 0;
        float translateY = 0;

        float scale;
        float dx = 0, dy = 0;

        // Cross-multiplying compares aspect ratios without division: a 200x100 bitmap in a 100x100
        // host gives 20000 > 10000, so the wide branch runs with scale 1.
        if (srcWidth * dstHeight > srcHeight * dstWidth) {
            // Source is wider than the host: fit height, align horizontally
            scale = dstHeight / (float) srcHeight;
            switch (gravityHorizontalPart) {
                case Gravity.LEFT:
                case Gravity.START:
                    dx = 0;
                    break;
                case Gravity.RIGHT:
                case Gravity.END:
                    // For that example dx = 100 - 200 = -100, pushing the left half out of view so
                    // the right edge lines up with the host; the centered default gives -50.
                    dx = dstWidth - scale * srcWidth;
                    break;
                default:
                    dx = (dstWidth - scale * srcWidth) * 0.5f;
            }

            dy = 0;

            // The 0.5 is added to both translations in each branch.
            translateX = dx + 0.5f;
            translateY = dy + 0.5f;
        } else {
            // Source is taller than (or as wide as) the host: fit width, align vertically
            scale = dstWidth / (float) srcWidth;
            dx = 0;

            switch (gravityVerticalPart) {
                case Gravity.TOP:
                    dy = 0;
                    break;
                case Gravity.BOTTOM:
                    dy = dstHeight - scale * srcHeight;
                    break;
                default:
                    dy = (dstHeight - scale * srcHeight) * 0.5f;
            }

            translateX = dx + 0.5f;
            translateY = dy + 0.5f;
        }
        mOverrideMatrix.reset();
        mOverrideMatrix.setScale(scale, scale);
        // postTranslate applies after the scale, so the offsets are in host pixels, not bitmap
        // pixels.
        mOverrideMatrix.postTranslate(translateX, translateY);
        return mOverrideMatrix;
    }

}
