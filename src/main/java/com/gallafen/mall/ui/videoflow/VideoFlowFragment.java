/*
 * Shows a vertically paged feed of recommended videos for one post, loading it five items per page
 * from VideoFeedApi and showing each item in a VideoDetailFragment through
 * VideoDetailFragmentPagerAdapter. The first page replaces the list and decides which status
 * overlay to show: under review, deleted, or none. Later pages wait in pendingList until the pager
 * stops scrolling, then they are appended. Scrolling to the last item requests the next page while
 * hasMore is set and no request is running. The fragment is tied to its parent frame by flowId: it
 * reacts only to a GuideEvent carrying that id, and it posts a CloseEvent with that id when the
 * close button is tapped.
 */
package com.gallafen.mall.ui.videoflow;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.entity.videoflow.CloseEvent;
import com.gallafen.mall.entity.videoflow.GuideEvent;
import com.gallafen.mall.entity.videoflow.VideoFlowInfo;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityRecommendVideoFeedListGetResponse;
import com.gallafen.mall.network.MtopCallback;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.gallafen.mall.widget.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频流详情
 */
public class VideoFlowFragment extends Fragment implements View.OnClickListener {

    private VerticalViewPager videoPager;

    private VideoDetailFragmentPagerAdapter pagerAdapter;

    private List<VideoFlowInfo> videoList;

    /**
     * Session id read from the "id" argument; it is matched against GuideEvent.id and sent in
     * CloseEvent, so only the owning frame reacts.
     */
    private int flowId;

    private long postId;

    private int action;

    private int currentIndex = 0;

    private FrameLayout guideLayout;

    protected View rootView;

    private View loadLayout;

    private TextView loadMsgView;

    private Button retryButton;

    private View loadingView;

    /**
     * Next-page results that arrived while the pager was scrolling; null when nothing is waiting.
     */
    private List<VideoFlowInfo> pendingList ;

    private FragmentManager childFragmentManager;

    /**
     * True while a request is running; a scroll-end checks it before starting another page load.
     */
    private boolean loading = true;

    /**
     * Cleared by a failed request or an empty page, which stops further paging until retry sets it
     * again.
     */
    private boolean hasMore = true;

    /**
     * Next page to request; it advances only after a non-empty result, so 1 always means the first
     * load, which replaces the list.
     */
    private int page = 1;

