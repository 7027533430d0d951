package com.zhihu.matisse.internal.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.AlbumMediaCollection;
import com.zhihu.matisse.internal.ui.adapter.PreviewPagerAdapter;

import h.e0.a.m.a.c;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview items in a {@link Album}.
 */
public class AlbumPreviewFragment extends BasePreviewFragment implements AlbumMediaCollection.a_2 {

    public static final String EXTRA_ALBUM = "extra_album";
    public static final String EXTRA_ITEM = "extra_item";

    public AlbumMediaCollection mCollection = new AlbumMediaCollection();
    public boolean mIsAlreadySetPosition;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!c.b().e_5) {
            //条件不满足时直接关闭当前页面
            popFragment();
            return;
        }

        // Attach the collection before loading the album, so load results reach onAlbumMediaLoad.
        mCollection.a(this, this);
        Album album = getBundleArguments().getParcelable(EXTRA_ALBUM);
        mCollection.a(album);
        Item item = getBundleArguments().getParcelable(EXTRA_ITEM);
        // Countable mode shows the item's selection number; otherwise only a checked state is
        // shown.
        if (mIsCountable) {
            mCheckView.setCheckedNum(mSelectedCollection.a_10(item));
        } else {
            mCheckView.setChecked(mSelectedCollection.b(item));
        }
        updateSize(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the media collection when the fragment is destroyed.
        mCollection.a();
    }

    @Override
    public void onAlbumMediaLoad(Cursor cursor) {
        if (cursor == null){
            return;
        }

        List<Item> items = new ArrayList<>();
        while (cursor.moveToNext()) {
            items.add(Item.valueOf(cursor));
        }
        // An empty load leaves the adapter and pager position untouched.
        if (items.isEmpty()) {
            return;
        }
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) mPager.getAdapter();
        adapter.a(items);
        adapter.notifyDataSetChanged();
        // Jump to the opened item only on the first non-empty load, so later reloads keep the
        // user's page.
        if (!mIsAlreadySetPosition) {
            mIsAlreadySetPosition = true;
            Item selected = getBundleArguments().getParcelable(EXTRA_ITEM);
            // indexOf relies on Item equality and gives -1 when the item is absent. mPreviousPos
            // is kept equal to the pager index.
            int selectedIndex = items.indexOf(selected);
            mPager.setCurrentItem(selectedIndex, false);
            mPreviousPos = selectedIndex;
        }
        checkShowSelectedLayout();
    }

    @Override
    public void onAlbumMediaReset() {

    }
}
