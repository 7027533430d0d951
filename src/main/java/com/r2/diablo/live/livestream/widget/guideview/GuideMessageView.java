/*
 * Inflates the guide-tips layout once, keeps references to its title, content, image and line
 * views, and exposes setters that restyle or fill them. The title hides itself when given null,
 * and the guide line can be shifted so its center sits at a given horizontal offset.
 */
package com.r2.diablo.live.livestream.widget.guideview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.gallafen.mall.res.Layouts;
import com.gallafen.mall.res.ViewIds;

public class GuideMessageView extends FrameLayout {

    public final ImageView guideImage;
    public final ImageView guideLine;
    public final TextView titleText;
    public final TextView contentText;

    public GuideMessageView(Context context) {
        super(context);
        // FrameLayout skips drawing by default; clearing this flag lets onDraw run for this view.
        setWillNotDraw(false);
        // Inflated without a parent, so the layout's root params are ignored and replaced by
        // match-parent width and wrap-content height (-1, -2) when added below.
        View messageContentView = LayoutInflater.from(context).inflate(
            Layouts.live_stream_layout_guide_tips, null);
        guideImage = (ImageView)messageContentView.findViewById(ViewIds.guide_img);
        guideLine = (ImageView)messageContentView.findViewById(ViewIds.guide_line);
        titleText = (TextView)messageContentView.findViewById(ViewIds.title_text);
        contentText = (TextView)messageContentView.findViewById(ViewIds.content_text);
        addView(messageContentView, new ViewGroup.LayoutParams(-1, -2));
    }

    public void setContentSpan(Spannable span) {
        contentText.setText(span);
    }

    public void setContentText(String contentText) {
        this.contentText.setText(contentText);
    }

    public void setContentTextSize(int size) {
        // The size is taken in sp, so it follows the user's font scale.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setContentTypeFace(Typeface typeface) {
        contentText.setTypeface(typeface);
    }

    public void setGuideImgRes(int resId) {
        // The image and line views are null-checked because the inflated layout might not contain
        // those ids.
        if (guideImage != null) {
            guideImage.setBackgroundResource(resId);
        }
    }

    public void setGuideLineMargin(int margin) {
        if (guideLine != null) {
            // Assumes the line's parent is a ConstraintLayout; any other parent makes this cast
            // throw.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)guideLine.getLayoutParams();
            // Center the guide line on the given horizontal position
            layoutParams.leftMargin = margin - guideLine.getWidth() / 2;
            guideLine.setLayoutParams(layoutParams);
        }
    }

    public void setTitle(String title) {
        // Only null hides the title; an empty string keeps it visible with no text.
        if (title == null) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setTitleTextSize(int size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTitleTypeFace(Typeface typeface) {
        titleText.setTypeface(typeface);
    }
}
