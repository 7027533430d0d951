/*
 * Reads the text, icon and layout resource from a tab item's XML attributes into final fields when
 * the view is inflated.
 */
package com.taobao.android.dinamicx.widget.viewpager.tab.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;

import com.gallafen.mall.res.ResourceIds;

public final class TabItem extends View {

    public final CharSequence text;
    public final Drawable icon;
    public final int layoutResId;

    public TabItem(Context context, AttributeSet attrs) {
        super(context,attrs);

        TintTypedArray array = TintTypedArray.obtainStyledAttributes( context, attrs, ResourceIds.TabItem);
        text = array.getText(ResourceIds.TabItem_android_text);
        icon = array.getDrawable(ResourceIds.TabItem_android_icon);
        // A missing layout attribute gives 0; the typed array is recycled right after reading, so
        // it must not be used afterwards.
        layoutResId = array.getResourceId(ResourceIds.TabItem_android_layout, 0);
        array.recycle();
    }

}
