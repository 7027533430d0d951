package com.taobao.monitor.terminator.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import h.z.j.l.i.a_2;
import h.z.j.l.i.b;
import h.z.j.l.i.c;
import h.z.j.l.i.d_2;
import h.z.j.l.i.e_2;
import h.z.j.l.i.f_2;
import h.z.j.l.i.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite analyzer: each view goes to the page-type analyzer, the URL analyzer and every enabled
 * child. Child results are then gathered, keyed by the child's class name.
 */
@Keep
public final class UiAnalyzerGroup implements b, e_2<d_2> {

    public List<UiAnalyzer> children = new ArrayList<>();

    public final g_2 urlAnalyzer = new g_2();

    public final a_2 typeAnalyzer;

    public UiAnalyzerGroup(Activity activity) {
        // A class-name match marks a simple page. Only WXActivity falls back to checking its
        // intent URL, and a null intent leaves the flag false.
        boolean isSimplePage = h.z.j.l.f.a_2.a(activity.getClass().getName());
        if (!isSimplePage && "WXActivity".equals(activity.getClass().getSimpleName())) {
            final Intent intent = activity.getIntent();
            if (intent != null) {
                final String url = intent.getDataString();
                isSimplePage = h.z.j.l.f.a_2.b(url);
            }
        }
        typeAnalyzer = createPageTypeAnalyzer(activity);
        //根据开关添加analyzer
        if (h.z.j.l.f.b.a("UiCountAnalyzer", true)) {
            // Every switch defaults to true. A child whose switch is off is never created, so it
            // can neither analyse nor report.
            children.add(new UiCountAnalyzer(isSimplePage));
        }
        if (h.z.j.l.f.b.a("UiTextAnalyzer", true)) {
            children.add(new UiTextAnalyzer());
        }
        if (h.z.j.l.f.b.a("UiImageAnalyzer", true)) {
            children.add(new UiImageAnalyzer());
        }
        if (h.z.j.l.f.b.a("UiServerErrorAnalyzer", true)) {
            children.add(new UiServerErrorAnalyzer());
        }
        if (h.z.j.l.f.b.a("UiWebViewAnalyzer", true)) {
            children.add(new f_2());
        }
    }


    /**
     * 根据activity，创建页面类型分析器
     * @param activity
     * @return
     */
    private a_2 createPageTypeAnalyzer(final Activity activity) {
        final String activityName = activity.getClass().getSimpleName();
        // The suffix test runs first, so any name ending in BrowserActivity is H5. TBWMLActivity
        // is WEEX with the extra true flag, and every unmatched name falls back to NATIVE.
        if (activityName.endsWith("BrowserActivity")) {
            return new a_2("H5");
        } else if (activityName.equals("ShopRenderActivity")) {
            return new a_2("WEEX");
        } else if (activityName.equals("WXActivity")) {
            return new a_2("WEEX");
        } else if (activityName.equals("TBWMLActivity")) {
            return new a_2("WEEX", true);
        }
        return new a_2("NATIVE");

    }

    @Override
    public void analysis(View view) {
        if (typeAnalyzer != null) {
            typeAnalyzer.analysis(view);
        }
        // urlAnalyzer sees every view before the children do. Children run in the order they were
        // added above.
        urlAnalyzer.analysis(view);
        for (UiAnalyzer uiAnalyzer : children) {
            uiAnalyzer.analysis(view);
        }
    }

    public String getInnerUrl() {
        return urlAnalyzer.result();
    }

    public String getPageType() {
        return typeAnalyzer.a();
    }

    @Override
    public d_2 result() {
        d_2 analysisResult = new d_2();
        for (UiAnalyzer uiAnalyzer : children) {
            c r = uiAnalyzer.result();
            // Null results and results with an empty a() are dropped. When nothing is found, an
            // empty d_2 is returned rather than null.
            if (r!=null &&!TextUtils.isEmpty(r.a())){
                analysisResult.a(uiAnalyzer.getClass().getSimpleName(),r);
            }
        }
        return analysisResult;
    }


}
