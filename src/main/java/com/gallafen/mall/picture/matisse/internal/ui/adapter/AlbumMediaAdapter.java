/*
 * Adapts a media cursor to a RecyclerView grid, where each row is either a camera-capture tile or
 * a thumbnail cell with a check box. Clicking the capture tile asks for camera permission and, if
 * it is granted, calls capture() on the owning fragment when that fragment implements
 * CaptureListener. Check-box clicks add or remove items in the shared SelectedItemCollection, then
 * redraw the whole grid and notify the update listener. Check state follows one of two modes from
 * the selection spec: numbered order, or a plain on/off check. In both modes, once the selection
 * limit is reached, every unselected cell has its check disabled. Thumbnail clicks go to the
 * media-click listener with the adapter position.
 */
package com.gallafen.mall.picture.matisse.internal.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.picture.R;
import com.zhihu.matisse.internal.model.SelectedItemCollection;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.entity.Album;
import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.mall.picture.matisse.internal.ui.widget.CheckView;
import com.gallafen.mall.picture.matisse.internal.ui.widget.MediaGrid;
import com.gallafen.permission.api.IPermissionService;
import com.gallafen.permission.api.OnResultCallback;

import com.gallafen.arch.core.axis.Axis;

public class AlbumMediaAdapter extends RecyclerViewCursorAdapter<RecyclerView.ViewHolder> implements MediaGrid.OnMediaGridClickListener {
    public static transient IpChange $ipChange;
    /**
     * Read once from the shared singleton when the adapter is built; countable picks numbered or
     * plain checks, and thumbnailScale sizes the cells.
     */
    public SelectionSpec mSpec = SelectionSpec.getInstance();
    /**
     * Placeholder taken from the theme's item_placeholder attribute and passed to each cell before
     * its media is bound.
     */
    public final Drawable mPlaceholder;
    public final SelectedItemCollection mSelectedCollection;
    public Fragment mFragment;
    public OnMediaClickListener mMediaClickListener;
    /**
     * Zero means the cell size has not been computed yet; getItemSize fills it in on first use.
     */
    public int mItemSize;
    public RecyclerView mRecyclerView;
    public OnUpdateListener mUpdateListener;

    /**
     * Implemented by the owning fragment to run the camera once permission is granted; without it,
     * taps on the capture tile do nothing.
     */
    public interface CaptureListener {
        void capture();
    }

    public interface OnMediaClickListener {
        void onMediaClick(Album album, Item item, int i);
    }

    public interface OnUpdateListener {
        void onUpdate();
    }

    public static class PhotoCaptureViewHolder extends RecyclerView.ViewHolder {
        public PhotoCaptureViewHolder(View view) {
            super(view);
        }
    }

    public static class MediaGridViewHolder extends RecyclerView.ViewHolder {
        public MediaGrid mediaGrid;

        public static MediaGrid getMediaGrid(MediaGridViewHolder mediaGridViewHolder) {
            return mediaGridViewHolder.mediaGrid;
        }

        public MediaGridViewHolder(View view) {
            super(view);
            this.mediaGrid = (MediaGrid) view;
        }
    }

    public static Fragment getFragment(AlbumMediaAdapter albumMediaAdapter) {
        return albumMediaAdapter.mFragment;
    }

    public AlbumMediaAdapter(Fragment fragment, Context context, SelectedItemCollection selectedCollection, RecyclerView recyclerView) {
        // The adapter starts with no cursor; data arrives later through the base cursor adapter.
        super(null);
        this.mSelectedCollection = selectedCollection;
        this.mFragment = fragment;
        // The styled attributes are read once and recycled straight away; only the resolved
        // drawable is kept.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr.item_placeholder});
        this.mPlaceholder = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        this.mRecyclerView = recyclerView;
    }

