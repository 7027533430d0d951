/*
 * Adapts the picker's ImageEngine calls to ImageUtils.INSTANCE.loadInto. Each method builds an
 * Options object holding a target size or a corner radius and passes it with the view and uri.
 * Every method first compares the uri with the view's tag under R$id.tag and returns if they are
 * equal. After starting a load it stores the uri in that tag, so binding the same view to the same
 * image again does no work. GIF and static variants are configured identically here.
 */
package com.zhihu.matisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.gallafen.common.imageloader.ImageUtils;
import com.r2.diablo.arch.component.imageloader.Options;
import com.zhihu.matisse.R$id;
import com.zhihu.matisse.engine.ImageEngine;

public class PhenixEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // A view with no tag yet gives a null tag, equals returns false, and the first load goes
        // ahead.
        if (uri.equals(imageView.getTag(R$id.tag))) {
            return;
        }
        Options options = new Options();
        // Thumbnails are square, so the single resize value is used for both width and height.
        options.width = resize;
        options.height = resize;
        options.setPlaceholderDrawable(placeholder);
        // Center crop fills the square without distortion and trims whatever overflows.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.INSTANCE.loadInto(imageView, uri, options);
        // The tag is written after the load is requested. A later call with a different uri
        // replaces the tag and loads again.
        imageView.setTag(R$id.tag, uri);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        if (uri.equals(imageView.getTag(R$id.tag))) {
            return;
        }
        Options options = new Options();
        options.width = resize;
        options.height = resize;
        options.setPlaceholderDrawable(placeholder);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.INSTANCE.loadInto(imageView, uri, options);
        imageView.setTag(R$id.tag, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        if (uri.equals(imageView.getTag(R$id.tag))) {
            return;
        }
        Options options = new Options();
        // Full images take independent width and height, so they need not be square.
        options.width = resizeX;
        options.height = resizeY;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.INSTANCE.loadInto(imageView, uri, options);
        imageView.setTag(R$id.tag, uri);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        if (uri.equals(imageView.getTag(R$id.tag))) {
            return;
        }
        Options options = new Options();
        options.width = resizeX;
        options.height = resizeY;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageUtils.INSTANCE.loadInto(imageView, uri, options);
        imageView.setTag(R$id.tag, uri);
    }

    @Override
    public void loadRoundImage(Context context, int radium, ImageView imageView, Uri uri) {
        if (uri.equals(imageView.getTag(R$id.tag))) {
            return;
        }
        Options options = new Options();
        // Only the corner radius is set: no size and no scale type, so the view keeps its current
        // scale type.
        options.setRoundRadius(radium);
        ImageUtils.INSTANCE.loadInto(imageView, uri, options);
        imageView.setTag(R$id.tag, uri);
    }

}
