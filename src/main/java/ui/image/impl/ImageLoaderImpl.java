/*
 * Loads images from a Uri into an ImageView by building a DisplayOptions and handing it to the
 * shared ImageDisplayer instance. Every method first compares the uri with the one stored on the
 * view under IdResources.tag and returns early on a match. Otherwise it displays the image and
 * then stores the new uri in that tag. That per-view tag is the only state, so binding the same
 * uri again does nothing, even when the other arguments differ.
 */
package ui.image.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.image.core.ImageDisplayer;
import com.r2.diablo.arch.image.loader.DisplayOptions;
import ui.image.ImageLoader;
import ui.resource.IdResources;

/**
 * The type Image loader.
 */
public class ImageLoaderImpl implements ImageLoader {

    @Override
    public void loadImage(Context context, int errorRes, Drawable placeholder, ImageView imageView, Uri uri) {
        // An untagged view returns null here, so its first load goes ahead; on a match, the scale
        // type is left unchanged too.
        if (uri.equals(imageView.getTag(IdResources.tag))) {
            return;
        }
        DisplayOptions options = new DisplayOptions();
        // The one resource id serves as both the loading and the error image, and the Drawable is
        // set as a placeholder as well.
        options.loadingRes = errorRes;
        options.errorRes = errorRes;
        options.setPlaceholder(placeholder);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageDisplayer.instance.display(imageView, uri, options);
        // The tag is written only after display returns, so if display throws, the old tag stays
        // and a retry is not skipped.
        imageView.setTag(IdResources.tag, uri);
    }

    /**
     * The int named placeholder fills both loadingRes and errorRes, matching the Drawable overload
     * of loadImage.
     */
    @Override
    public void loadPreview(Context context, int placeholder, Drawable placeholderDrawable
            , ImageView imageView, Uri uri) {
        if (uri.equals(imageView.getTag(IdResources.tag))) {
            return;
        }
        DisplayOptions options = new DisplayOptions();
        options.loadingRes = placeholder;
        options.errorRes = placeholder;
        options.setPlaceholder(placeholderDrawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageDisplayer.instance.display(imageView, uri, options);
        imageView.setTag(IdResources.tag, uri);
    }

    @Override
    public void loadImage(Context context, int placeholder, int errorPlacehold,
                          ImageView imageView, Uri uri) {
        if (uri.equals(imageView.getTag(IdResources.tag))) {
            return;
        }
        DisplayOptions options = new DisplayOptions();
        options.loadingRes = placeholder;
        // Here the loading and error images can differ, and no Drawable placeholder is set.
        options.errorRes = errorPlacehold;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageDisplayer.instance.display(imageView, uri, options);
        imageView.setTag(IdResources.tag, uri);
    }

    @Override
    public void loadPreview(Context context, int placeholder, int errorPlacehold,
                            ImageView imageView, Uri uri) {
        if (uri.equals(imageView.getTag(IdResources.tag))) {
            return;
        }
        DisplayOptions options = new DisplayOptions();
        options.loadingRes = placeholder;
        options.errorRes = errorPlacehold;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageDisplayer.instance.display(imageView, uri, options);
        imageView.setTag(IdResources.tag, uri);
    }

    @Override
    public void loadImageWithRadius(Context context, int radius, ImageView imageView, Uri uri) {
        if (uri.equals(imageView.getTag(IdResources.tag))) {
            return;
        }
        DisplayOptions options = new DisplayOptions();
        // No scale type, loading or error resource is set here, so the view keeps its current
        // scale type.
        options.setRadius(radius);
        ImageDisplayer.instance.display(imageView, uri, options);
        imageView.setTag(IdResources.tag, uri);
    }
}
