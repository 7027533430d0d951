/*
 * Frame layout that holds its content children plus one built-in panel (progress bar, image,
 * title, subtitle, retry button), along with the current ContentState. Every public show method
 * funnels into the private show. That method records the state, switches the content children
 * against the panel and fills the panel's views. Images, error text and the retry listener set
 * beforehand are read at each call, not applied to a panel already on screen.
 */
package com.gallafen.base.uikit.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows its content children, or in their place a loading, empty or error panel.
 */
public class StateView extends FrameLayout {

    public enum ContentState {
        CONTENT, LOADING, EMPTY, ERROR
    }

    private final LinearLayout panel;
    private final ProgressBar progress;
    private final ImageView image;
    private final TextView title;
    private final TextView subTitle;
    private final Button retry;
    private int emptyImage;
    private int errorImage;
    /**
     * Error title used when showError gets a null or empty message; setErrorTxt replaces it.
     */
    private CharSequence errorText = "加载失败";
    private ContentState state = ContentState.CONTENT;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        image = new ImageView(context);
        title = new TextView(context);
        subTitle = new TextView(context);
        retry = new Button(context);
        retry.setText("重试");
        panel.addView(progress);
        panel.addView(image);
        panel.addView(title);
        panel.addView(subTitle);
        panel.addView(retry);
        // Applies the light-page text colour until a caller picks a style.
        setStyle(false);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starts as CONTENT with the panel gone, so children inflated afterwards show normally.
        showContent();
    }

    public ContentState getState() {
        return state;
    }

    /**
     * The message reaches only EMPTY and ERROR; LOADING and CONTENT ignore it.
     */
    public void setState(ContentState newState, CharSequence message) {
        switch (newState) {
            case LOADING:
                showLoading();
                break;
            case EMPTY:
                showEmpty(message, null, 0);
                break;
            case ERROR:
                showError(message);
                break;
            default:
                showContent();
        }
    }

    public void showContent() {
        show(ContentState.CONTENT, null, null, 0);
    }

    public void showLoading() {
        show(ContentState.LOADING, null, null, 0);
    }

    public void showEmpty() {
        showEmpty(null, null, 0);
    }

    /** A zero icon keeps the empty image set with {@link #setEmptyImage}. */
    public void showEmpty(CharSequence message, CharSequence subMessage, int iconRes) {
        // For example, showEmpty(null, null, 0) after setEmptyImage(r) shows image r with the
        // default empty text.
        show(ContentState.EMPTY, TextUtils.isEmpty(message) ? "暂无数据" : message, subMessage,
                iconRes != 0 ? iconRes : emptyImage);
    }

    public void showError() {
        showError(null);
    }

    public void showError(CharSequence message) {
        // The error panel never shows a subtitle, and its image is whatever setErrorImage gave, or
        // none.
        show(ContentState.ERROR, TextUtils.isEmpty(message) ? errorText : message, null, errorImage);
    }

    private void show(ContentState newState, CharSequence message, CharSequence subMessage, int iconRes) {
        state = newState;
        boolean content = newState == ContentState.CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != panel) {
                // INVISIBLE rather than GONE keeps the content children measured, so the frame's
                // size holds while the panel shows.
                child.setVisibility(content ? VISIBLE : INVISIBLE);
            }
        }
        panel.setVisibility(content ? GONE : VISIBLE);
        if (content) {
            return;
        }
        // The panel draws over the content children added from XML or by the page.
        panel.bringToFront();
        // The spinner shows only for LOADING, which passes no text and no icon.
        progress.setVisibility(newState == ContentState.LOADING ? VISIBLE : GONE);
        // A zero icon hides the image and leaves its old resource unseen.
        image.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        if (iconRes != 0) {
            image.setImageResource(iconRes);
        }
        title.setText(message);
        title.setVisibility(TextUtils.isEmpty(message) ? GONE : VISIBLE);
        subTitle.setText(subMessage);
        subTitle.setVisibility(TextUtils.isEmpty(subMessage) ? GONE : VISIBLE);
        // The retry button appears only in ERROR, and only once a non-null listener has been set.
        retry.setVisibility(newState == ContentState.ERROR && retry.hasOnClickListeners() ? VISIBLE : GONE);
    }

    /**
     * Takes effect at the next showEmpty that passes icon 0.
     */
    public void setEmptyImage(int resId) {
        emptyImage = resId;
    }

    public void setErrorImage(int resId) {
        errorImage = resId;
    }

    /**
     * A null or empty value makes showError fall back to no title.
     */
    public void setErrorTxt(CharSequence text) {
        errorText = text;
    }

    public void setErrorButton(CharSequence text) {
        retry.setText(text);
    }

    /**
     * Passing null hides the retry button from the next error panel on.
     */
    public void setOnErrorToRetryClickListener(OnClickListener listener) {
        retry.setOnClickListener(listener);
    }

    /** Dark style: light text for pages on a dark background. */
    public void setStyle(boolean dark) {
        // Colours only the title and subtitle, not the retry button.
        int color = dark ? Color.WHITE : Color.parseColor("#333333");
        title.setTextColor(color);
        subTitle.setTextColor(color);
    }
}
