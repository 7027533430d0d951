/*
 * Shows a swipeable preview of the items the user has already selected, with a page counter in the
 * title and a delete button that drops the current item from both the selection and the pager. The
 * base preview fragment supplies the pager, adapter, check view and selection collection that
 * onViewCreated sets up. The selected items and the start page come from the fragment arguments.
 * The fragment's own page listener is replaced by one that only refreshes the counter. When the
 * last item is deleted, the fragment leaves through the back-press path.
 */
package com.gallafen.mall.picture.matisse.internal.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.picture.R;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.gallafen.mall.picture.matisse.internal.entity.Item;

import java.util.ArrayList;

public class SelectedPreviewFragment extends BasePreviewFragment {
    public static transient IpChange $ipChange;
    public TextView mTvTitle;
    /**
     * Positional format taking the one-based page number, then the selection count, so page index
     * 0 of 3 selected items reads "1/3".
     */
    public String mFormatText = "%1$s/%2$s";

    /**
     * Reads the live pager position and selection count on each call, so it must run after any
     * change to either to keep the title correct.
     */
    private void updateCountText() {
        IpChange ipChange = $ipChange;
        // When the runtime reports support for this key, the call is forwarded to the dispatcher
        // and the body below is skipped; the same guard opens every method here.
        if (AndroidInstantRuntime.support(ipChange, "-1408963378")) {
            ipChange.ipc$dispatch("-1408963378", new Object[]{this});
            return;
        }
        mTvTitle.setText(String.format(mFormatText, Integer.valueOf(this.mPager.getCurrentItem() + 1), Integer.valueOf(this.mSelectedCollection.count())));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1361380895")) {
            ipChange.ipc$dispatch("1361380895", new Object[]{this, view, bundle});
            return;
        }
        // Both flags are set before super.onViewCreated, so they already hold when the base setup
        // runs.
        this.mIsChange = true;
        this.mIsHideBottom = true;
        super.onViewCreated(view, bundle);
        // With selected-item preview turned off in the shared spec, the fragment pops itself at
        // once and skips all further setup.
        if (!SelectionSpec.getInstance().selectedPreviewEnabled) {
            popFragment(false);
            return;
        }
        // 8 is View.GONE: the per-item check box is hidden here because this screen removes items
        // with the delete button.
        this.mCheckView.setVisibility(8);
        this.mTvTitle = (TextView) getMRootView().findViewById(R.id.tv_title);
        View findViewById = getMRootView().findViewById(R.id.iv_delete);
        findViewById.setVisibility(0);
        // Each guard turns an empty pager, an out-of-range position or a missing item into a no-op
        // instead of a failed lookup.
        findViewById.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-204182489")) {
                    ipChange.ipc$dispatch("-204182489", new Object[]{this, view});
                    return;
                }
                if (SelectedPreviewFragment.this.mAdapter.getCount() != 0) {
                    int currentItem = SelectedPreviewFragment.this.mPager.getCurrentItem();
                    if (currentItem >= 0 && currentItem < SelectedPreviewFragment.this.mAdapter.getCount()) {
                        Item item = SelectedPreviewFragment.this.mAdapter.getMediaItem(currentItem);
                        if (item != null) {
                            // The item is removed from the shared selection and from the adapter,
                            // so the grid selection and this pager stay in step; the title then
                            // shows the smaller count.
                            SelectedPreviewFragment.this.mSelectedCollection.remove(item);
                            SelectedPreviewFragment.this.mAdapter.removeItem(item);
                            SelectedPreviewFragment.this.updateCountText();
                            // Once nothing is left to show, the fragment closes through the
                            // back-press path rather than showing an empty pager.
                            if (SelectedPreviewFragment.this.mAdapter.getCount() == 0) {
                                SelectedPreviewFragment.this.onActivityBackPressed();
                            }
                        }
                    }
                }
            }
        });
        // Drops the listener the base class registered, so page changes here only refresh the
        // counter text.
        this.mPager.removeOnPageChangeListener(this);
        this.mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onPageScrollStateChanged(int i) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-523395542")) {
                    ipChange.ipc$dispatch("-523395542", new Object[]{this, Integer.valueOf(i)});
                }
            }

            @Override
            public void onPageScrolled(int i, float f, int i2) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "384955593")) {
                    ipChange.ipc$dispatch("384955593", new Object[]{this, Integer.valueOf(i), Float.valueOf(f), Integer.valueOf(i2)});
                }
            }

            @Override
            public void onPageSelected(int i) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1443580405")) {
                    ipChange.ipc$dispatch("1443580405", new Object[]{this, Integer.valueOf(i)});
                    return;
                }
                SelectedPreviewFragment.this.updateCountText();
            }
        });
        // Expects a nested bundle under "extra_default_bundle" holding the parcelable list
        // "state_selection"; if either is absent, this line fails.
        ArrayList parcelableArrayList = getBundleArguments().getBundle("extra_default_bundle").getParcelableArrayList("state_selection");
        this.mAdapter.addAll(parcelableArrayList);
        this.mAdapter.notifyDataSetChanged();
        // Setting the text before setCurrentItem covers a start position of 0, since selecting the
        // page the pager already shows may not call onPageSelected.
        updateCountText();
        int i = getBundleArguments().getInt("position", 0);
        this.mPager.setCurrentItem(i);
    }
}
