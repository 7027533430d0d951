/* Stand-in for the Phenix image library (the maker's, not served): the image arrived. */
package com.taobao.phenix.intf.event;

import android.graphics.drawable.BitmapDrawable;

public class SuccPhenixEvent extends PhenixEvent {
    private final BitmapDrawable drawable;
    private final boolean intermediate;

    public SuccPhenixEvent(BitmapDrawable drawable, boolean intermediate) {
        this.drawable = drawable;
        this.intermediate = intermediate;
    }

    public BitmapDrawable getDrawable() {
        return drawable;
    }

    /** True for a preview before the final image; this stand-in delivers final images only. */
    public boolean isIntermediate() {
        return intermediate;
    }
}
