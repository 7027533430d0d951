/*
 * Draws one bitmap, chosen by the loading type, and while loading is on spins it by redrawing
 * itself frame after frame. Each constructor sets the type before init loads the bitmap, either
 * from XML attributes, from an argument or by leaving the default. onMeasure sizes the view to
 * that bitmap whatever the parent asks for. startLoading turns spinning on. stopLoading only
 * clears the flag, so the next onDraw paints once more and then stops scheduling redraws.
 */
package com.gallafen.mall.member.taobaoverify.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.StyleableRes;

public class ALiLoadingView extends View {

    /**
     * Image being drawn; init loads it again when onDraw finds it recycled while loading.
     */
    private Bitmap bitmap;
    private PaintFlagsDrawFilter drawFilter;
    private int measuredWidth;
    private int measuredHeight;

    private Matrix matrix = new Matrix();
    private boolean loading;
    /**
     * Current angle in degrees, advanced by 10 on each frame while loading.
     */
    private int rotation;
    private boolean clockwise = true;
    private int loadingType = 0;
    private Context context;

    public ALiLoadingView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ALiLoadingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        // When the XML gives no type attribute, the default 0 is kept.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableRes.ALiLoaddingView);
        loadingType = typedArray.getInteger(StyleableRes.ALiLoaddingView_loadding_type, loadingType);
        typedArray.recycle();
        init();
    }

    public ALiLoadingView(Context context, int loadingType) {
        super(context);
        this.context = context;
        this.loadingType = loadingType;
        init();
    }

    private void init() {
        // Turns on anti-aliasing and bitmap filtering for the rotated draw, and clears no flags.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Drawable drawable = context.getResources().getDrawable(getResID());
        // The resource must be a BitmapDrawable or this cast throws.
        bitmap = ((BitmapDrawable) drawable).getBitmap();
        invalidate();
    }

    private int getResID() {
        // Every type, including unknown ones, maps to the same drawable.
        switch (loadingType) {
            case 0:
            default:
                return DrawableRes.shadu_icon_dengdai;
        }
    }

    public void startLoading() {
        loading = true;
        invalidate();
    }

    public void stopLoading() {
        loading = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (bitmap.isRecycled() && loading) {
            init();
        }

        if (!bitmap.isRecycled()) {
            // Rotates about the bitmap's centre, for example (50, 30) for a 100x60 bitmap.
            matrix.setRotate(rotation, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            canvas.setDrawFilter(drawFilter);
            canvas.drawBitmap(bitmap, matrix, null);
            if (loading) {
                // At 350 the next step gives 360, which is kept; from 360 the next step would be
                // 370, which is over 360, so the angle resets to 0.
                rotation = rotation + 10 > 360 ? 0 : rotation + 10;
                rotation = clockwise ? rotation : -rotation;
                // Schedules the next frame; the loop ends only when loading becomes false.
                postInvalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The measure specs are ignored; the size is always the bitmap's size.
        measuredWidth = bitmap.getWidth();
        measuredHeight = bitmap.getHeight();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

}
