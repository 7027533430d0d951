/*
 * A View subclass with only the two- and three-argument constructors, each passed straight to
 * View.
 */
package com.taobao.android.dxcontainer.vlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class LayoutView extends View {

    public LayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LayoutView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }
}
