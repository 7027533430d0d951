/*
 * Backs a pager of video pages. data holds the videos, and getItem makes a fragment for a position
 * from the constructor's values. FragmentPagerAdapter keeps the fragments it has made under a tag,
 * which getFragmentTag rebuilds from the container id caught in instantiateItem.
 */
package com.gallafen.mall.ui.videoflow;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gallafen.mall.entity.videoflow.VideoFlowInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One VideoDetailFragment a video of the feed; a page's fragment is found again by getFragmentTag.
 */
public class VideoDetailFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<VideoFlowInfo> data = new ArrayList<>();
    private final int id;
    private final int feedType;
    private final String from;
    private final int action;
    private int containerId;

    public VideoDetailFragmentPagerAdapter(int id, FragmentManager fm, int feedType, String from, int action) {
        // With this behavior, the base adapter calls setUserVisibleHint on the pages' fragments as
        // the current page changes.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.id = id;
        this.feedType = feedType;
        this.from = from;
        this.action = action;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return VideoDetailFragment.newInstance(id, data.get(position), position, feedType, from, action);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Recorded here because the tag includes the pager's view id. Until the first page is made
        // it is 0, and the tags from getFragmentTag match nothing.
        containerId = container.getId();
        return super.instantiateItem(container, position);
    }

    /** The tag under which the page's fragment sits in the fragment manager. */
    public String getFragmentTag(int position) {
        // Follows FragmentPagerAdapter's own tag format. getItemId is not overridden, so it
        // returns the position, e.g. "android:switcher:<id>:2" for the third page.
        return "android:switcher:" + containerId + ":" + getItemId(position);
    }

    public List<VideoFlowInfo> getData() {
        return data;
    }

    public void setData(List<VideoFlowInfo> videos) {
        data.clear();
        if (videos != null) {
            data.addAll(videos);
        }
        // Fragments already made keep their tags and are found again, so getItem runs only for
        // positions that have none.
        notifyDataSetChanged();
    }

    public void addData(List<VideoFlowInfo> videos) {
        if (videos != null) {
            data.addAll(videos);
        }
        notifyDataSetChanged();
    }
}
