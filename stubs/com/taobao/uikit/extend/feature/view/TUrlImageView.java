/* Stand-in for the maker's UI kit (not served): an image view that loads its image from a URL through Phenix (and so Glide), with placeholder, error
 * image, fade-in, bitmap processors and success/failure listeners. */
package com.taobao.uikit.extend.feature.view;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

public class TUrlImageView extends ImageView {
    private PhenixOptions phenixOptions;
    private int placeHoldResId;
    private Drawable placeHoldForeground;
    private int errorResId;
    private boolean fadeIn;
    private IPhenixListener<SuccPhenixEvent> succListener;
    private IPhenixListener<FailPhenixEvent> failListener;
    private String imageUrl;
    private boolean autoSizeSkipped;

    public TUrlImageView(Context context) {
        super(context);
    }

    public TUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TUrlImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Glide ties loads to the activity lifecycle itself, so nothing is registered. */
    public static void registerActivityCallback(Application application) {
    }

    public void setImageUrl(String url) {
        setImageUrl(url, phenixOptions);
    }

    /** Loads url into the view; an empty url clears it and shows the placeholder. */
    public void setImageUrl(String url, PhenixOptions options) {
        imageUrl = url;
        if (url == null || url.isEmpty()) {
            Glide.with(this).clear(this);
            if (placeHoldForeground != null) {
                setImageDrawable(placeHoldForeground);
            } else if (placeHoldResId != 0) {
                setImageResource(placeHoldResId);
            } else {
                setImageDrawable(null);
            }
            return;
        }
        PhenixCreator creator = Phenix.instance().load(url)
                .placeholder(placeHoldForeground)
                .placeholder(placeHoldResId)
                .error(errorResId)
                .fadeIn(fadeIn)
                .succListener(succListener)
                .failListener(failListener);
        if (options != null && options.bitmapProcessors != null) {
            creator.bitmapProcessors(options.bitmapProcessors);
        }
        creator.into(this);
    }

    public void setPhenixOptions(PhenixOptions options) {
        phenixOptions = options;
    }

    public void setPlaceHoldImageResId(int resId) {
        placeHoldResId = resId;
    }

    public void setPlaceHoldForeground(Drawable drawable) {
        placeHoldForeground = drawable;
    }

    public void setErrorImageResId(int resId) {
        errorResId = resId;
    }

    public void setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void succListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener = listener;
    }

    public void failListener(IPhenixListener<FailPhenixEvent> listener) {
        failListener = listener;
    }

    /** The url last given to setImageUrl. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** Whether loads keep the image's own size instead of the view's; Glide here sizes to the view either way. */
    public boolean getSkipAutoSize() {
        return autoSizeSkipped;
    }

    public void setSkipAutoSize(boolean skipAutoSize) {
        autoSizeSkipped = skipAutoSize;
    }

    public void setSuccessListener(IPhenixListener<SuccPhenixEvent> listener) {
        succListener(listener);
    }
}
