/*
 * Extends the shared image view with shortcuts that each build a fresh PhenixOptions holding
 * exactly one bitmap processor and install it. As a result, the shape setters replace each other
 * instead of combining: the last one called wins. onMeasure can also derive the view's height from
 * its width through a ratio. A listener receives the loaded drawable or a bare failure signal
 * through the success and fail hooks.
 */
package com.r2.diablo.live.base.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;
import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import com.r2.diablo.live.base.widget.image.ImageLoadListener;
import app.modules.core.live.common.widget.image.processor.CornerBorderProcessor;
import app.modules.core.live.common.widget.image.processor.RadiusBorderProcessor;

public class LiveUrlImageView extends AGImageView {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Read when each load event fires, so swapping or nulling it later changes who is told without
     * reinstalling the hooks.
     */
    public ImageLoadListener loadListener;

    public LiveUrlImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    public LiveUrlImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiveUrlImageView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /** Height as a share of the width (0: the layout's own height). */
    private float heightRatio;

    public void setHeightRatio(float ratio) {
        // Relayout is requested only when the value really changes. A ratio of 0 or below leaves
        // the layout's own height in force.
        if (heightRatio != ratio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Width 300 with ratio 0.5 forces an exact height of 150; the cast truncates, so 100
            // times 0.333 gives 33. When the width spec is UNSPECIFIED its size can be 0, which
            // yields a height of 0.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * heightRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBorderRadius(float radius, int color) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-340848795")) {
            ipChange$jv.ipc$dispatch("-340848795", new Object[]{this, Float.valueOf(radius), Integer.valueOf(color)});
            return;
        }


        PhenixOptions options = new PhenixOptions();
        // Replaces any processor installed earlier, including a blur or circle crop.
        options.bitmapProcessors(new BitmapProcessor[]{new RadiusBorderProcessor(radius, color)});
        super.setPhenixOptions(options);
    }

    public void setCornersWithBorder(int width, int height, float radius, float borderWidth, int borderColor) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-55217963")) {
            ipChange$jv.ipc$dispatch("-55217963", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height), Float.valueOf(radius), Float.valueOf(borderWidth), Integer.valueOf(borderColor)});
            return;
        }


        PhenixOptions options = new PhenixOptions();
        options.bitmapProcessors(new BitmapProcessor[]{new CornerBorderProcessor(width, height, radius, borderWidth, borderColor)});
        super.setPhenixOptions(options);
    }

    public void setRoundedCorners(int width, int height, int radius, int margin, int cornerTypeIndex) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "633710576")) {
            ipChange$jv.ipc$dispatch("633710576", new Object[]{this, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(radius), Integer.valueOf(margin), Integer.valueOf(cornerTypeIndex)});
            return;
        }


        // Index 1 selects TOP, 2 BOTTOM, 3 LEFT and 4 RIGHT. Every other value, such as 0, a
        // negative number or 7, keeps ALL.
        RoundedCornersBitmapProcessor.CornerType cornerType = RoundedCornersBitmapProcessor.CornerType.ALL;
        if (cornerTypeIndex == 1) {
            cornerType = RoundedCornersBitmapProcessor.CornerType.TOP;
        } else if (cornerTypeIndex == 2) {
            cornerType = RoundedCornersBitmapProcessor.CornerType.BOTTOM;
        } else if (cornerTypeIndex == 3) {
            cornerType = RoundedCornersBitmapProcessor.CornerType.LEFT;
        } else if (cornerTypeIndex == 4) {
            cornerType = RoundedCornersBitmapProcessor.CornerType.RIGHT;
        }
        PhenixOptions options = new PhenixOptions();
        options.bitmapProcessors(new BitmapProcessor[]{new RoundedCornersBitmapProcessor(width, height, radius, margin, cornerType)});
        super.setPhenixOptions(options);
    }

    public void setBlurOptions(Context context, int radius, int sampling) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "233058880")) {
            ipChange$jv.ipc$dispatch("233058880", new Object[]{this, context, Integer.valueOf(radius), Integer.valueOf(sampling)});
            return;
        }


        PhenixOptions options = new PhenixOptions();
        // The context is handed to the blur processor along with the radius and sampling values.
        options.bitmapProcessors(new BitmapProcessor[]{new BlurBitmapProcessor(context, radius, sampling)});
        super.setPhenixOptions(options);
    }

    public void setLoadListener(ImageLoadListener listener) {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-1426542527")) {
            ipChange$jv.ipc$dispatch("-1426542527", new Object[]{this, listener});
            return;
        }


        // Stored before the hooks are installed, because the hooks read the field each time an
        // event fires.
        this.loadListener = listener;
        super.succListener(event -> {
            IpChange ipChange$inner = $ipChange;
            if (AndroidInstantRuntime.support(ipChange$inner, "855555318")) {
                return (Boolean) ipChange$inner.ipc$dispatch("855555318", new Object[]{this, event});
            } else {
                // A success event arriving as null is ignored, and so is a missing listener.
                if (!(this.loadListener == null || event == null)) {
                    this.loadListener.onImageLoaded(event.getDrawable());
                }
                return false;
            }
        });
        super.failListener(event -> {
            IpChange ipChange$inner = $ipChange;
            if (AndroidInstantRuntime.support(ipChange$inner, "1310490353")) {
                return (Boolean) ipChange$inner.ipc$dispatch("1310490353", new Object[]{this, event});
            } else {
                // The failure event is not inspected, so the listener is told of a failure even if
                // the event is null, but gets no details about it.
                if (!(this.loadListener == null)) {
                    this.loadListener.onImageLoadFailed();
                }
                return false;
            }
        });
    }

    /**
     * Like the setters, this installs a new options object with a single crop-circle processor rather than
     * changing earlier options in place.
     */
    public void resetPhenixOptions() {
        IpChange ipChange$jv = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$jv, "-475776646")) {
            ipChange$jv.ipc$dispatch("-475776646", new Object[]{this});
            return;
        }

        // Same effect as setCircleStrokeView(0, 0): a plain circle crop with a zero-width stroke.
        PhenixOptions options = new PhenixOptions();
        options.bitmapProcessors(new BitmapProcessor[]{new CropCircleBitmapProcessor(0f, 0)});
        super.setPhenixOptions(options);
    }

    /** A round image with a stroke of the given width and colour. */
    public void setCircleStrokeView(int strokeWidth, int strokeColor) {
        // Unlike the other setters, this one has no patch-hook check and always runs its own body.
        PhenixOptions options = new PhenixOptions();
        options.bitmapProcessors(new BitmapProcessor[]{new CropCircleBitmapProcessor(strokeWidth, strokeColor)});
        super.setPhenixOptions(options);
    }
}
