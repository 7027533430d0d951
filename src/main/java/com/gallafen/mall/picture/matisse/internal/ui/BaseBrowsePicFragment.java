/*
 * Shows a swipeable pager of pictures from the fragment's arguments. onViewCreated reads the
 * thumbnail list, start position, long-press and delete flags and description into fields.
 * initView then reads the "urls" list and builds the pager from it and those fields, so it must
 * run after onViewCreated. If no urls are supplied, the fragment pops itself.
 */
package com.gallafen.mall.picture.matisse.internal.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment;
import com.gallafen.mall.picture.matisse.internal.ui.adapter.SamplePagerAdapter;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

import i.l.j.g0.b.R;

import java.util.ArrayList;

public class BaseBrowsePicFragment extends BaseBizRootViewFragment {

    public PreviewViewPager mViewPager;
    public SamplePagerAdapter mPagerAdapter;
    /**
     * Stays 0 until initView finds a urls list, then holds its size.
     */
    public int mCount = 0;
    public ArrayList<String> mFirstThumbnail;
    public int mPosition;
    public boolean mCanLongPres;
    public boolean mIsShowDelete;
    public String mDesc;

    @Override
    public int getContentLayout() {
        return 0;
    }

    @Override
    public void onInitView(View rootView) {

    }

    /**
     * Needs the root view to contain a view_pager. mFirstThumbnail, mPosition and mIsShowDelete
     * must already be filled from the arguments.
     */
    public void initView() {
        mViewPager = getMRootView().findViewById(R.id.view_pager);
        Bundle bundle = getBundleArguments();
        ArrayList<String> sources = null;
        if (bundle != null) {
            sources = bundle.getStringArrayList("urls");
        }
        // A missing bundle or missing "urls" key leaves sources null, so the fragment is popped
        // and no adapter is created.
        if (null != sources) {
            mCount = sources.size();
            mPagerAdapter = new SamplePagerAdapter(this, sources, mFirstThumbnail);
            // The delete flag is passed to the adapter as its refresh setting.
            mPagerAdapter.setNeedsRefresh(mIsShowDelete);
            mViewPager.setAdapter(mPagerAdapter);
            mViewPager.setCurrentItem(mPosition);
        } else {
            popFragment(false);
        }
    }

    @Override
    public void onDestroy() {
        if (mViewPager != null) {
            mViewPager = null;
        }

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getBundleArguments();
        if (null != bundle) {
            mFirstThumbnail = bundle.getStringArrayList("thumbnail");
            mPosition = bundle.getInt("position", 0);
            // The key is spelled "mCanLongpres" and defaults to true. Without a bundle the field
            // keeps false.
            mCanLongPres = bundle.getBoolean("mCanLongpres", true);
            mDesc = bundle.getString("desc");
            setIsCanLongPres(mCanLongPres);
            setIsShowDelete(bundle.getBoolean("showdelete", false));
        }
    }


    /**
     * set whether long press is allowed
     */
    public void setIsCanLongPres(boolean canLongpres) {
        mCanLongPres = canLongpres;
    }

    public void setIsShowDelete(boolean showDelete) {
        mIsShowDelete = showDelete;
    }
}
