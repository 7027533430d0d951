/*
 * Counts visible views that carry content across successive analysis calls and decides from the
 * totals whether the page looks blank. Each call classifies one view. Text views clear noText;
 * images with a drawable and video or surface views clear noImage; other leaf views only add to
 * the count. A WebView near the top of the screen records its load progress. Typed input, a
 * focused text view or a text matching a configured feature marks the page as a bad case, which
 * suppresses any report. result applies its checks in a fixed order, so an earlier condition
 * decides the outcome before any later one is looked at.
 */
package com.taobao.monitor.terminator.ui;

import com.taobao.monitor.terminator.analysis.AnalysisResult;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.config.TerminatorConfig;
import com.taobao.monitor.terminator.utils.ScreenUtils;

import java.util.Set;

/**
 *
 * @Description:
 * UI控件计数分析
 * 检测空白：无文字、无图片、有效控件过少
 *
 */
@Keep
public class UiCountAnalyzer implements UiAnalyzer {

    public static final String TAG = "UiCountAnalyzer";

    //黑名单特征
    public static final Set<String> BAD_CASE_FEATURE = TerminatorConfig.BAD_CASE_FEATURES;

    /**
     * Counts visible text views, images with a drawable, media views and any other leaf view. An
     * ImageView with no drawable and any ViewGroup never add to it.
     */
    public int validViewCount = 0;

    /**
     * Holds the progress of the last upper WebView seen; a later one overwrites the earlier value.
     */
    public boolean isWeb = false;

    public int progress = 0;

    /**
     * Both flags start true and are only ever cleared, never set back.
     */
    public boolean noText = true;

    public boolean noImage = true;

    //是否是Bad Case
    public boolean isBadCase = false;

    public final boolean isSimplePage;

    public UiCountAnalyzer(final boolean isSimplePage) {
        this.isSimplePage = isSimplePage;
    }

    /**
     * 分析编辑框内容
     * @param content
     */
    private void analysisEditContent(final String content) {
        //输入框内有内容，排除Bad Case
        if (!TextUtils.isEmpty(content)) {
            // Once set, the flag is never cleared, so result returns null whatever else was found.
            isBadCase = true;
        }
    }

    /**
     * 分析文本是否匹配黑名单特征
     * @param text
     * @return
     */
    private boolean hasBadCaseFeature(final String text) {
        // Only an exact match counts. A null text, as from a WXTextView without a content
        // description, matches nothing because equals(null) is false.
        for (String badCase : BAD_CASE_FEATURE) {
            if (badCase.equals(text)) {
                return true;
            }
        }
        return false;
    }



    /**
     * 分析可见view
     * @param view
     */
    @Override
    public void analysis(View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String className  = view.getClass().getSimpleName();
            if (view instanceof TextView || className.equals("WXTextView")) {
                validViewCount += 1;
                // A text view clears noText and counts as valid even when its text is empty.
                noText = false;
                String text = null;
                if (view instanceof TextView) {
                    //文本控件获得焦点，排除Bad Case
                    if (view.hasFocus()){
                        // A focused TextView alone is enough to suppress the report.
                        isBadCase = true;
                    }
                    text = ((TextView) view).getText().toString();
                    if (view instanceof EditText) {
                        analysisEditContent(text);
                    }
                } else if (view.getClass().getSimpleName().equals("WXTextView")) {
                    //Weex组件
                    final CharSequence desc = view.getContentDescription();
                    if (desc != null) {
                        text = desc.toString();
                    }
                }
                //文本内容是否匹配黑名单特征，排除Bad Case
                if (!isBadCase){
                    // The guard keeps an earlier true from being overwritten by false on a later
                    // view.
                    isBadCase = hasBadCaseFeature(text);
                }
            }
            else if (view instanceof ImageView) {
                //存在图片
                if (((ImageView) view).getDrawable() != null){
                    // An ImageView without a drawable stops in this branch and is neither counted
                    // nor passed to the later branches.
                    validViewCount += 1;
                    noImage = false;
                }
            }
            else if (view instanceof VideoView  // 视频UI
                    || className.equals("VideoView")        // taeh5 video标签
                    || className.equals("TMCameraPreviewView")  // taeh5 video Camera标签
                    || className.equals("MediaTextureView")     // 天猫视频UI
            ) {
                // Video and camera views count as image content, so a page showing only media is
                // not reported as having no images.
                validViewCount += 1;
                noImage = false;
            }
            else if (view instanceof SurfaceView) {
                validViewCount += 1;
                noImage = false;
            }
            else if (view instanceof TextureView) {
                validViewCount += 1;
                noImage = false;
            }
            else if( !(view instanceof ViewGroup)) {
                // Any other visible leaf counts as valid but clears neither noText nor noImage.
                validViewCount += 1;
            }


            // This check sits outside the else-if chain, so it runs for any visible view whatever
            // branch above matched.
            if (view instanceof WebView) {
                //WEBView位于页面上部
                if (isUpperView(view)){
                    isWeb = true;
                    progress = (((WebView) view).getProgress());
                }
            }
            if (view instanceof com.uc.webview.export.WebView) {
                //WEBView位于页面上部
                if (isUpperView(view)){
                    isWeb = true;
                    progress = (((com.uc.webview.export.WebView) view).getProgress());
                }
            }
        }
    }

    /**
     * view是否位于页面上部
     * @param view
     * @return
     */
    private boolean isUpperView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The top edge must lie in the first quarter of ScreenUtils.SCREEN_HEIGHT. For example, with 2400 the y value
        // must be below 600.
        return location[1] < ScreenUtils.SCREEN_HEIGHT / 4;
    }

    @Override
    public AnalysisResult result() {
        //Bad Case不报警
        if (isBadCase){
            // The bad-case check comes first, so it overrides every later condition.
            return null;
        }
        //简单页面检测图片
        if (isSimplePage && !noImage){
            // On a simple page, any image is enough to pass, however few views there are.
            return null;
        }
        //H5页面未加载完成
        if (isWeb){
            // For example, progress 80 gives the detail "progress:80". At 100 the method returns
            // null without running the count checks below.
            if (progress < 100) {
                return new AnalysisResult("H5未加载完成", "progress:" + progress);
            }
            return null;
        }
        //无图无字
        if (noText && noImage) {
            return new AnalysisResult("无图无文字", "validViewCount:" + validViewCount);
        }
        //有效控件少于5个
        if (validViewCount < 5) {
            // For example, three valid views that include some text give the detail
            // "validViewCount:3".
            return new AnalysisResult("页面布局元素过少","validViewCount:" + validViewCount);
        }
        return null;

    }


}
