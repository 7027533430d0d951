/*
 * Forwards drawing, alpha and colour filter to the one drawable it holds, and keeps that
 * drawable's bounds equal to its own. It makes itself the inner drawable's callback and passes
 * invalidate and schedule requests up to its own callback. That way a changing or animated inner
 * image redraws the view hosting the wrapper. A null inner drawable draws nothing.
 */
package app.live.module.base.support.text.drawee.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The drawable a text image span shows: a fixed-size slot whose image (a placeholder until the
 * real one loads) can be swapped; getCurrent() is the image now in it.
 */
public class WrappingDrawable extends Drawable implements Drawable.Callback {
    private Drawable current;

    public WrappingDrawable(Drawable initial) {
        setCurrent(initial);
    }

    /**
     * The old drawable's callback is cleared so it can no longer invalidate this wrapper. The new
     * one takes the current bounds, so a swapped-in image fills the same slot. invalidateSelf then
     * asks the host to redraw.
     */
    public void setCurrent(Drawable drawable) {
        if (current != null) {
            current.setCallback(null);
        }
        current = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            drawable.setBounds(getBounds());
        }
        invalidateSelf();
    }

    @Override
    public Drawable getCurrent() {
        return current;
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        if (current != null) {
            current.setBounds(bounds);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (current != null) {
            current.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (current != null) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (current != null) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent whatever the inner image is, so the host never treats the
        // slot as opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        // Any change in the inner drawable is passed up as a change of the wrapper itself.
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
