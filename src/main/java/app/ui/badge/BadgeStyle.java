/*
 * Holds the text, colors, stroke and corner settings of a badge and applies them to a tab's label
 * view. Each color is resolved in the same order: resource id first, then a parsed string, then a
 * default. createBackground combines the resolved colors, stroke and radius into a rounded
 * rectangle drawable. setText and setNumber store the text and, once the badge is attached, also
 * restyle and update the target TextView; applyToTab writes the background, text color and stored
 * text straight to the tab's label.
 */
package app.ui.badge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.gallafen.mall.index.view.BottomNavigationTab;

import com.gallafen.mall.res.Dimens;

/**
 * Builds on BaseBadge, whose isAttached and getTargetRef give setText the view to update; build
 * returns this same instance.
 */
public class BadgeStyle extends BaseBadge {
    public CharSequence text;//文本内容
    public int defaultBackgroundColor = Color.RED;//默认背景色 红色
    public int backgroundColorRes;
    public String backgroundColorValue;
    public int defaultTextColor = Color.WHITE;//默认文本颜色 白色
    public int textColorRes;
    public String textColorValue;
    //描边相关属性
    public int strokeColorRes;
    public String strokeColorValue;
    public int defaultStrokeColor = Color.WHITE;//默认描边颜色 白色

    public int strokeWidth = 0;
    /**
     * The default of -1, or any negative value, makes getCornerRadius use the badge_corner_radius
     * dimension instead; 0 gives square corners.
     */
    public int cornerRadius = -1;

    public BadgeStyle self() {
        return this;
    }

    @Override
    public void applyToTab(BottomNavigationTab tab) {
        Context context = tab.getContext();
        GradientDrawable background = createBackground(context);
        tab.label.setBackgroundDrawable(background);
        tab.label.setTextColor(getTextColor(context));
        tab.label.setText(getText());
    }

    public final CharSequence getText() {
        return text;
    }

    /**
     * The text is stored even when nothing is attached, so applyToTab can use it later. With a
     * view attached, null or empty text is stored but the view keeps showing its old text. The
     * three-dot text is shown in 8sp bold, and any other text in 10sp normal.
     */
    public BadgeStyle setText(@Nullable CharSequence text) {
        this.text = text;
        if (isAttached()) {
            TextView textView = (TextView) getTargetRef().get();
            if (!TextUtils.isEmpty(text)) {
                if ("···".contentEquals(text)) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                textView.setText(text);
            }
        }
        return this;
    }

    /**
     * Counts above 99 become the three-dot text: 100 gives "···" and 7 gives "7". Zero or a
     * negative number changes nothing, so the previous text stays.
     */
    public BadgeStyle setNumber(int number) {
        if (number > 0) {
            String numStr = number > 99 ? "···" : String.valueOf(number);
            return setText(numStr);
        }
        return this;
    }

    /**
     * The resource id takes priority over the string value, which takes priority over the default.
     * A string that Color.parseColor cannot read throws IllegalArgumentException.
     */
    public final int getBackgroundColor(Context context) {
        if (backgroundColorRes != 0) {
            return ContextCompat.getColor(context, backgroundColorRes);
        } else {
            if (!TextUtils.isEmpty(backgroundColorValue)) {
                return Color.parseColor(backgroundColorValue);
            }
            return defaultBackgroundColor;
        }
    }

    public final int getCornerRadius(Context context) {
        if (cornerRadius < 0) {
            return context.getResources().getDimensionPixelSize(Dimens.badge_corner_radius);
        }
        return cornerRadius;
    }

    public final int getTextColor(Context context) {
        if (textColorRes != 0) {
            return ContextCompat.getColor(context, textColorRes);
        } else {
            if (!TextUtils.isEmpty(textColorValue)) {
                return Color.parseColor(textColorValue);
            }
            return defaultTextColor;
        }
    }

    public final int getStrokeWidth() {
        return strokeWidth;
    }

    public final int getStrokeColor(Context context) {
        if (strokeColorRes != 0) {
            return ContextCompat.getColor(context, strokeColorRes);
        } else {
            if (!TextUtils.isEmpty(strokeColorValue)) {
                return Color.parseColor(strokeColorValue);
            }
            return defaultStrokeColor;
        }
    }

    public final GradientDrawable createBackground(Context context) {
        final GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setCornerRadius(getCornerRadius(context));
        backgroundDrawable.setColor(getBackgroundColor(context));
        backgroundDrawable.setStroke(getStrokeWidth(), getStrokeColor(context));
        return backgroundDrawable;
    }

    @Override
    public BaseBadge build() {
        return self();
    }
}
