/*
 * Display requests go through Glide using the view's context. The options only add a placeholder,
 * an error image and rounded corners, and null options load the uri with no extras.
 */
package app.image.core;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.r2.diablo.arch.image.loader.DisplayOptions;

import android.graphics.drawable.Drawable;

/**
 * Shows a picture (a content or file uri, or a url) in a view with its display options.
 */
public class ImageDisplayer {
    /**
     * One shared instance; it keeps no state of its own.
     */
    public static final ImageDisplayer instance = new ImageDisplayer();

    public void display(ImageView imageView, Uri uri, DisplayOptions options) {
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(uri);
        if (options != null) {
            // A placeholder drawable wins over loadingRes, and a resource id of 0 means none.
            if (options.placeholder != null) {
                request = request.placeholder(options.placeholder);
            } else if (options.loadingRes != 0) {
                request = request.placeholder(options.loadingRes);
            }
            if (options.errorRes != 0) {
                request = request.error(options.errorRes);
            }
            // RoundedCorners takes the radius in pixels; a radius of 0 or less leaves the corners
            // square.
            if (options.radius > 0) {
                request = request.transform(new RoundedCorners(options.radius));
            }
        }
        // Loading into the view replaces any earlier Glide request on that same view.
        request.into(imageView);
    }
}
