/*
 * Hosts a two-page horizontal pager: page 0 is the VideoFlowFragment feed and page 1 is the
 * VideoPersonalFragment profile, and swiping stays off until a RefreshPersonalEvent brings a
 * non-empty uid. A per-instance sessionId is passed to both children as "id" and filters
 * CloseEvent, RefreshPersonalEvent and SwitchTabEvent, so several open frames do not react to each
 * other's events. The id survives recreation through the saved state. Back first returns to the
 * feed page, and only then is it handed to the feed.
 */
package com.gallafen.mall.ui.videoflow;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.entity.videoflow.CloseEvent;
import com.gallafen.mall.entity.videoflow.RefreshPersonalEvent;
import com.gallafen.mall.entity.videoflow.SwitchTabEvent;
import com.gallafen.mall.widget.CustomScrollViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频流详情-框架
 */
public class VideoFlowFrameFragment extends Fragment {

    protected View rootView;

    private CustomScrollViewPager pager;

    private FragmentPagerAdapter pagerAdapter;

    private int pageCount = 2;

    private int currentPage  = 0;

    private Fragment videoFragment;
    private Fragment personalFragment;

    /**
     * Taken from hashCode at construction and replaced in onCreate by the saved value after
     * recreation.
     */
    private int sessionId;

    private long postId;

    private int action;

    public VideoFlowFrameFragment(){
        sessionId = hashCode();
    }

    private void setupPager() {
        pager = (CustomScrollViewPager) rootView.findViewById(R.id.vp);
        pager.setOffscreenPageLimit(2);
        pager.setEnableScroll(false);
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()){
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    videoFragment = fragment;
                } else if (position == 1) {
                    personalFragment = fragment;
                }
                return fragment;
            }

            @Override
            public Fragment getItem(int position) {
                // Both pages get the session id; only the feed also gets post_id and action.
                Fragment fragment = null;
                Bundle bundle = new Bundle();
                bundle.putInt("id", sessionId);
                switch (position){
                    case 0:
                        videoFragment = new VideoFlowFragment();
                        bundle.putLong("post_id",postId);
                        bundle.putInt("action",action);
                        fragment = videoFragment;
                        break;
                    case 1:
                        personalFragment = new VideoPersonalFragment();
                        fragment = personalFragment;
                        break;
                }
                fragment.setArguments(bundle);
                return fragment;
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i2) {
                    
                }

                @Override
                public void onPageSelected(int i) {
                    // Opening the profile page is logged as a left slide.
                    currentPage = i;
                    if (i == 1){
                        LogClient.uploadAppStatistics(JymApplication.getAppContext(),"coc_video_detail_slide",
                                "left_slide",String.valueOf(postId),"");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    
                }
            });
        pager.setCurrentItem(currentPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseEvent(CloseEvent event){
        // Finishes the hosting activity only for a close request from this frame's own feed.
        if (event.id == sessionId) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring the saved id keeps events from restored children matching, since their
        // arguments still hold the old id.
        if (savedInstanceState != null) {
            sessionId = savedInstanceState.getInt("session_id", sessionId);
        }
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // gone.
        EventBus.getDefault().register(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            postId = bundle.getLong("post_id");
            action = bundle.getInt("action");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.video_flow_frame_fragment, null);
            setupPager();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("session_id", sessionId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPersonalEvent(RefreshPersonalEvent event){
        if (event.id != sessionId){
            return ;
        }
        // Swiping to the profile is allowed only when a uid is known; the profile fragment is
        // updated if it exists.
        pager.setEnableScroll(!TextUtils.isEmpty(event.uid));
        if (personalFragment != null){
            ((VideoPersonalFragment)personalFragment).refreshPersonal(event.uid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchTabEvent(SwitchTabEvent event){
        if (event.id != sessionId){
            return ;
        }
        if (pager != null){
            pager.setCurrentItem(event.index);
        }
    }

    public boolean handleBackPressed(){
        // On the profile page, Back returns to the feed; otherwise the feed's current video
        // decides.
        if ( currentPage != 0){
            pager.setCurrentItem(0);
            return true;
        }
        if (videoFragment != null && videoFragment instanceof VideoFlowFragment){
            return ((VideoFlowFragment)videoFragment).handleBackPressed();
        }
        return false;
    }
}
