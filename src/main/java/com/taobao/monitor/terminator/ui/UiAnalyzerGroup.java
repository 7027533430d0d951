/*
 * Builds one set of per-view UI checks for a single Activity, passes each analysed View through
 * all of them, and then collects what they found. The constructor decides whether the page counts
 * as a simple page and picks a page-type analyzer from the Activity's class. It also adds each
 * child analyzer whose config switch is open. analysis feeds the same view to the type analyzer,
 * then the URL analyzer, then every child in the order they were added. State builds up inside
 * each analyzer across calls, and result reads that state later to gather the children's non-empty
 * findings.
 */
package com.taobao.monitor.terminator.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.analysis.AnalysisResult;
import com.taobao.monitor.terminator.analysis.Analyzer;
import com.taobao.monitor.terminator.analysis.GroupResult;
import com.taobao.monitor.terminator.analysis.PageTypeAnalyzer;
import com.taobao.monitor.terminator.analysis.ResultProvider;
import com.taobao.monitor.terminator.analysis.UrlAnalyzer;
import com.taobao.monitor.terminator.config.TerminatorConfig;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class UiAnalyzerGroup implements Analyzer, ResultProvider<GroupResult> {

    /**
     * Children in the order the constructor adds them; analysis and result both walk this same
     * order.
     */
    public List<UiAnalyzer> children = new ArrayList<>();

    public final UrlAnalyzer urlAnalyzer = new UrlAnalyzer();

    public final PageTypeAnalyzer typeAnalyzer;

    public UiAnalyzerGroup(Activity activity) {
        // The flag is first looked up by the Activity's full class name. Only when that lookup is
        // false and the simple name is WXActivity does the Intent's data URL get a second chance
        // to mark the page simple.
        boolean isSimplePage = TerminatorConfig.isSimplePage(activity.getClass().getName());
        if (!isSimplePage && "WXActivity".equals(activity.getClass().getSimpleName())) {
            final Intent intent = activity.getIntent();
            // A missing Intent leaves the flag at its class-name value.
            if (intent != null) {
                final String url = intent.getDataString();
                isSimplePage = TerminatorConfig.isSimplePageUrl(url);
            }
        }
        // createPageTypeAnalyzer returns a new analyzer on every path, so getPageType can call
        // typeAnalyzer directly.
        typeAnalyzer = createPageTypeAnalyzer(activity);
        //根据开关添加analyzer
        if (TerminatorConfig.isOpen("UiCountAnalyzer", true)) {
            // Every switch defaults to true, so an analyzer with no config entry is enabled. Only
            // the count analyzer receives the simple-page flag.
            children.add(new UiCountAnalyzer(isSimplePage));
        }
        if (TerminatorConfig.isOpen("UiTextAnalyzer", true)) {
            children.add(new UiTextAnalyzer());
        }
        if (TerminatorConfig.isOpen("UiImageAnalyzer", true)) {
            children.add(new UiImageAnalyzer());
        }
        if (TerminatorConfig.isOpen("UiServerErrorAnalyzer", true)) {
            children.add(new UiServerErrorAnalyzer());
        }
        if (TerminatorConfig.isOpen("UiWebViewAnalyzer", true)) {
            children.add(new UiWebViewAnalyzer());
        }
    }


    /**
     * 根据activity，创建页面类型分析器
     * @param activity
     * @return
     */
    private PageTypeAnalyzer createPageTypeAnalyzer(final Activity activity) {
        final String activityName = activity.getClass().getSimpleName();
        // BrowserActivity is matched as a suffix, while the WEEX names must match exactly. For
        // example, a class named FooBrowserActivity maps to H5, and any unlisted name falls
        // through to NATIVE.
        if (activityName.endsWith("BrowserActivity")) {
            return new PageTypeAnalyzer("H5");
        } else if (activityName.equals("ShopRenderActivity")) {
            return new PageTypeAnalyzer("WEEX");
        } else if (activityName.equals("WXActivity")) {
            return new PageTypeAnalyzer("WEEX");
        } else if (activityName.equals("TBWMLActivity")) {
            // TBWMLActivity is the only case that passes the extra true argument.
            return new PageTypeAnalyzer("WEEX", true);
        }
        return new PageTypeAnalyzer("NATIVE");

    }

    @Override
    public void analysis(View view) {
        if (typeAnalyzer != null) {
            typeAnalyzer.analysis(view);
        }
        urlAnalyzer.analysis(view);
        for (UiAnalyzer uiAnalyzer : children) {
            uiAnalyzer.analysis(view);
        }
    }

    public String getInnerUrl() {
        return urlAnalyzer.result();
    }

    public String getPageType() {
        return typeAnalyzer.getPageType();
    }

    @Override
    public GroupResult result() {
        GroupResult analysisResult = new GroupResult();
        for (UiAnalyzer uiAnalyzer : children) {
            AnalysisResult r = uiAnalyzer.result();
            // Null results and results with an empty error code are dropped. When nothing is found, an
            // empty GroupResult is returned rather than null.
            if (r!=null &&!TextUtils.isEmpty(r.getErrorCode())){
                // Findings are keyed by the child's simple class name, for example UiTextAnalyzer.
                // The constructor adds each class at most once, so keys are distinct within one
                // group.
                analysisResult.add(uiAnalyzer.getClass().getSimpleName(),r);
            }
        }
        return analysisResult;
    }


}