    private void initViews() {
        guideLayout = (FrameLayout) rootView.findViewById(R.id.flyt_guide);
        // Any touch on the guide overlay dismisses it; returning false leaves the touch unconsumed
        // by this listener.
        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                guideLayout.removeAllViews();
                guideLayout.setVisibility(View.GONE);
                return false;
            }
        });
        loadLayout = rootView.findViewById(R.id.llyt_load);
        loadMsgView = (TextView) rootView.findViewById(R.id.tv_load_msg);
        retryButton = (Button) rootView.findViewById(R.id.btn_load_retry);
        retryButton.setOnClickListener(this);
        loadingView = rootView.findViewById(R.id.loading);
        loadingView.setVisibility(View.GONE);
        ImageView bt = (ImageView) rootView.findViewById(R.id.btn_close);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogClient.uploadAppStatistics(JymApplication.getAppContext(),"coc_video_detail_click",
                        "close",String.valueOf(postId),"");
                EventBus.getDefault().post(new CloseEvent(flowId));
            }
        });
    }

    /**
     * Requests page number page with a page size of 5 for postId; both callbacks clear loading and
     * hide the spinner.
     */
    private void loadVideos(){
        if (page == 1){
            loadingView.setVisibility(View.VISIBLE);
        }

        loading = true;
        VideoFeedApi.fetchRecommendVideos(String.valueOf(postId),
                page,5L, new MtopCallback(){

                    @Override
                    public void onFail(int requestType, MtopResponse mtopResponse, Object context, int errorType) {
                        super.onFail(requestType, mtopResponse, context, errorType);
                        // errorType 1 shows the system-error message and any other failure shows
                        // the load-failure message; both keep the retry button visible and stop
                        // paging.
                        if ( errorType == 1){
                            showStatus(true,"系统异常");
                        }else {
                            showStatus(true,"视频加载失败");
                        }
                        loadingView.setVisibility(View.GONE);
                        loading = false;
                        hasMore = false;
                    }

                    @Override
                    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
                        MtopJymAppserverCommunityRecommendVideoFeedListGetResponse response = (MtopJymAppserverCommunityRecommendVideoFeedListGetResponse) baseOutDo;
                        if (response != null && response.getData() != null && response.getData().result != null && response.getData().result.size()>0){
                            // Only the first item of the first page decides the overlay:
                            // postStatus 1 shows the under-review message with retry, 4 shows the
                            // deleted message without retry, and any other value hides the
                            // overlay.
                            if (page == 1){
                                if (response.getData().result.get(0).postStatus == 1){
                                    showStatus(true,"视频审核中");
                                }else if (response.getData().result.get(0).postStatus == 4){
                                    showStatus(false,"视频已被删除");
                                }else{
                                    hideRetry();
                                }
                                videoList.clear();
                                videoList.addAll(response.getData().result);
                                pagerAdapter.setData(videoList);
                            }else{
                                pendingList = response.getData().result;
                                if (!videoPager.isScrolling()){
                                    flushPendingVideos();
                                }
                            }
                            page ++;
                        }else{
                            hasMore = false;
                        }
                        loading = false;
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Appends the waiting page and nulls pendingList, so the next scroll-end does not add it
     * twice.
     */
    private void flushPendingVideos() {
        if (pendingList!=null && pagerAdapter != null){
            pagerAdapter.addData(pendingList);
            loading = false;
            pendingList = null;
        }
    }

    private void hideRetry(){
        retryButton.setVisibility(View.GONE);
        loadLayout.setVisibility(View.GONE);
    }

    private void setupPager() {
        videoPager = (VerticalViewPager) rootView.findViewById(R.id.vp_videos);
        videoPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Keeps one page on each side of the current video alive.
        videoPager.setOffscreenPageLimit(1);
        videoPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
            @Override
            public void onScrollStateChanged(int position, int positionOffset, boolean isScrolling) {
                // Work runs only once the scroll settles. A waiting page is flushed first, and a
                // new load is considered only when nothing is waiting; for example, with 5 items,
                // stopping at position 4 (4 >= 5 - 1) requests the next page.
                if (!isScrolling){
                    if (pendingList != null){
                        flushPendingVideos();
                    }else{
                        if (hasMore && !loading){
                            if (position >= pagerAdapter.getData().size() -1){
                                loading = true;
                                loadVideos();
                            }
                        }
                    }
                    // Posted so the current item is read after the pager has settled; that video
                    // fragment is then told it is selected.
                    videoPager.post(new Runnable() {
                        @Override
                        public void run() {
                            VideoDetailFragment fragment = getVideoFragment(videoPager.getCurrentItem());
                            if (fragment != null){
                                fragment.onSelected();
                            }
                        }
                    });

                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The overlay follows the selected item: postStatus 1 means under review, while
                // postStatus 4 or a missing videoInfo both show the deleted message.
                VideoFlowInfo info = pagerAdapter.getData().get(currentIndex);
                if (info.postStatus ==1){
                    showStatus(true,"视频审核中");
                }else if (info.postStatus != 4 && info.videoInfo != null){
                    hideRetry();
                }else{
                    showStatus(false,"视频已被删除");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Restores an existing list when the pager is rebuilt and jumps back to the last selected
        // index.
        pagerAdapter = new VideoDetailFragmentPagerAdapter(flowId,childFragmentManager, 0, "",action);
        videoPager.setAdapter(pagerAdapter);
        if (videoList != null && !videoList.isEmpty()){
            pagerAdapter.setData(videoList);
        }
        videoPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onClick(View view) {
        if (view == retryButton){
            // Retry restarts from page 1, so a successful reload replaces the whole list instead
            // of appending to it.
            page = 1;
            hasMore = true;
            loadVideos();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null){
            flowId = arg.getInt("id");
            postId = arg.getLong("post_id");
            action = arg.getInt("action");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every view creation and unregistered in onDestroyView, which keeps
        // subscriptions balanced across view rebuilds.
        EventBus.getDefault().register(this);
        // The inflated view is kept in rootView and reused, so setup and the first load run only
        // the first time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.video_flow_fragment,

                    null);
            childFragmentManager = getChildFragmentManager();
            initViews();
            setupPager();
            if (videoList == null || videoList.isEmpty()) {
                videoList = new ArrayList<>();
                loadVideos();
            }
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(final GuideEvent event){
        if (event.id != flowId){
            return;
        }
        // A guide matching this session's id appears after an 8 second delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide(event.type);
            }
        },8000L);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (videoPager != null){
            VideoDetailFragment fragment = getVideoFragment(videoPager.getCurrentItem());
            if (fragment != null){
                fragment.onParentVisibilityChanged(isVisibleToUser);
            }
        }
    }

    /**
     * Lets the current video fragment consume Back; returns false when there is no pager or no
     * fragment is found.
     */
    public boolean handleBackPressed(){
        if (videoPager != null){
            VideoDetailFragment fragment = getVideoFragment(videoPager.getCurrentItem());
            if (fragment != null){
                return fragment.onBackPressed();
            }
        }
        return false;
    }

    /**
     * Finds the child fragment by the adapter's tag for position; returns null when the list is
     * empty or no VideoDetailFragment is attached under that tag.
     */
    private VideoDetailFragment getVideoFragment(int position){
        if (childFragmentManager != null && pagerAdapter != null && pagerAdapter.getData() != null && !pagerAdapter.getData().isEmpty()) {
            Fragment fragment = childFragmentManager.findFragmentByTag(pagerAdapter.getFragmentTag(position));
            if (fragment != null && fragment instanceof VideoDetailFragment) {
                return (VideoDetailFragment) fragment;
            }
        }
        return null;
    }

    /**
     * type 1 inflates the left-slide guide and type 2 the like guide; any other type leaves the
     * overlay empty with its visibility unchanged.
     */
    private void showGuide(int type){
        guideLayout.removeAllViews();
        if (getContext() == null) {
            return;
        }
        View view = null;
        if (type == 1){
            view = LayoutInflater.from(getContext()).inflate(R.layout.video_flow_guide_left_slide,null);
        }
        else if (type == 2){
            view = LayoutInflater.from(getContext()).inflate(R.layout.video_flow_guide_like,null);
        }
        if (view != null){
            guideLayout.addView(view);
            guideLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With show true the message is text-only and the retry button shows; with false, retry and
     * the spinner are hidden and the deleted icon sits above the text with 20dp padding. Bounds
     * are set on the drawable because setCompoundDrawables draws nothing without them.
     */
    private void showStatus(boolean show,String msg ){
        if (show){
            retryButton.setVisibility(View.VISIBLE);
            loadMsgView.setText(msg);
            loadMsgView.setCompoundDrawables(null,null,null,null);
        }else{
            retryButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            loadMsgView.setText(msg);
            Drawable drawable = getResources().getDrawable(R.drawable.video_flow_deleted);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            loadMsgView.setCompoundDrawables(null,drawable,null,null);
            loadMsgView.setCompoundDrawablePadding(DensityUtil.dip2px(getContext(),20.0F));
        }
        loadLayout.setVisibility(View.VISIBLE);
    }
}
