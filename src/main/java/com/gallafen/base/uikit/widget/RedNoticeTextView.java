/*
 * Badge text view whose text, size and visibility follow the count passed to setMsgCount, always
 * on a newly built warm-colored rounded background.
 */
package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.ColorIds;
import com.r2.diablo.arch.library.base.util.DensityUtils;

public class RedNoticeTextView extends AppCompatTextView {

    public static transient IpChange $ipChange;

    public RedNoticeTextView(Context context) {
        super(context);
    }

    public RedNoticeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedNoticeTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds a new rectangle drawable with 14dp corners filled with color_warm_1 from the given
     * context's resources.
     */
    public final GradientDrawable createBackground(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1516845872")) {
            return (GradientDrawable) ipChange.ipc$dispatch("-1516845872", new Object[]{this, context});
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dpToPx(14));
        drawable.setColor(context.getResources().getColor(ColorIds.color_warm_1));
        return drawable;
    }

    public void setMsgCount(int count) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1903537154")) {
            ipChange.ipc$dispatch("1903537154", new Object[]{this, count});
            return;
        }
        // Positive counts show the number, or a bold 8dp "···" above 99, so 5 shows "5" and 120
        // shows "···", sized to wrap content with 4dp side padding.
        if (count > 0) {
            setVisibility(View.VISIBLE);
            String text = count > 99 ? "···" : String.valueOf(count);
            if ("···".contentEquals(text)) {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            setText(text);

            // Layout params must already exist, so the view needs a parent or set params before a
            // positive or Integer.MIN_VALUE count arrives.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setPadding(DensityUtils.dpToPxInt(4), 0, DensityUtils.dpToPxInt(4), 0);
        } else if (count == -2147483648) {
            setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = DensityUtils.dpToPxInt(8);
            params.height = DensityUtils.dpToPxInt(8);
            setPadding(0, 0, 0, 0);
            setText("");
        } else {
            // Zero and every other negative count hide the view and free its layout space.
            setVisibility(View.GONE);
        }

        // Runs in every branch, the hidden one included, replacing the background with a new
        // drawable each time.
        setBackgroundDrawable(createBackground(getContext()));
    }
}
