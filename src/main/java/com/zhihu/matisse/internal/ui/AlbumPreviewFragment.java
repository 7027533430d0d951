/*
 * Shows one album's media in the base preview pager, opening at the item passed in the arguments.
 * onViewCreated starts the AlbumMediaCollection load and sets the check view from that item's
 * selection state. The collection then calls onAlbumMediaLoad with a cursor, and its rows become
 * Items appended to the pager's adapter. The start page is chosen only on the first non-empty
 * load, and onDestroy calls onDestroy on the collection.
 */
package com.zhihu.matisse.internal.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zhihu.matisse.internal.entity.Album;
import com.gallafen.mall.picture.matisse.internal.entity.Item;
import com.gallafen.mall.picture.matisse.internal.ui.BasePreviewFragment;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.ui.adapter.PreviewPagerAdapter;

import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview items in a {@link Album}.
 */
public class AlbumPreviewFragment extends BasePreviewFragment implements AlbumMediaCollection.AlbumMediaCallbacks {

    /**
     * Argument keys: the Album to load and the Item to open first.
     */
    public static final String EXTRA_ALBUM = "extra_album";
    public static final String EXTRA_ITEM = "extra_item";

    public AlbumMediaCollection mCollection = new AlbumMediaCollection();
    /**
     * Ensures the pager jumps to the requested item only once, even if onAlbumMediaLoad runs
     * again.
     */
    public boolean mIsAlreadySetPosition;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!SelectionSpec.getInstance().enablePreview) {
            //条件不满足时直接关闭当前页面
            popFragment();
            return;
        }

        mCollection.onCreate(getContext(), this);
        Album album = getBundleArguments().getParcelable(EXTRA_ALBUM);
        mCollection.load(album);
        Item item = getBundleArguments().getParcelable(EXTRA_ITEM);
        // In countable mode the view shows the item's selection number; otherwise it shows a plain
        // checked state.
        if (mIsCountable) {
            mCheckView.setCheckedNum(mSelectedCollection.checkedNumOf(item));
        } else {
            mCheckView.setChecked(mSelectedCollection.isSelected(item));
        }
        updateSize(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCollection.onDestroy();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        if (cursor == null){
            return;
        }

        List<Item> items = new ArrayList<>();
        // Reads from the cursor's current position to its end, so rows already passed are not
        // read.
        while (cursor.moveToNext()) {
            items.add(Item.valueOf(cursor));
        }
        // An empty batch leaves the adapter, the position and the selected layout untouched.
        if (items.isEmpty()) {
            return;
        }
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) mPager.getAdapter();
        adapter.addAll(items);
        adapter.notifyDataSetChanged();
        if (!mIsAlreadySetPosition) {
            mIsAlreadySetPosition = true;
            Item selected = getBundleArguments().getParcelable(EXTRA_ITEM);
            // indexOf returns -1 when the item is not equal to any item in this batch, so Math.max
            // turns -1 into 0 and the pager opens at the first page.
            int selectedIndex = Math.max(items.indexOf(selected), 0);
            mPager.setCurrentItem(selectedIndex, false);
            // Records the start page as the previous position so it matches where the pager now
            // stands.
            mPreviousPos = selectedIndex;
        }
        checkShowSelectedLayout();
    }

    @Override
    public void onAlbumMediaReset() {

    }
}
