/*
 * A padded, centred text view whose checked flag sets its background and text colour together; the
 * flag is kept in its own field.
 */
package com.gallafen.mall.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** One tag of a {@link TagCloudView}: a word that is checked (highlighted) or not. */
public class TagBtn extends TextView {

    private boolean tagChecked;

    public TagBtn(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 8 dp in pixels; for example, density 2 gives 16 px at the sides and 8 px at the top and
        // bottom.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        // Gives a new tag the unchecked colours.
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        tagChecked = checked;
        setBackgroundColor(checked ? Color.parseColor("#FF6600") : Color.parseColor("#EEEEEE"));
        setTextColor(checked ? Color.WHITE : Color.parseColor("#333333"));
    }

    public boolean isTagChecked() {
        return tagChecked;
    }
}
