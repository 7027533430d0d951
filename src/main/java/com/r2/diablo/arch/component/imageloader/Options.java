/*
 * Holds the settings for one image load and turns them into Phenix bitmap processors. Callers
 * chain the setters, each of which returns this, and clone copies every field into a new instance.
 * processors builds the list in a fixed order, with the shape first when the circle argument is
 * true and blur last. toPhoenix wraps that list in PhenixOptions, while the applyToCreator
 * overloads set it on a PhenixCreator and also apply the size limit.
 */
package com.r2.diablo.arch.component.imageloader;

import android.graphics.drawable.Drawable;

import com.taobao.phenix.bitmap.BitmapProcessor;
import com.taobao.phenix.compat.effects.BlurBitmapProcessor;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.uikit.extend.feature.features.PhenixOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * AG unified parameters
 */
public class Options implements Cloneable {
    public String thumbnailUrl;
    public int placeholderRes;
    public Drawable placeholderDrawable;
    public int errorRes;
    public LoadImageCallback loadImageCallback;
    public boolean waitForLayout;
    public boolean fadeIn;
    /**
     * Blur amount; any value above 0 adds a blur processor.
     */
    public int blur;
    /**
     * width and height cap the decoded size only when both are above 0.
     */
    public int width;
    public int height;

    public int leftTopRadius;
    public int rightTopRadius;
    public int leftBottomRadius;
    public int rightBottomRadius;

    /**
     * Read only when processors is called with circle true; in that case it wins over the corner
     * radii.
     */
    public boolean circle;
    /**
     * Border width and color are used only by the circle crop.
     */
    public float borderWidth;
    public int borderColor;

    public int gravity;

    public boolean centerCrop;