    /**
     * Refreshes only the cells on screen, so a selection change can be redrawn without rebinding
     * the whole list.
     */
    public void updateVisibleCheckStates() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1776039317")) {
            ipChange.ipc$dispatch("1776039317", new Object[]{this});
            return;
        }
        // Casting assumes the RecyclerView uses a GridLayoutManager; any other layout manager
        // makes this call throw.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) this.mRecyclerView.getLayoutManager();
        int findFirstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        // Both positions are -1 when no item is visible, and then nothing is updated.
        if (findFirstVisibleItemPosition != -1 && findLastVisibleItemPosition != -1) {
            Cursor cursor = getCursor();
            for (int i = findFirstVisibleItemPosition; i <= findLastVisibleItemPosition; i++) {
                RecyclerView.ViewHolder findViewHolderForAdapterPosition = this.mRecyclerView.findViewHolderForAdapterPosition(i);
                // Capture tiles are skipped, and so are positions the cursor cannot move to; the
                // cursor is moved to each position so that the Item read from it matches that
                // cell.
                if ((findViewHolderForAdapterPosition instanceof MediaGridViewHolder) && cursor.moveToPosition(i)) {
                    updateCheckState(Item.valueOf(cursor), MediaGridViewHolder.getMediaGrid((MediaGridViewHolder) findViewHolderForAdapterPosition));
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "289090928")) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("289090928", new Object[]{this, viewGroup, Integer.valueOf(i)});
        } else if (i == 1) {
            PhotoCaptureViewHolder photoCaptureViewHolder = new PhotoCaptureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.photo_capture_item, viewGroup, false));
            photoCaptureViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                public static transient IpChange $ipChange;

                @Override
                public void onClick(final View view) {
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "127808036")) {
                        ipChange.ipc$dispatch("127808036", new Object[]{this, view});
                    } else if (AlbumMediaAdapter.getFragment(AlbumMediaAdapter.this) instanceof CaptureListener) {
                        Axis.getService(IPermissionService.class)
                                .with(AlbumMediaAdapter.getFragment(AlbumMediaAdapter.this).getContext())
                                .setOnResultCallback(new OnResultCallback() {
                            public static transient IpChange $ipChange;

                            @Override
                            public void onResult(boolean z, String... strArr) {
                                IpChange ipChange = $ipChange;
                                if (!AndroidInstantRuntime.support(ipChange, "-1975284113")) {
                                    if (z) {
                                        ((CaptureListener) AlbumMediaAdapter.getFragment(AlbumMediaAdapter.this)).capture();
                                    } else {
                                        // A denied camera permission only shows a short toast; the
                                        // capture is not attempted.
                                        Toast.makeText(view.getContext(), "授权才可以拍照喔~", 0).show();
                                    }
                                } else {
                                    ipChange.ipc$dispatch("-1975284113", new Object[]{this, Boolean.valueOf(z), strArr});
                                }
                            }
                        }).request("android.permission.CAMERA");
                    }
                }
            });
            return photoCaptureViewHolder;
        } else if (i != 2) {
            return null;
        } else {
            return new MediaGridViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.media_grid_item, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, Cursor cursor) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1455246042")) {
            ipChange.ipc$dispatch("1455246042", new Object[]{this, viewHolder, cursor});
        } else if (viewHolder instanceof MediaGridViewHolder) {
            MediaGridViewHolder mediaGridViewHolder = (MediaGridViewHolder) viewHolder;
            Item valueOf = Item.valueOf(cursor);
            // Size, placeholder, counting mode and holder are given to the cell before the media
            // is bound, so bindMedia can rely on them.
            MediaGridViewHolder.getMediaGrid(mediaGridViewHolder).preBindMedia(new MediaGrid.PreBindInfo(getItemSize(MediaGridViewHolder.getMediaGrid(mediaGridViewHolder).getContext()), this.mPlaceholder, this.mSpec.countable, viewHolder));
            MediaGridViewHolder.getMediaGrid(mediaGridViewHolder).bindMedia(valueOf);
            MediaGridViewHolder.getMediaGrid(mediaGridViewHolder).setOnMediaGridClickListener(this);
            updateCheckState(valueOf, MediaGridViewHolder.getMediaGrid(mediaGridViewHolder));
        }
    }

    /**
     * Either branch enables the check for a selected item and disables it for an unselected one
     * once the limit is reached. For example, with a limit of 9 and 9 chosen, every other cell is
     * greyed out.
     */
    public final void updateCheckState(Item item, MediaGrid mediaGrid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1682980141")) {
            ipChange.ipc$dispatch("-1682980141", new Object[]{this, item, mediaGrid});
        } else if (this.mSpec.countable) {
            int checkedNum = this.mSelectedCollection.checkedNumOf(item);
            // A positive number is the item's place in the selection order; Integer.MIN_VALUE is
            // written for a disabled unselected cell.
            if (checkedNum > 0) {
                mediaGrid.setCheckEnabled(true);
                mediaGrid.setCheckedNum(checkedNum);
            } else if (this.mSelectedCollection.maxSelectableReached()) {
                mediaGrid.setCheckEnabled(false);
                mediaGrid.setCheckedNum(Integer.MIN_VALUE);
            } else {
                mediaGrid.setCheckEnabled(true);
                mediaGrid.setCheckedNum(checkedNum);
            }
        } else if (this.mSelectedCollection.isSelected(item)) {
            mediaGrid.setCheckEnabled(true);
            mediaGrid.setChecked(true);
        } else if (this.mSelectedCollection.maxSelectableReached()) {
            mediaGrid.setCheckEnabled(false);
            mediaGrid.setChecked(false);
        } else {
            mediaGrid.setCheckEnabled(true);
            mediaGrid.setChecked(false);
        }
    }

    @Override
    public void onThumbnailClick(ImageView imageView, Item item, RecyclerView.ViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1873657102")) {
            ipChange.ipc$dispatch("-1873657102", new Object[]{this, imageView, item, viewHolder});
        } else if (this.mMediaClickListener != null) {
            // No album is known at this level, so null is passed along with the item and its
            // adapter position.
            this.mMediaClickListener.onMediaClick(null, item, viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onCheckViewClick(CheckView checkView, Item item, RecyclerView.ViewHolder viewHolder) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1644773329")) {
            ipChange.ipc$dispatch("-1644773329", new Object[]{this, checkView, item, viewHolder});
        } else if (this.mSpec.countable) {
            // In numbered mode, Integer.MIN_VALUE from checkedNumOf means not selected, and any
            // other value means the tap removes the item.
            if (this.mSelectedCollection.checkedNumOf(item) == Integer.MIN_VALUE) {
                // Adding is allowed only when canSelect finds no reason to refuse; a refused tap
                // leaves the selection and grid unchanged.
                if (canSelect(viewHolder.itemView.getContext(), item)) {
                    this.mSelectedCollection.add(item);
                    onSelectionChanged();
                }
            } else {
                this.mSelectedCollection.remove(item);
                onSelectionChanged();
            }
        } else if (this.mSelectedCollection.isSelected(item)) {
            this.mSelectedCollection.remove(item);
            onSelectionChanged();
        } else if (canSelect(viewHolder.itemView.getContext(), item)) {
            this.mSelectedCollection.add(item);
            onSelectionChanged();
        }
    }

    /**
     * Rebinds every cell rather than just the tapped one, because one change can renumber other
     * cells or change whether they are enabled.
     */
    public void onSelectionChanged() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "340168866")) {
            ipChange.ipc$dispatch("340168866", new Object[]{this});
            return;
        }
        notifyDataSetChanged();
        if (this.mUpdateListener != null) {
            this.mUpdateListener.onUpdate();
        }
    }

    @Override
    public int getItemViewType(int i, Cursor cursor) {
        IpChange ipChange = $ipChange;
        // Each row's type comes from the cursor row itself: capture rows map to 1 and all others
        // to 2.
        return AndroidInstantRuntime.support(ipChange, "-431145373") ? ((Integer) ipChange.ipc$dispatch("-431145373", new Object[]{this, Integer.valueOf(i), cursor})).intValue() : Item.valueOf(cursor).isCapture() ? 1 : 2;
    }

    /**
     * Asks the selection for a reason to refuse the item and hands that reason to
     * IncapableCause.handleCause; the item is selectable only when there is no reason.
     */
    public final boolean canSelect(Context context, Item item) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-55487483")) {
            return ((Boolean) ipChange.ipc$dispatch("-55487483", new Object[]{this, context, item})).booleanValue();
        }
        IncapableCause cause = this.mSelectedCollection.getIncapableCause(item);
        IncapableCause.handleCause(context, cause);
        return cause == null;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-773960309")) {
            ipChange.ipc$dispatch("-773960309", new Object[]{this, onUpdateListener});
        } else {
            this.mUpdateListener = onUpdateListener;
        }
    }

    public void setOnMediaClickListener(OnMediaClickListener onMediaClickListener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-384950325")) {
            ipChange.ipc$dispatch("-384950325", new Object[]{this, onMediaClickListener});
            return;
        }
        this.mMediaClickListener = onMediaClickListener;
    }

    public final int getItemSize(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "173174606")) {
            return ((Integer) ipChange.ipc$dispatch("173174606", new Object[]{this, context})).intValue();
        }
        // Because 0 means not computed, a result that rounds down to 0 is worked out again on
        // every call.
        if (this.mItemSize == 0) {
            // Screen width minus the gaps between columns, split over the span count and scaled by the spec
            int spanCount = ((GridLayoutManager) this.mRecyclerView.getLayoutManager()).getSpanCount();
            // For example, a 1080 px wide screen, 4 columns, 4 px spacing and a scale of 0.5 give
            // (1080 − 3 × 4) / 4 = 267, then 267 × 0.5 = 133.5, truncated to 133.
            this.mItemSize = (int) (((int) ((((float) (context.getResources().getDisplayMetrics().widthPixels - (context.getResources().getDimensionPixelSize(R.dimen.media_grid_spacing) * (spanCount - 1)))) * 1.0f) / ((float) spanCount))) * this.mSpec.thumbnailScale);
        }
        return this.mItemSize;
    }
}
