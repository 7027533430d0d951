/*
 * A square grid cell: a centre-cropped thumbnail with a CheckView pinned to its top-end corner,
 * both built in code. The adapter must call preBindMedia before bindMedia, because binding and
 * clicks read the PreBindInfo. Each child's click goes to its own listener method, along with the
 * bound item and the holder from the PreBindInfo. The thumbnail loads through the spec's
 * imageEngine when one is set, otherwise through Item.loadThumbnail. The mark's state is set
 * separately through the setters.
 */
package com.gallafen.mall.picture.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

/**
 * One cell of the album grid: the picture's thumbnail with its check mark in the corner. A tap on
 * the picture and a tap on the mark are told apart to the listener.
 */
public class MediaGrid extends FrameLayout implements View.OnClickListener {
    private final ImageView mThumbnail;
    private final CheckView mCheckView;
    private Item mMedia;
    private PreBindInfo mPreBindInfo;
    private OnMediaGridClickListener mListener;

    public MediaGrid(Context context) {
        this(context, null);
    }

    public MediaGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbnail = new ImageView(context);
        // Fixed ids let callers find the children with findViewById.
        mThumbnail.setId(com.gallafen.mall.picture.R.id.media_thumbnail);
        mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mThumbnail, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCheckView = new CheckView(context);
        mCheckView.setId(com.gallafen.mall.picture.R.id.check_view);
        // Added after the thumbnail, so the mark is drawn on top and gets touches first where the
        // two overlap.
        addView(mCheckView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        mThumbnail.setOnClickListener(this);
        mCheckView.setOnClickListener(this);
    }

    /** Square cells: as high as wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so a column 360 px wide gives a 360 x 360
        // cell.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, clicks are ignored.
        if (mListener == null) {
            return;
        }
        if (v == mThumbnail) {
            // The holder is the one from the last preBindMedia call, not looked up again.
            mListener.onThumbnailClick(mThumbnail, mMedia, mPreBindInfo.mViewHolder);
        } else if (v == mCheckView) {
            mListener.onCheckViewClick(mCheckView, mMedia, mPreBindInfo.mViewHolder);
        }
    }

    public void preBindMedia(PreBindInfo info) {
        mPreBindInfo = info;
    }

    public void bindMedia(Item item) {
        mMedia = item;
        // Applied on every bind, since recycled cells can move between settings.
        mCheckView.setCountable(mPreBindInfo.mCheckViewCountable);
        SelectionSpec spec = SelectionSpec.getInstance();
        if (spec.imageEngine != null) {
            // The engine gets the content uri, never the local path, and shows the placeholder
            // while it loads.
            spec.imageEngine.loadImage(getContext(), 0, mPreBindInfo.mPlaceholder, mThumbnail, item.getContentUri());
        } else {
            // The placeholder is shown first, then loadThumbnail replaces it, preferring the
            // item's path over its uri.
            mThumbnail.setImageDrawable(mPreBindInfo.mPlaceholder);
            item.loadThumbnail(mThumbnail, false);
        }
    }

    public Item getMedia() {
        return mMedia;
    }

    public void setCheckEnabled(boolean enabled) {
        mCheckView.setCheckEnabled(enabled);
    }

    public void setCheckedNum(int checkedNum) {
        mCheckView.setCheckedNum(checkedNum);
    }

    public void setChecked(boolean checked) {
        mCheckView.setChecked(checked);
    }

    public void setOnMediaGridClickListener(OnMediaGridClickListener listener) {
        mListener = listener;
    }

    public interface OnMediaGridClickListener {
        void onThumbnailClick(ImageView thumbnail, Item item, RecyclerView.ViewHolder holder);

        void onCheckViewClick(CheckView checkView, Item item, RecyclerView.ViewHolder holder);
    }

    /** What the adapter knows before a bind: the cell size, its placeholder, whether marks count. */
    public static class PreBindInfo {
        int mResize;
        Drawable mPlaceholder;
        boolean mCheckViewCountable;
        /**
         * This holder is what the click callbacks report.
         */
        RecyclerView.ViewHolder mViewHolder;

        public PreBindInfo(int resize, Drawable placeholder, boolean checkViewCountable,
                           RecyclerView.ViewHolder viewHolder) {
            mResize = resize;
            mPlaceholder = placeholder;
            mCheckViewCountable = checkViewCountable;
            mViewHolder = viewHolder;
        }
    }
}
