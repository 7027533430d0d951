/*
 * Builds a centered horizontal load-more footer: a 15dp icon followed by grey 13sp text, both
 * created once from the constructor. Callers drive it through setViewState, which sets the text
 * and picks the icon state from a status code: 2 hides the icon, 1 shows it spinning, and any
 * other value shows it still.
 */
package com.taobao.android.dxcontainer.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.util.DisplayUtil;
import com.gallafen.mall.res.AnimRes;
import com.gallafen.mall.res.DrawableRes;

public class DXContainerDefaultLoadMoreView extends LinearLayout {
    public ImageView loadingIcon;
    public TextView loadingText;

    public DXContainerDefaultLoadMoreView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Final, so a subclass cannot override it while the constructor is still running; setViewState
     * depends on both children having been created here.
     */
    public final void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        loadingIcon = new ImageView(context);
        loadingIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        loadingIcon.setBackgroundResource(DrawableRes.icon_dxc_default_loadmore);
        // Converted from dp so the icon keeps its physical size across screen densities.
        int iconSize = DisplayUtil.dpToPx(context, 15.0f);
        LayoutParams layoutParams = new LayoutParams(iconSize, iconSize);
        layoutParams.setMargins(0, 0, 12, 0);
        addView(loadingIcon, layoutParams);

        loadingText = new TextView(context);
        loadingText.setGravity(Gravity.CENTER);
        loadingText.setTextSize(13f);
        loadingText.setTextColor(Color.parseColor("#A5A5A5"));
        // -2 and -1 mean WRAP_CONTENT width and MATCH_PARENT height, so the text spans the row's
        // full height.
        addView(loadingText, -2, -1);
    }


    public void setViewState(String text, int loadingStatus) {
        loadingText.setText(text);
        // status 2 hides the icon
        if (loadingStatus == 2) {
            loadingIcon.clearAnimation();
            loadingIcon.setVisibility(GONE);
        } else {
            loadingIcon.setVisibility(VISIBLE);
            // status 1 spins the icon
            if (loadingStatus == 1) {
                // A fresh animation is loaded on every status-1 call, which restarts the spin.
                Animation animation = AnimationUtils.loadAnimation(AppContextHolder.getInstance().getAppContext(), AnimRes.rotate_repeat);
                loadingIcon.startAnimation(animation);
            } else {
                loadingIcon.clearAnimation();
            }
        }
    }
}
