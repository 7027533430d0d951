/*
 * Full-screen picture pager (isImmerse returns true) built from URLs in the fragment arguments.
 * onViewCreated stores the thumbnail list, start position, long-press and delete flags and
 * description. initView reads mRootView and those stored values, so it must run after both are
 * set. It builds a SamplePagerAdapter from the "urls" list and opens it at mPosition, or finishes
 * the host activity when there is no list.
 */
package com.zhihu.matisse.internal.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.zhihu.matisse.internal.ui.adapter.SamplePagerAdapter;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;

import ui.resource.f_2;

import java.util.ArrayList;

public class BaseBrowsePicFragment extends BizFragment {

    public View mRootView;

    /**
     * Number of URLs shown; stays 0 until initView finds a URL list.
     */
    public int mCount = 0;

    public int mPosition;

    public ArrayList<String> mFirstThumbnail;

    public boolean mCanLongPres;

    public boolean mIsShowDelete;

    public String mDesc;

    public com.zhihu.matisse.internal.ui.widget.PreviewViewPager mViewPager;

    public SamplePagerAdapter mPagerAdapter;

    public void initView() {
        mViewPager = mRootView.findViewById(f_2.view_pager);
        Bundle bundle = getBundleArguments();
        ArrayList<String> picArray = null;
        if (bundle != null) {
            picArray = bundle.getStringArrayList("urls");
        }
        if (picArray != null) {
            mCount = picArray.size();
            mPagerAdapter = new SamplePagerAdapter(this, picArray, mFirstThumbnail);
            mPagerAdapter.a(mIsShowDelete);
            mViewPager.setAdapter(mPagerAdapter);
            // mPosition comes from the "position" argument, defaulting to 0.
            mViewPager.setCurrentItem(mPosition);
        } else {
            // With no URL list there is nothing to show, so the whole host activity is closed, not
            // just this fragment.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment first, then still returns the superclass result.
        popFragment();
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (mViewPager != null) {
            // Clears the pager reference so the destroyed fragment no longer holds that view.
            mViewPager = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean isImmerse() {
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle intent = getBundleArguments();
        if (intent != null) {
            mFirstThumbnail = intent.getStringArrayList("thumbnail");
            mPosition = intent.getInt("position", 0);
            // When a key is absent, long-press defaults to enabled and the delete option to
            // hidden.
            mCanLongPres = intent.getBoolean("mCanLongpres", true);
            mDesc = intent.getString("desc");
            setIsCanLongPres(mCanLongPres);
            setIsShowDelete(intent.getBoolean("showdelete", false));
        }
    }

    public void setIsCanLongPres(boolean isCanLongPres){
        mCanLongPres = isCanLongPres;
    }

    public void setIsShowDelete(boolean showDelete) {
        mIsShowDelete = showDelete;
    }
}
