package ui.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * The interface Image loader.
 */
public interface ImageLoader {

    /**
     * load image
     *
     * @param context        Context
     * @param placeholder    the placeholder resource id
     * @param errorPlacehold the error placeholder
     * @param imageView      ImageView
     * @param uri            uri
     */
    void loadImage(Context context, int placeholder, int errorPlacehold,
                   ImageView imageView, Uri uri);

    /**
     * load image
     *
     * @param context     Context
     * @param errorRes    the error res id
     * @param placeholder the placeholder
     * @param imageView   ImageView
     * @param uri         uri
     */
    void loadImage(Context context, int errorRes, Drawable placeholder,
                   ImageView imageView, Uri uri);

    /**
     * load preview
     *
     * @param context        Context
     * @param placeholder    the placeholder
     * @param errorPlacehold the error placeholder
     * @param imageView      ImageView
     * @param uri            uri
     */
    void loadPreview(Context context, int placeholder, int errorPlacehold,
                     ImageView imageView, Uri uri);

    /**
     * load preview
     *
     * @param context     Context
     * @param errorRes    the error res id
     * @param placeholder the placeholder
     * @param imageView   ImageView
     * @param uri         uri
     */
    void loadPreview(Context context, int errorRes, Drawable placeholder,
                     ImageView imageView, Uri uri);

    /**
     * load image with radius
     *
     * @param context   Context
     * @param radius    the radius
     * @param imageView ImageView
     * @param uri       uri
     */
    void loadImageWithRadius(Context context, int radius,
                             ImageView imageView, Uri uri);
}
