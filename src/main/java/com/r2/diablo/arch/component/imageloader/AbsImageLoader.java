package com.r2.diablo.arch.component.imageloader;

import android.app.Application;
import android.widget.ImageView;

import com.taobao.phenix.compat.mtop.MtopHttpLoader;

/**
 * The app's image loader (ImageLoaderFactory.getImageLoader()): set up once, then loads urls into
 * views or, with no view, into the options' callback.
 */
public interface AbsImageLoader {

    /**
     * Which corners a rounded-corner image rounds.
     */
    enum CornerType {
        ALL, TOP, BOTTOM, LEFT, RIGHT, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    void init(Application context, StatSetting setting);

    /**
     * As init(context, setting), downloading with the given http loader (null: the loader's own).
     */
    default void init(Application context, StatSetting setting, MtopHttpLoader httpLoader) {
        init(context, setting);
    }

    AGUrlInspector getUrlInspector();

    void loadImage(String url, ImageView imageView, Options options);

    void loadImage(String url, Options options);
}
