/*
 * Looks for a configured error text shown in the middle band of the window, and holds the report
 * back when the page shows user input or a TextureView-like view. Text comes from a TextView's
 * text or from a WXTextView's content description. An exact match inside the band sets the current
 * error, and the last match wins. result reports only when an error was found and no bad case was
 * seen.
 */
package com.taobao.monitor.terminator.ui;

import com.taobao.monitor.terminator.analysis.AnalysisResult;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.config.TerminatorConfig;
import com.taobao.monitor.terminator.utils.ScreenUtils;

import java.util.Set;

/**
 *
 * @Description:
 * 文本提示分析
 *
 */
@Keep
public class UiTextAnalyzer implements UiAnalyzer {

    //排除非页面中部元素
    public static final int TOP = ScreenUtils.SCREEN_HEIGHT / 10;

    //排除非页面中部元素
    public static final int BOTTOM = ScreenUtils.SCREEN_HEIGHT * 4 / 5;

    //黑名单特征
    public static final Set<String> errors = TerminatorConfig.TEXT_ERRORS;

    //Bad Case
    public boolean isBadCase = false;

    public String currentPageError = null;


    /**
     * 分析编辑框内容
     * @param content
     */
    private void analysisEditContent(final String content) {
        //输入框内有内容，排除Bad Case
        if (!TextUtils.isEmpty(content)) {
            // The flag is never cleared, so typed input anywhere hides any error text.
            isBadCase = true;
        }
    }

    /**
     * 分析页面是否包含错误
     * @param view
     * @param text
     */
    private void analysisError(final View view, final String text) {
        //文本不为空、匹配黑名单且位于页面中部
        if (!TextUtils.isEmpty(text) && inBlackErrors(text)&& inMiddleArea(view)) {
            // Empty text is skipped, and a later matching view replaces an earlier one.
            this.currentPageError = text;
        }
    }

    /**
     * 页面文本是否匹配黑名单特征
     * @param text
     * @return
     */
    private boolean inBlackErrors(final String text) {
        for (String error : errors) {
            // Matching is by exact equality here; a phrase inside a longer sentence does not
            // match.
            if (text.equals(error)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否位于页面中部
     * @param view
     * @return
     */
    private boolean inMiddleArea(final View view) {
        final int[] location = new int[2];
        // The in-window y must lie strictly between one tenth and four fifths of ScreenUtils.SCREEN_HEIGHT. For
        // example, with 2000 it must satisfy 200 < y < 1600.
        view.getLocationInWindow(location);
        final int top = location[1];
        return TOP < top && top < BOTTOM;
    }


    /**
     * 分析当前页面是否有错误文本提示
     * @param view
     */
    @Override
    public void analysis(View view) {
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            // An EditText is also a TextView, so its text is first checked as error text and only
            // then as input content.
            analysisError(view, text);
            if (view instanceof EditText) {
                analysisEditContent(text);
            }
        }
        else if (view.getClass().getSimpleName().equals("WXTextView")) {
            CharSequence desc = view.getContentDescription();
            if (desc != null) {
                analysisError(view, desc.toString());
            }
        }
        //TextureView
        else if (view.getClass().getSimpleName().endsWith("TextureView")) {
            // This is a suffix match on the simple name, so both TextureView and names such as
            // MediaTextureView set the flag.
            isBadCase = true;
        }
    }

    @Override
    public AnalysisResult result() {
        if (TextUtils.isEmpty(currentPageError)){
            return null;
        }
        // The error check runs first, but both conditions must allow a report.
        if (isBadCase) {
            return null;
        }
        // The message and the detail are both the matched text.
        return new AnalysisResult(currentPageError, currentPageError);
    }
}
