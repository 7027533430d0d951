/*
 * Square icon button for the Toolbar row. Toolbar.addItem asks it for its layout params and places
 * it 48dp wide at the bar's full height.
 */
package com.gallafen.base.uikit.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A square icon button of the toolbar (48dp); resource 0 shows no icon.
 */
public class ToolbarIconItem extends AppCompatImageView implements ToolbarItem {

    public ToolbarIconItem(Context context, int drawableRes, View.OnClickListener listener) {
        super(context);
        if (drawableRes != 0) {
            setImageResource(drawableRes);
        }
        setScaleType(ScaleType.CENTER);
        setOnClickListener(listener);
        // setOnClickListener makes the view clickable even when given null. This resets that, so
        // an icon without a listener takes no taps.
        setClickable(listener != null);
    }

    @Override
    public LinearLayout.LayoutParams getBarLayoutParam() {
        // 48dp in pixels, truncated; for example, 144 at density 3.0.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        return params;
    }
}
