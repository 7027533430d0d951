/*
 * A plain LinearLayout whose background is set, in both constructors, to the underline colour from
 * MainpageUtil.getUnderLineBean(true).
 */
package com.gallafen.mall.mainpage.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.mainpage.bean.bizes.UnderLineBean;
import com.gallafen.mall.mainpage.utils.MainpageUtil;

public class LineView extends LinearLayout {
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyUnderLineColor();
    }

    private void applyUnderLineColor() {
        UnderLineBean underLineBean = MainpageUtil.getUnderLineBean(true);
        // A missing bean, a missing colour entry or an empty value each leave the background
        // untouched.
        if (underLineBean == null) {
            return;
        }

        if (underLineBean.getUnderLineColor() == null) {
            return;
        }

        String underLineColor = underLineBean.getUnderLineColor().getValue();
        if (StringUtils.isEmpty(underLineColor)) {
            return;
        }

        // Color.parseColor throws IllegalArgumentException on strings it cannot read; catching it
        // keeps the layout's own background.
        try {
            setBackgroundColor(Color.parseColor(underLineColor));
        } catch (Exception e) {
            // invalid color string, keep the default background
        }
    }

    @TargetApi(11)
    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyUnderLineColor();
    }
}
