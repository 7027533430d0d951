/*
 * The private constructor leaves the nested Builder as the only entry point. Its setters store
 * values and return the builder for chaining, and show() reads them to call one of two ImageLoader
 * methods. Nothing loads before show(), and the setters may be called in any order.
 */
package app.mall.image.loader;

import android.widget.ImageView;

import app.imageloader.ImageLoader;

/**
 * Loads one image into a view, built step by step: new Builder().setCornerRadius(r).into(view)
 * .load(url).show(). The work is done by ImageLoader.
 */
public final class ImageOptions {
    private ImageOptions() {
    }

    public static final class Builder {
        private int shape;
        private int cornerRadius;
        private int width;
        private int height;
        private ImageView target;
        /**
         * Held as Object and handed to ImageLoader unchanged; it is null until load() is called.
         */
        private Object url;

        /** 1: corners rounded by the corner radius; 0: as it is. */
        public Builder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public Builder setCornerRadius(int radius) {
            this.cornerRadius = radius;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder into(ImageView view) {
            this.target = view;
            return this;
        }

        public Builder load(Object url) {
            this.url = url;
            return this;
        }

        public void show() {
            // Without a view from into(), show() does nothing.
            if (target == null) {
                return;
            }
            // Rounded loading needs both shape 1 and a radius above 0. Shape 1 with radius 0 takes
            // the sized load, and so does shape 0 with any radius.
            if (shape == 1 && cornerRadius > 0) {
                ImageLoader.loadWithRadius(url, cornerRadius, 0, 0, target);
            } else {
                // Width and height go through as set; both are 0 when setSize was never called.
                ImageLoader.loadSized(url, width, height, 0, 0, target);
            }
        }
    }
}
