/*
 * Static helpers that thicken or restore TextView glyphs by switching the view's paint to
 * fill-and-stroke and setting a stroke width in pixels; the named presets map weights 1 to 4 onto
 * that single routine.
 */
package com.gallafen.commonlibrary.utils;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * TextView 常用工具类
 */

public class TextViewUtils {


    /**
     * 设置文字(固定)加粗(非线上字体加粗)
     */
    public static void setTextBold(TextView tv, int val) {
        // Negative widths are clamped to 0, so the stroke can never be given a negative width.
        if (val < 0) {
            val = 0;
        }

        // Fill-and-stroke draws an outline around each filled glyph, so a wider stroke makes the
        // text look heavier.
        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv.getPaint().setStrokeWidth(val);
    }

    /**
     * 取消字体加粗
     */
    public static void clearBold(TextView tv) {
        // The style is left as fill-and-stroke; only the width is reset to 0, the same as calling
        // setTextBold with 0.
        tv.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv.getPaint().setStrokeWidth(0);
    }

    /**
     * 设置文字(固定)加粗(非线上字体加粗) Regular
     */
    public static void setTextRegular(TextView tv) {
        // The presets differ only in stroke width, from 1 here up to 4 for Heavy.
        setTextBold(tv, 1);
    }

    /**
     * 设置文字(固定)加粗(非线上字体加粗) Medium
     */
    public static void setTextMedium(TextView tv) {
        setTextBold(tv, 2);
    }

    /**
     * 设置文字(固定)加粗(非线上字体加粗) Semibold
     */
    public static void setTextSemibold(TextView tv) {
        setTextBold(tv, 3);
    }

    /**
     * 设置文字(固定)加粗(非线上字体加粗) Heavy
     */
    public static void setTextHeavy(TextView tv) {
        setTextBold(tv, 4);
    }

}
