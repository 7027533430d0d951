/*
 * Remembers the text of a visible, non-empty TextView that contains any configured server-error
 * phrase, and reports that text as a server-error result.
 */
package com.taobao.monitor.terminator.ui;

import com.taobao.monitor.terminator.analysis.AnalysisResult;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.config.TerminatorConfig;

import java.util.Set;

@Keep
public class UiServerErrorAnalyzer implements UiAnalyzer {

    // 服务端错误文本黑名单
    public static final Set<String> errors = TerminatorConfig.SERVER_ERRORS;

    public String currentPageError = null;

    @Override
    public void analysis(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if(!TextUtils.isEmpty(text)) {
                if (inBlackErrors(text)) {
                    // A later match overwrites an earlier one, and the whole view text is stored,
                    // not just the phrase.
                    currentPageError = text;
                }
            }
        }
    }

    public boolean inBlackErrors(final String text) {
        for (String error : errors) {
            // Matching is by substring, so a phrase inside a longer sentence still matches.
            if (text.contains(error)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public AnalysisResult result() {
        if (TextUtils.isEmpty(currentPageError)){
            return null;
        }
        // The detail is empty; the server-error flag marks the kind of finding.
        final AnalysisResult c = new AnalysisResult(currentPageError, "");
        c.setServerError(true);
        return c;
    }
}