    /** Whether the picture fills its view, cut at the sides (the loader sets the view's scale type). */
    public Options centerCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
        return this;
    }

    /** The four corner radii in pixels: left top, right top, left bottom, right bottom. */
    public Options rounded(int leftTop, int rightTop, int leftBottom, int rightBottom) {
        this.leftTopRadius = leftTop;
        this.rightTopRadius = rightTop;
        this.leftBottomRadius = leftBottom;
        this.rightBottomRadius = rightBottom;
        return this;
    }

    /***
     * @param drawable placeholder drawable
     */
    public Options setPlaceholderDrawable(Drawable drawable) {
        this.placeholderDrawable = drawable;
        return this;
    }

    public Options setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        return this;
    }

    public Options placeholder(int placeholderRes) {
        return setPlaceholderRes(placeholderRes);
    }

    public Options setLoadImageCallback(LoadImageCallback loadImageCallback) {
        this.loadImageCallback = loadImageCallback;
        return this;
    }

    public Options setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    /**
     * A value of 0 or less for either size leaves the size limit off in applyToCreator.
     */
    public Options limitSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Sets one radius for all corners, which processors turns into the ALL corner type.
     */
    public Options setRoundRadius(int radius) {
        this.leftTopRadius = radius;
        this.rightTopRadius = radius;
        this.leftBottomRadius = radius;
        this.rightBottomRadius = radius;
        return this;
    }

    /** Same as setRoundRadius. */
    public Options radius(int radius) {
        return setRoundRadius(radius);
    }

    /** Same as setRoundRadius. */
    public Options roundedCorners(int radius) {
        return setRoundRadius(radius);
    }

    /** Same as limitSize. */
    public Options size(int width, int height) {
        return limitSize(width, height);
    }

    /** Same as limitSize. */
    public Options setSize(int width, int height) {
        return limitSize(width, height);
    }

    /** The picture shown when loading fails. */
    public Options setError(int errorRes) {
        this.errorRes = errorRes;
        return this;
    }

    /** Same as setRoundRadius. */
    public Options round(int radius) {
        return setRoundRadius(radius);
    }

    /** Same as setRoundRadius. */
    public Options setRadius(int radius) {
        return setRoundRadius(radius);
    }

    /** Same as setPlaceholderRes. */
    public Options setPlaceholder(int placeholderRes) {
        return setPlaceholderRes(placeholderRes);
    }

    /** What shows behind the picture until it loads: the placeholder, unless one is set after. */
    public Options background(int drawableRes) {
        return setPlaceholderRes(drawableRes);
    }

    @Override
    public Options clone() {
        // Copies field by field; the placeholder drawable and load callback are references shared
        // with this object.
        Options options = new Options();
        options.thumbnailUrl = this.thumbnailUrl;
        options.placeholderRes = this.placeholderRes;
        options.errorRes = this.errorRes;
        options.loadImageCallback = this.loadImageCallback;
        options.waitForLayout = this.waitForLayout;
        options.fadeIn = this.fadeIn;

        options.blur = this.blur;
        options.width = this.width;
        options.height = this.height;

        options.placeholderDrawable = this.placeholderDrawable;

        options.leftTopRadius = this.leftTopRadius;
        options.rightTopRadius = this.rightTopRadius;
        options.leftBottomRadius = this.leftBottomRadius;
        options.rightBottomRadius = this.rightBottomRadius;

        options.circle = this.circle;
        options.borderWidth = this.borderWidth;
        options.borderColor = this.borderColor;
        options.gravity = this.gravity;
        options.centerCrop = this.centerCrop;

        return options;
    }

    public PhenixOptions toPhoenix(boolean circle) {
        // Built from processors(circle), so the circle argument decides whether shape processors
        // apply.
        List<BitmapProcessor> list = processors(circle);
        if (list.isEmpty()) {
            // No processors means null rather than empty options, and callers must handle it; the
            // size limit is not carried here.
            return null;
        }

        PhenixOptions options = new PhenixOptions();
        options.bitmapProcessors(list.toArray(new BitmapProcessor[list.size()]));
        return options;
    }

    public PhenixCreator applyToCreator(PhenixCreator creator, boolean circle) {
        List<BitmapProcessor> list = processors(circle);
        // An empty list leaves the creator's processors as they were.
        if (list.size() > 0) {
            creator.bitmapProcessors(list.toArray(new BitmapProcessor[list.size()]));
        }
        if (width > 0 && height > 0) {
            // Applied only when both sizes are positive, so 0x300 sets no limit.
            creator.limitSize(null, width, height);
        }
        return creator;
    }

    public PhenixCreator applyToCreator(List<BitmapProcessor> processors, PhenixCreator creator,
                                        boolean circle) {
        List<BitmapProcessor> list = processors(circle);
        // This object's shape and blur processors come first, then the caller's; they are appended
        // to a fresh list, so the given list is left untouched, and it must not be null.
        list.addAll(processors);
        if (list.size() > 0) {
            creator.bitmapProcessors(list.toArray(new BitmapProcessor[list.size()]));
        }
        if (width > 0 && height > 0) {
            creator.limitSize(null, width, height);
        }
        return creator;
    }

    /**
     * Builds a fresh list on each call, so callers may add to it.
     */
    public List<BitmapProcessor> processors(boolean circle) {
        List<BitmapProcessor> list = new ArrayList<>();
        // With circle false, no shape processor is added whatever the radii or this.circle are;
        // blur may still be added.
        if (circle) {
            if (this.circle) {
                list.add(new CropCircleBitmapProcessor(borderWidth, borderColor));
            } else {
                if (leftTopRadius > 0 || rightTopRadius > 0 || leftBottomRadius > 0 || rightBottomRadius > 0) {
                    // Checks run in order and the first match wins, keyed on which corners are
                    // zero: rounded(8,8,0,0) gives TOP, (8,0,8,0) gives LEFT, (0,8,0,8) gives
                    // RIGHT, and (0,0,6,6) gives BOTTOM.
                    if (leftBottomRadius == 0 && rightBottomRadius == 0) {
                        // Only leftTopRadius is passed, so rounded(8,4,0,0) gives TOP with radius
                        // 8.
                        list.add(new RoundedCornersBitmapProcessor(leftTopRadius, 0, RoundedCornersBitmapProcessor.CornerType.TOP));
                    } else if (rightTopRadius == 0 && rightBottomRadius == 0) {
                        list.add(new RoundedCornersBitmapProcessor(leftTopRadius, 0, RoundedCornersBitmapProcessor.CornerType.LEFT));
                    } else if (leftTopRadius == 0 && leftBottomRadius == 0) {
                        list.add(new RoundedCornersBitmapProcessor(rightTopRadius, 0, RoundedCornersBitmapProcessor.CornerType.RIGHT));
                    } else if (leftTopRadius == 0 && rightTopRadius == 0) {
                        list.add(new RoundedCornersBitmapProcessor(leftBottomRadius, 0, RoundedCornersBitmapProcessor.CornerType.BOTTOM));
                    } else {
                        // Any other mix, including equal radii, uses ALL with leftBottomRadius as
                        // the one radius.
                        list.add(new RoundedCornersBitmapProcessor(leftBottomRadius, 0, RoundedCornersBitmapProcessor.CornerType.ALL));
                    }
                }
            }
        }
        if (blur > 0) {
            // Added after any shape processor, using the Phenix application context.
            list.add(new BlurBitmapProcessor(Phenix.instance().applicationContext(), blur));
        }
        return list;
    }
}
