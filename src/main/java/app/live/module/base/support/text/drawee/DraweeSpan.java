/*
 * Holds a URL and one WrappingDrawable that stands in the text from construction on. The span
 * returns that same drawable to the layout, so the size given to the constructor fixes the space
 * the image takes. onAttach binds a Glide load to a view, puts the loaded image into the wrapper
 * and invalidates the view. onDetach clears the load and unhooks the view. onAttach runs onDetach
 * first, so moving the span to another view drops the load bound to the old one.
 */
package app.live.module.base.support.text.drawee;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.live.module.base.support.text.drawee.drawable.WrappingDrawable;

/**
 * An image in a line of text, loaded from a URL while the text view shows it: a grey slot of the
 * given size until the image arrives (onAttach), released when the view goes (onDetach).
 */
public class DraweeSpan extends DynamicDrawableSpan {
    private final String url;
    private final WrappingDrawable drawable;
    private View attachedView;
    private CustomTarget<Drawable> target;

    public DraweeSpan(String url, int width, int height, int verticalAlignment) {
        super(verticalAlignment);
        this.url = url;
        ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
        drawable = new WrappingDrawable(placeholder);
        // Bounds are set once here, and WrappingDrawable hands them to each image swapped in. With
        // a width of 40 and a height of 20, the loaded image is drawn in a 40 by 20 box whatever
        // its own size.
        drawable.setBounds(0, 0, width, height);
    }

    public String getUrl() {
        return url;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    public void onAttach(View view) {
        // Attaching again to the same view keeps the running load rather than starting a second
        // one.
        if (attachedView == view) {
            return;
        }
        onDetach();
        attachedView = view;
        // The view becomes the wrapper's callback, so invalidate requests from the wrapper reach
        // it.
        drawable.setCallback(view);
        // With no URL the grey placeholder stays. The view is still recorded, so a later onDetach
        // still clears the callback.
        if (url == null || url.isEmpty()) {
            return;
        }
        target = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                drawable.setCurrent(resource);
                if (attachedView != null) {
                    attachedView.invalidate();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        };
        Glide.with(view.getContext()).load(url).into(target);
    }

    public void onDetach() {
        if (attachedView != null && target != null) {
            // The target is cleared through the context of the view it was loaded for. With no URL
            // there is no target, and this step is skipped.
            Glide.with(attachedView.getContext()).clear(target);
        }
        drawable.setCallback(null);
        target = null;
        attachedView = null;
    }
}
