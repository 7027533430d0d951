package com.gallafen.base.uikit.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page's title bar: a row of items (icons, spacers, a title) added in order.
 */
public class Toolbar extends LinearLayout {

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    /** Appends the item with the layout params it asks for; returns this toolbar for chaining. */
    public Toolbar addItem(View item) {
        LayoutParams params = item instanceof ToolbarItem ? ((ToolbarItem) item).getBarLayoutParam() : null;
        addView(item, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Shows the title in the toolbar's title item, adding one between spacers if it has none. */
    public void setTitle(CharSequence title) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ToolbarTitleItem) {
                ((TextView) getChildAt(i)).setText(title);
                return;
            }
        }
        addItem(new ToolbarSpacerItem(getContext())).addItem(new ToolbarTitleItem(getContext(), title))
                .addItem(new ToolbarSpacerItem(getContext()));
    }

    /** Same as addItem. */
    public Toolbar addToolItem(View item) {
        return addItem(item);
    }

    /** Same as addItem: items fill the bar from the left. */
    public Toolbar appendLeftItem(View item) {
        return addItem(item);
    }

    /** Puts the title item between spacers, in place of the items the bar had. */
    public Toolbar setTitleItem(View titleItem) {
        removeAllViews();
        return addItem(new ToolbarSpacerItem(getContext())).addItem(titleItem).addItem(new ToolbarSpacerItem(getContext()));
    }
}
