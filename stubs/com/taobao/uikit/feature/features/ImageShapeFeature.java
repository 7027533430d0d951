/* Stand-in for the maker's UI kit (not served): a feature of an image view that wraps the drawable it shows; this base shape leaves the drawable as it is,
 * and subclasses reshape it for their host view. */
package com.taobao.uikit.feature.features;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageShapeFeature {
    private ImageView host;

    public void setHost(ImageView host) {
        this.host = host;
    }

    public ImageView getHost() {
        return host;
    }

    public Drawable wrapImageDrawable(Drawable drawable) {
        return drawable;
    }
}
