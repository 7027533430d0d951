/*
 * A pager page that inflates its layout into itself and switches between a zoomable image, a
 * spinning progress indicator and an error view as the image load reports back. The page starts in
 * the loading state with the progress drawable running. The success listener hides the spinner and
 * the error view. The failure listener hides the spinner and shows the error view. The drawable's
 * animation is also stopped when the page is detached and started or stopped on each visibility
 * change, so it pauses while the page cannot be seen.
 */
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.phenix.intf.event.FailPhenixEvent;
import com.taobao.phenix.intf.event.IPhenixListener;
import com.taobao.phenix.intf.event.SuccPhenixEvent;
import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;
import com.taobao.uikit.extend.drawable.ProgressDrawable;

/**
 * Feature：图片查看器中的分页对象
 */
public class TZoomPagerItem extends FrameLayout {
    public TZoomImageView imageView;
    public ImageView progressBar;
    /**
     * Created once in initView and set as progressBar's image; the visibility callbacks and load
     * listeners start and stop it.
     */
    public ProgressDrawable progressDrawable;
    public LinearLayout errorView;

    public TZoomPagerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TZoomImageView getImageView() {
        return this.imageView;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spinner animation once the page has left the window.
        if (progressDrawable != null) {
            progressDrawable.stop();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(progressDrawable != null){
            // isShown also checks every ancestor, so a page inside a hidden parent stops too. The
            // spinner restarts only while progressBar is still VISIBLE, which no longer holds
            // after either load listener has run.
            if(isShown() && progressBar.getVisibility() == View.VISIBLE){
                progressDrawable.start();
            }else{
                progressDrawable.stop();
            }
        }
    }

    public TZoomPagerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the inflated views as children of this FrameLayout, so
        // view is this item and the lookups below search its children.
        View view = inflater.inflate(Layouts.uik_zoom_page_item,this);

        imageView = (TZoomImageView) view.findViewById(Ids.img);
        progressBar = (ImageView) view.findViewById(Ids.progressbar);
        progressDrawable = new ProgressDrawable(Color.WHITE, 4.0f);
        // Started at once, so the spinner runs from creation until the first load event or
        // visibility change.
        progressDrawable.start();
        progressBar.setImageDrawable(progressDrawable);
        errorView = (LinearLayout) view.findViewById(Ids.error_view);
        // On success, the spinner is hidden and stopped, and any error view left from an earlier
        // failure is hidden.
        imageView.succListener(new IPhenixListener<SuccPhenixEvent>() {
            @Override
            public boolean onHappen(SuccPhenixEvent image) {
                progressBar.setVisibility(GONE);
                if(progressDrawable != null){
                    progressDrawable.stop();
                }
                errorView.setVisibility(GONE);
                return false;
            }
        });

        // On failure, the spinner is hidden and stopped and the error view is shown in its place.
        imageView.failListener(new IPhenixListener<FailPhenixEvent>() {

            @Override
            public boolean onHappen(FailPhenixEvent failType) {
                progressBar.setVisibility(GONE);
                if(progressDrawable != null){
                    progressDrawable.stop();
                }
                errorView.setVisibility(VISIBLE);
                return false;
            }
        });

    }
}
