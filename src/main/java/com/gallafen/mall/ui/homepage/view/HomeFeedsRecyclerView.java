/*
 * Fills one feeds page with recommended goods in a two-column staggered grid and pages through
 * them with the adapter's load-more hook. load asks the home view model for a page, parses the
 * answer in the callback and posts the result to this view. show then replaces the list for page 1
 * or appends to it, moves the page counter only when data arrives, and tells the adapter whether
 * more may follow. While attached, the view listens on the default EventBus so a scroll-to-top
 * message for its page id brings it back to the first item. setGameBean must be called before any
 * load, which otherwise does nothing.
 */
package com.gallafen.mall.ui.homepage.view;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.mall.mtop.pojo.home.MtopJymAppserverHomeGetHomeRecommendGoodsListResponse;
import com.gallafen.mall.network.MtopRequestTask;
import com.gallafen.mall.ui.homepage.HomePageViewModel;
import com.gallafen.mall.ui.homepage.adapter.HomeFeedsDataAdapter;
import com.gallafen.mall.ui.homepage.bean.FeedsBean;
import com.gallafen.mall.ui.homepage.bean.FeedsViewScrollToTopMsg;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * One page of the home feeds: the recommended goods of one game (the tab's ItemBean), two per row,
 * loaded page by page (PAGE_SIZE a page, a shorter page is the last) from the recommend-goods-list api;
 * the answer's result holds the feeds as
 * {"layout":{"components":[...]}} like the home config.
 */
public class HomeFeedsRecyclerView extends ChildRecyclerView implements BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Requested page size, and also the threshold below which an answer counts as the last page.
     */
    private static final int PAGE_SIZE = 20;

    private final HomeFeedsDataAdapter adapter = new HomeFeedsDataAdapter();
    /**
     * The game this page shows. Its id is both the request's filter and the page id that
     * scroll-to-top messages are matched against.
     */
    private ItemBean gameBean;
    /**
     * Last page shown, 1-based; load-more asks for page + 1. It stays unchanged after an empty or
     * failed answer.
     */
    private int page;

    public HomeFeedsRecyclerView(@NonNull Context context) {
        super(context);
        setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter.setOnLoadMoreListener(this);
        setAdapter(adapter);
    }

    public void setGameBean(ItemBean gameBean) {
        this.gameBean = gameBean;
        // Copies the id into the page id so parent lookups and scroll messages can find this page;
        // a null bean throws here.
        setPageId(gameBean.getId());
    }

    /** Shows the first page, from the cache when there is one; a page that has data keeps it. */
    public void loadData() {
        // Only an empty page loads, so coming back to a page keeps its list.
        if (adapter.getData().isEmpty()) {
            // Loads page 1 with the cache allowed; refresh and load-more pass false.
            load(1, true);
        }
    }

    /** Loads the first page again from the server. */
    public void refresh() {
        load(1, false);
    }

    @Override
    public void onLoadMoreRequested() {
        load(page + 1, false);
    }

    private void load(final int pageToLoad, boolean useCache) {
        if (gameBean == null) {
            // Without a game no request is made, and the adapter's load-more state is left as it
            // is.
            return;
        }
        HomePageViewModel.Companion.fetchFeedsList(useCache, pageToLoad, PAGE_SIZE, gameBean.getId(),
                new MtopRequestTask.Callback() {
                    @Override
                    public void onSuccess(MtopResponse response, BaseOutDo bod) {
                        final List<FeedsBean> feeds = parse(bod);
                        // Posts to this view before touching the adapter. The captured pageToLoad
                        // makes a late answer show as the page it was asked for.
                        post(() -> show(pageToLoad, feeds));
                    }

                    @Override
                    public void onError(MtopResponse response, int errorCode) {
                        // A failed request only ends the load-more in progress. page is unchanged,
                        // so the next load-more asks for the same page again.
                        post(adapter::loadMoreComplete);
                    }
                });
    }

    private static List<FeedsBean> parse(BaseOutDo bod) {
        try {
            // A wrong response class, null data or invalid JSON all end in the catch and return
            // null, which show treats as no data.
            String result = ((MtopJymAppserverHomeGetHomeRecommendGoodsListResponse) bod).getData().result;
            JSONObject layout = new JSONObject(result).optJSONObject("layout");
            // A missing layout gives an empty string; Gson returns null for empty input, which
            // again counts as no data.
            String components = layout != null ? layout.optString("components", "") : "";
            return new Gson().fromJson(components, new TypeToken<List<FeedsBean>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }

    private void show(int loadedPage, List<FeedsBean> feeds) {
        if (feeds == null || feeds.isEmpty()) {
            if (loadedPage == 1) {
                // An empty first page clears stale items; an empty later page keeps what is
                // already shown.
                adapter.setNewData(null);
            }
            adapter.loadMoreEnd();
            return;
        }
        // Advances only when data arrives: page 2 with 20 items sets page to 2, so the next
        // load-more asks for page 3.
        page = loadedPage;
        if (loadedPage == 1) {
            adapter.setNewData(feeds);
        } else {
            adapter.addData(feeds);
        }
        // A page shorter than PAGE_SIZE is the last one, as the app's other paged lists take it.
        if (feeds.size() < PAGE_SIZE) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(FeedsViewScrollToTopMsg msg) {
        // Every attached feeds page hears the same message; only the one whose page id matches
        // scrolls.
        if (msg.getPageId() == getPageId()) {
            scrollToPosition(0);
        }
    }
}
