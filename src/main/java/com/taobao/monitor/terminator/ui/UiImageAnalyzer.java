/*
 * Tracks large ImageViews across analysis calls, keyed by position and size, and reports when most
 * of them never showed a drawable. Each qualifying view records whether its unwrapped drawable
 * exists. Once a key is true it stays true, so any call where the spot has a drawable marks it
 * valid. A String tag stored under APM_UI_KEY adds a label to the error list, and those labels
 * lead the report's message. result needs at least four distinct keys, with fewer than 30% of them
 * valid.
 */
package com.taobao.monitor.terminator.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.taobao.monitor.terminator.analysis.AnalysisResult;

import com.taobao.monitor.terminator.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * @Description:
 * 图片数不少于4张时的图片空白比例分析
 *
 */
@Keep
public class UiImageAnalyzer implements UiAnalyzer {

    /**
     * 50dp converted to pixels; isSmallView squares it to get an area threshold.
     */
    public static final int DP50 = ScreenUtils.dp2px(50.0F);

    public final static String START = "START";
    public final static String ERROR = "ERROR";

    public final static int APM_UI_KEY = -308;


    //管理图片错误
    public final List<String> errors = new ArrayList<>();

    //管理图片
    public final Map<String, Boolean> viewFeatures = new HashMap<>();


    /**
     * 检测图片大小，图片需要50*50以上
     * @param view
     * @return
     */
    private boolean isSmallView(final View view) {
        // The test compares area, not each side. With DP50 at 150 px, a 120 by 300 px view has an
        // area of 36000, which is at least 22500, so it is kept even though it is narrower than
        // DP50.
        return view.getWidth() * view.getHeight() < DP50 * DP50;
    }


    /**
     * 检测是否是ImageView，HImageView除外
     * @param view
     * @return
     */
    private boolean isImage(final View view) {
        final String className =  view.getClass().getSimpleName();
        // HImageView is excluded by its simple name before the instanceof test.
        if (className.equals("HImageView")){
            return false;
        }
        return view instanceof ImageView;
    }

    /**
     * 记录该位置的图片是否有drawable
     */
    private void analysisBitmap(final View view, final Drawable drawable) {
        final String feature = view2Feature(view);
        final Boolean value = viewFeatures.get(feature);
        // A key seen for the first time stores whether a drawable exists. An existing false can
        // later become true, but a true is never set back to false.
        if (value == null) {
            if (drawable != null) {
                viewFeatures.put(feature, true);
            } else {
                viewFeatures.put(feature, false);
            }
        } else if (!value && drawable != null) {
            //同一位置只要出现过drawable即视为有效
            viewFeatures.put(feature, true);
        }
    }


    /**
     * 通过View的位置和大小来区分view的唯一性
     *
     * @param view
     * @return
     */
    private String view2Feature(final View view) {
        // The position is taken relative to the root view through ScreenUtils.locationIn.
        final View parent = view.getRootView();
        final int[] location = ScreenUtils.locationIn(view, parent);
        // x, y, width and height are joined with no separator. For example, x 0, y 120 and a 300
        // by 300 view give "0120300300".
        return location[0] + "" + location[1] + view.getWidth() + view.getHeight();
    }

    /**
     * 解包DrawableWrapper，获取实际的drawable
     * @param drawable
     * @return
     */
    private Drawable getRealDrawable(Drawable drawable) {
        // DrawableWrapper exists from API 23. Only one level is unwrapped, and a wrapper whose
        // inner drawable is null is recorded as empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (drawable instanceof DrawableWrapper) {
                return ((DrawableWrapper) drawable).getDrawable();
            }
        }
        return drawable;
    }


    /**
     * 分析view
     * @param view
     */
    @Override
    public void analysis(View view){
        if ( isImage(view)){
            if (isSmallView(view)) {
                // Small images are skipped entirely, including the tag check below.
                return;
            }
            Drawable drawable = ((ImageView) view).getDrawable();
            drawable = getRealDrawable(drawable);
            analysisBitmap(view, drawable);
            Object tag = view.getTag( APM_UI_KEY );
            if ( tag instanceof String){
                analysisToken(view, (String) tag);
            }
        }
    }

    private void analysisToken(View view, String token){
        if (ERROR.equals(token)){
            // The list keeps duplicates, so each call on a tagged view adds another entry. ERROR
            // adds the bare class name, START adds it with the IMAGE_ERROR prefix, and any other
            // tag is ignored.
            errors.add(view.getClass().getSimpleName());
        } else if (START.equals(token)){
            errors.add("IMAGE_ERROR"+view.getClass().getSimpleName());
        }
    }

    @Override
    public AnalysisResult result() {
        // The count is of distinct position keys, not of analysis calls.
        final int imageCount = viewFeatures.size();
        int validImageCount = 0;
        for (Boolean isValid : viewFeatures.values()) {
            if (isValid != null && isValid) {
                validImageCount++;
            }
        }
        //图片数不少于4张且有效图片比例低于30%
        if (imageCount >= 4 && validImageCount * 1.0f / imageCount < 0.3f) {
            StringBuilder errorMsg = new StringBuilder();
            for (String error : errors) {
                errorMsg.append(error).append(" ");
            }
            // The message is the error labels joined by spaces, followed by both counts.
            return new AnalysisResult("70%以上的图片空白", errorMsg.append(String.format("the images not show!(imageCount:%s;validImageCount:%s)", imageCount, validImageCount)).toString());
        }
        return null;
    }
}
