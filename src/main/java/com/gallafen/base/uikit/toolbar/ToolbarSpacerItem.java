package com.gallafen.base.uikit.toolbar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Empty space taking the width the other items leave; two spacers centre what lies between them.
 */
public class ToolbarSpacerItem extends View implements ToolbarItem {

    public ToolbarSpacerItem(Context context) {
        super(context);
    }

    @Override
    public LinearLayout.LayoutParams getBarLayoutParam() {
        return new LinearLayout.LayoutParams(0, 1, 1f);
    }
}
