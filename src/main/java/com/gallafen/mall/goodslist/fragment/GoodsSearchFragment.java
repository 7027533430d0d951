/*
 * Shows the search-history and hot-search keyword chips for the goods list activity, and reports
 * views and taps of those chips for statistics. onInitView binds the views, gets the
 * activity-scoped view model, asks it to load history and hot keywords, and observes its two
 * LiveData streams; each emission rebuilds a FlowLayout of chips through updateHistorySearch or
 * updateHotSearch. Tapping a chip writes its keyword into the activity's search box and starts a
 * search there. Every chip sends one exposure stat when built and one click stat when tapped, both
 * through the activity's goodsLogClient. Game, category and platform values are read fresh from
 * the activity's mOptionParams on each call rather than cached here.
 */
package com.gallafen.mall.goodslist.fragment;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.gallafen.common.bean.Track;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.goodslist.GoodsListActivity;
import com.gallafen.mall.goodslist.GoodsSearchHistoryViewModel;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSearchHistoryStatBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSearchRecommendStatBean;
import com.gallafen.mall.goodslist.bean.HotSearchBean;
import com.gallafen.mall.goodslist.bean.HotSearchResult;

import com.gallafen.mall.res.DrawableIds;
import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import app.common.util.DialogUtil;
import app.perf.lag.GoodsListLogClient;
import app.tracking.SpmUtils;

import java.util.List;

import javax.annotation.Nullable;

/**
 * The host must be a GoodsListActivity, because several methods cast getActivity() without
 * checking; any other host throws ClassCastException.
 */
public class GoodsSearchFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Container of the history section; it is hidden when the history list is empty or cleared,
     * and shown by saveSearchHistory for a non-empty keyword.
     */
    public View mViewHistory;

    public View mViewRecommend;
    public ImageView mIvDelete;
    public FlowLayout mFlowRecommend;
    public FlowLayout mFlowLayout;
    /**
     * Built on first use by showDeleteHistoryDialog and reused for later deletes.
     */
    public JymDialog mConfirmCanCelDialog;

    /**
     * Stays null until onInitView runs, which is why the public methods check it before use.
     */
    @Nullable
    public GoodsSearchHistoryViewModel viewModel;

    @Override
    public void onInitView(LayoutInflater inflater) {
        super.onInitView(inflater);
        // The layout must be inflated before any findViewById call below, or every lookup returns
        // null.
        setContentView(inflater, LayoutIds.fragment_goods_search);
        mViewHistory = findViewById(ViewIds.rv_history);
        mIvDelete = (ImageView) findViewById(ViewIds.iv_delete);
        mFlowLayout = (FlowLayout) findViewById(ViewIds.flow_layout);
        findViewById(ViewIds.parent).setOnClickListener(this);
        //推荐标签
        mViewRecommend = findViewById(ViewIds.rv_recommend);
        mFlowRecommend = (FlowLayout) findViewById(ViewIds.flow_recommend);

        // The delete icon opens the confirm dialog and at the same time reports a click with
        // position "0" and button "btn_delete", whether or not the user then confirms.
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击删除
                showDeleteHistoryDialog();
                GoodsSearchHistoryStatBean historyBean = new GoodsSearchHistoryStatBean();
                historyBean.setPage(getBizLogPageName());
                historyBean.setCurrentSpm(SpmUtils.buildSpm("gsearch","history","0"));
                historyBean.setSpmUrl(SpmUtils.getPageSpm(GoodsSearchFragment.this));
                historyBean.setCardName("history");
                historyBean.setGameId(getGameId());
                historyBean.setSelectId(getSelectId());
                historyBean.setGameName(getGameName());
                historyBean.setBtnName("btn_delete");
                searchStat(false, historyBean);
            }
        });

        // Scoping to the activity means the activity and its other fragments get this same view
        // model instance and share its history and hot-search data.
        viewModel = ViewModelProviders.of(getActivity()).get(GoodsSearchHistoryViewModel.class);
        viewModel.loadHistory(getGameId());

        // Observers are tied to this fragment's lifecycle, so the chips are rebuilt only while the
        // fragment is active.
        viewModel.historyData().observe(this, historyData -> {
            updateHistorySearch(historyData);
        });
        viewModel.hotSearchData().observe(this, result -> updateHotSearch(result));

        // The hot-search request may be skipped entirely; see loadRecommend for the conditions.
        loadRecommend();

    }

    /**
     * Returns "" when there is no activity or no option params; otherwise the params' game id
     * converted with String.valueOf.
     */
    private String getGameId() {
        GoodsListParams mHlOptionParams;
        String gameId = "";
        GoodsListActivity activity = (GoodsListActivity) getActivity();
        if (activity == null) {
            return gameId;
        }
        mHlOptionParams = activity.mOptionParams;
        if (mHlOptionParams == null) {
            return gameId;
        }
        gameId = String.valueOf(mHlOptionParams.getGameId());
        return gameId;
    }

    /**
     * Unlike getGameId and getGameName, a missing activity or missing params gives null here, not
     * "".
     */
    private String getSelectId() {
        GoodsListActivity activity = (GoodsListActivity) getActivity();
        if (activity == null) {
            return null;
        }
        GoodsListParams mHlOptionParams = activity.mOptionParams;
        if (mHlOptionParams == null) {
            return null;
        }
        String selectId = mHlOptionParams.getSelectId();
        return selectId;
    }

    /**
     * Returns "" only when the activity or params are missing; when they exist, the params'
     * gameName is returned as is, which may itself be null.
     */
    private String getGameName() {
        String gameName = "";
        GoodsListActivity activity = (GoodsListActivity) getActivity();
        if (activity == null) {
            return gameName;
        }
        GoodsListParams mHlOptionParams = activity.mOptionParams;
        if (mHlOptionParams == null) {
            return gameName;
        }
        return mHlOptionParams.gameName;
    }

    /**
     * Gives the activity's current option params, or null when there is no activity or no params.
     */
    private GoodsListParams getGoodsListParams(){
        GoodsListParams mHlOptionParams = null;
        GoodsListActivity activity = (GoodsListActivity) getActivity();
        if (activity == null) {
            return mHlOptionParams;
        }
        mHlOptionParams = activity.mOptionParams;
        if (mHlOptionParams == null) {
            return mHlOptionParams;
        }
        return mHlOptionParams;
    }

    /**
     * Gives the activity's log client, or null when the fragment is detached or the client is
     * unset.
     */
    private GoodsListLogClient getGoodsLogClient(){
        GoodsListLogClient goodsLogClient = null;
        GoodsListActivity activity = (GoodsListActivity) getActivity();
        if (activity == null) {
            return goodsLogClient;
        }
        goodsLogClient = activity.goodsLogClient;
        return goodsLogClient;
    }

    /**
     * Redraws the history chips at once from the view model's current keyword list instead of
     * waiting for LiveData, then asks for hot keywords again; it does nothing before onInitView.
     */
    public void showSearchHistory() {
        if (viewModel != null) {
            updateHistorySearch(viewModel.getHistoryKeywords());
            loadRecommend();
        }
    }

    /**
     * Returns without a request when there are no params, no view model, or the params ask to hide
     * filters. Otherwise it hides the hot-search section until updateHotSearch receives the
     * result.
     */
    private void loadRecommend() {
        GoodsListParams goodsListParams = getGoodsListParams();
        if(goodsListParams == null){
            return ;
        }
        if(viewModel == null){
            return ;
        }
        if(goodsListParams.isHideFilter()){
            return ;
        }
        mViewRecommend.setVisibility(View.GONE);
        mFlowRecommend.setVisibility(View.GONE);
        viewModel.loadHotSearch(getGameId(), goodsListParams.getPid(), goodsListParams.getCategoryId(), goodsListParams.getPlatformId());
    }

    /**
     * A null result leaves the UI untouched. An empty or null keyword list clears and hides the
     * section and sends a single exposure for the empty card. A non-empty list shows the section
     * and rebuilds one chip per keyword.
     */
    private void updateHotSearch(HotSearchResult result) {
        if(result == null){
            return ;
        }
        List<HotSearchBean> list = result.hotkeyDTOS;
        if (list == null || list.size() == 0) {
            mFlowRecommend.removeAllViews();
            mViewRecommend.setVisibility(View.GONE);
            //热搜为空时曝光
            GoodsSearchRecommendStatBean recommendBean = new GoodsSearchRecommendStatBean();
            recommendBean.setCardName("hot_search");
            recommendBean.setPage(getBizLogPageName());
            // This bean never gets a position set, so the spm uses whatever getPositionStr returns
            // for an unset position.
            recommendBean.setCurrentSpm(SpmUtils.buildSpm("gsearch","hot_search",recommendBean.getPositionStr()));
            recommendBean.setSpmUrl(SpmUtils.getPageSpm(GoodsSearchFragment.this));
            GoodsListParams goodsListParams = getGoodsListParams();
            if(goodsListParams != null){
                recommendBean.setGameId(String.valueOf(goodsListParams.getGameId()));
                recommendBean.setSelectId(goodsListParams.getSelectId());
                recommendBean.setGameName(goodsListParams.gameName);
                recommendBean.setPid(String.valueOf(goodsListParams.getPid()));
                recommendBean.setPname(goodsListParams.pIdName);
                recommendBean.setCid(String.valueOf(goodsListParams.getCategoryId()));
                recommendBean.setCname(goodsListParams.cIdName);
                recommendBean.setGame_os(goodsListParams.platformName);
            }
            searchHotStat(true, recommendBean,result.track);
            return;
        }
        mViewRecommend.setVisibility(View.VISIBLE);
        mFlowRecommend.setVisibility(View.VISIBLE);
        // Old chips are removed first so that repeated results replace the chips instead of adding
        // to them.
        mFlowRecommend.removeAllViews();
        int count = list.size();
        for (int i = 0; i < count; i++) {
            HotSearchBean hotSearchBean = list.get(i);
            View historyView = LayoutInflater.from(context).inflate(LayoutIds.item_search_history, null);
            // The chip's tag holds its keyword; the click listener reads the keyword back from the
            // tag.
            historyView.setTag(hotSearchBean.getHotkey());

            TextView historyTv = historyView.findViewById(ViewIds.textView);
            historyTv.setText(hotSearchBean.getHotkey());
            // Only the first three chips (i = 0, 1, 2) get the prefix symbol, the color and the
            // highlighted background; with five keywords, chips 3 and 4 stay plain.
            if(i < 3){
                historyTv.setText(String.format("%s%s","\uD83D\uDD25", hotSearchBean.getHotkey()));
                historyTv.setTextColor(-30203);//橘红
                historyTv.setBackground(ContextCompat.getDrawable(context, DrawableIds.bg_hot_search_tag));
            }

            // A separate click bean is created for each chip and captured by its listener; page
            // and spm fields are filled only when the chip is tapped.
            GoodsSearchRecommendStatBean recommendBean = new GoodsSearchRecommendStatBean();
            recommendBean.setItemName(hotSearchBean.getHotkey());
            recommendBean.setPosition(i);
            recommendBean.setCardName("hot_search");
            // This params value is also used for the exposure bean below, so both beans carry the
            // same game and category fields.
            GoodsListParams goodsListParams = getGoodsListParams();
            if(goodsListParams != null){
                recommendBean.setGameId(String.valueOf(goodsListParams.getGameId()));
                recommendBean.setSelectId(goodsListParams.getSelectId());
                recommendBean.setGameName(goodsListParams.gameName);
                recommendBean.setPid(String.valueOf(goodsListParams.getPid()));
                recommendBean.setPname(goodsListParams.pIdName);
                recommendBean.setCid(String.valueOf(goodsListParams.getCategoryId()));
                recommendBean.setCname(goodsListParams.cIdName);
                recommendBean.setGame_os(goodsListParams.platformName);
                recommendBean.setRecid(hotSearchBean.getSlotId());
            }
            // On tap, fills the search box, searches with source "hot_search" and records the
            // click in the activity. The stat call still runs when the activity is gone, but
            // searchHotStat then returns without reporting.
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsListActivity activity = (GoodsListActivity) getActivity();
                    if (activity != null) {
                        activity.getSearchActionBar().getEditSearch().setText((CharSequence) view.getTag());
                        activity.doSearchByKeyword("hot_search");
                        activity.statHistoryClick((String) view.getTag());
                    }
                    //点击
                    recommendBean.setPage(getBizLogPageName());
                    recommendBean.setCurrentSpm(SpmUtils.buildSpm("gsearch","hot_search",recommendBean.getPositionStr()));
                    recommendBean.setSpmUrl(SpmUtils.getPageSpm(GoodsSearchFragment.this));
                    recommendBean.setBtnName("btn_hot");
                    searchHotStat(false, recommendBean,result.track);
                }
            });
            // Chips wrap their text in width and have a fixed height of 27 dp converted to pixels.
            mFlowRecommend.addView(historyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dipToPx(27.0f)));

            // One exposure is sent per chip, and each carries the total count; four keywords give
            // four exposures, each with num 4 and positions 0 to 3.
            GoodsSearchRecommendStatBean recommendStatBean = new GoodsSearchRecommendStatBean();
            recommendStatBean.setCardName("hot_search");
            recommendStatBean.setPosition(i);
            recommendStatBean.setPage(getBizLogPageName());
            recommendStatBean.setCurrentSpm(SpmUtils.buildSpm("gsearch","hot_search",recommendStatBean.getPositionStr()));
            recommendStatBean.setSpmUrl(SpmUtils.getPageSpm(GoodsSearchFragment.this));
            if(goodsListParams != null){
                recommendStatBean.setGameId(String.valueOf(goodsListParams.getGameId()));
                recommendStatBean.setSelectId(goodsListParams.getSelectId());
                recommendStatBean.setGameName(goodsListParams.gameName);
                recommendStatBean.setPid(String.valueOf(goodsListParams.getPid()));
                recommendStatBean.setPname(goodsListParams.pIdName);
                recommendStatBean.setCid(String.valueOf(goodsListParams.getCategoryId()));
                recommendStatBean.setCname(goodsListParams.cIdName);
                recommendStatBean.setGame_os(goodsListParams.platformName);
                recommendStatBean.setRecid(hotSearchBean.getSlotId());
            }
            recommendStatBean.setItemName(hotSearchBean.getHotkey());
            recommendStatBean.setNum(list.size());
            //曝光
            searchHotStat(true, recommendStatBean,result.track);
        }
    }

    /**
     * Same chip-building pattern as updateHotSearch, without highlighting. A null or empty list
     * clears and hides the section. A non-empty list does not change visibility here;
     * saveSearchHistory is the method that sets the section to VISIBLE.
     */
    private void updateHistorySearch(List<String> historyData) {
        if (historyData == null || historyData.size() == 0) {
            mFlowLayout.removeAllViews();
            mViewHistory.setVisibility(View.GONE);
            return;
        }
        mFlowLayout.removeAllViews();
        int count = historyData.size();
        for (int i = 0; i < count; i++) {
            String historyKey = historyData.get(i);
            View historyView = LayoutInflater.from(context).inflate(LayoutIds.item_search_history, null);
            historyView.setTag(historyKey);

            TextView historyTv = historyView.findViewById(ViewIds.textView);
            historyTv.setText(historyKey);

            // Game fields for the history click are looked up through the getters at tap time, not
            // when the chip is built.
            GoodsSearchHistoryStatBean historyBean = new GoodsSearchHistoryStatBean();
            historyBean.setItemName(historyKey);
            historyBean.setPosition(i);
            historyBean.setCardName("history");
            historyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GoodsListActivity activity = (GoodsListActivity) getActivity();
                    if (activity != null) {
                        activity.getSearchActionBar().getEditSearch().setText((CharSequence) view.getTag());
                        // The search source is "history", so the activity can tell these searches
                        // apart from hot-search taps.
                        activity.doSearchByKeyword("history");
                        activity.statHistoryClick((String) view.getTag());
                    }
                    //点击
                    historyBean.setPage(getBizLogPageName());
                    historyBean.setCurrentSpm(SpmUtils.buildSpm("gsearch","history",historyBean.getPositionStr()));
                    historyBean.setSpmUrl(SpmUtils.getPageSpm(GoodsSearchFragment.this));
                    historyBean.setGameId(getGameId());
                    historyBean.setSelectId(getSelectId());
                    historyBean.setGameName(getGameName());
                    historyBean.setBtnName("btn_his");
                    searchStat(false, historyBean);
                }
            });
            mFlowLayout.addView(historyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utility.dipToPx(27.0f)));

            GoodsSearchHistoryStatBean historyStatBean = new GoodsSearchHistoryStatBean();
            historyStatBean.setCardName("history");
            historyStatBean.setPosition(i);
            historyStatBean.setPage(getBizLogPageName());
            historyStatBean.setCurrentSpm(SpmUtils.buildSpm("gsearch","history",historyStatBean.getPositionStr()));
            historyStatBean.setSpmUrl(SpmUtils.getPageSpm(GoodsSearchFragment.this));
            // Each history exposure carries game values read at build time, together with num, the
            // total number of history keywords.
            historyStatBean.setGameId(getGameId());
            historyStatBean.setSelectId(getSelectId());
            historyStatBean.setGameName(getGameName());
            historyStatBean.setItemName(historyKey);
            historyStatBean.setNum(historyData.size());
            //曝光
            searchStat(true, historyStatBean);
        }
    }


    /**
     * 保存搜索历史
     *
     * @param saveHistory false不保存，只显示SearchHistory界面
     */
    public void saveSearchHistory(String text, boolean saveHistory) {
        // Empty text does nothing. Non-empty text always shows the history section, even when
        // saveHistory is false; the chips themselves are redrawn by the history observer or by
        // showSearchHistory.
        if (StringUtils.isNotEmpty(text)) {
            if (saveHistory) {
                if (viewModel != null) {
                    viewModel.saveHistory(text);
                }
            }
            mViewHistory.setVisibility(View.VISIBLE);
        }
    }

    /*
     *用户搜索页所有搜索关键词
     */
    public String getAllSearchKeyWord() {
        // Returns null when there is no view model or the history is empty. Otherwise every
        // keyword is followed by a backtick, trailing one included: ["a","b"] gives "a`b`".
        if(viewModel == null){
            return null;
        }
        List<String> historyData = viewModel.getHistoryKeywords();
        if(ObjectUtils.isEmptyList(historyData)){
            return null;
        }
        StringBuilder s = new StringBuilder();
        for(String key : historyData){
            s.append(key);
            s.append("`");
        }
        return s.toString();
    }

    /**
     * 搜索历史列表曝光与点击统计
     */
    private void searchStat(boolean show, GoodsSearchHistoryStatBean statBean) {
        // Stats are dropped without error when the fragment is detached or the activity has no log
        // client.
        GoodsListActivity activity = (GoodsListActivity) getActivity();
        if (activity == null) {
            return ;
        }
        if (activity.goodsLogClient == null) {
            return ;
        }
        //点击的，记录queryId
        if (!show && "btn_his".equals(statBean.getBtnName())) {
            // Only history-chip clicks ("btn_his") carry the current queryId; exposures and the
            // delete click ("btn_delete") do not.
            statBean.setQueryId(activity.goodsLogClient.queryId);
        }
        activity.goodsLogClient.reportSearchHistoryStat(show, statBean);
    }

    /**
     * Works like searchStat for hot-search beans and passes the result's track object along to the
     * log client.
     */
    private void searchHotStat(boolean show, GoodsSearchRecommendStatBean statBean, Track track){
        GoodsListActivity activity = (GoodsListActivity) getActivity();
        if (activity == null) {
            return ;
        }
        if (activity.goodsLogClient == null) {
            return ;
        }
        //点击的，记录queryId
        if (!show && "btn_hot".equals(statBean.getBtnName())) {
            // Only hot-chip clicks ("btn_hot") get the queryId attached; exposures are sent
            // without it.
            statBean.setQueryId(activity.goodsLogClient.queryId);
        }
        activity.goodsLogClient.reportSearchRecommendStat(show, statBean,track);
    }

    @Override
    public String getBizLogPageName() {
        // The same "gsearch" value is used as the first segment of every spm this fragment builds.
        return "gsearch";
    }

    /**
     * The parent view is registered with this listener, so its clicks are consumed here and have
     * no effect.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * 删除搜索记录
     */
    private void showDeleteHistoryDialog() {
        // The dialog is built once; later calls show the same instance again. Confirm clears the
        // chips and the stored history, and cancel only dismisses.
        if (mConfirmCanCelDialog == null) {
            mConfirmCanCelDialog = DialogUtil.showConfirmCancelDialog(getActivity(),
                    "", "确定清除搜索记录？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The UI is cleared directly instead of waiting for the history
                            // observer to deliver an empty list.
                            mViewHistory.setVisibility(View.GONE);
                            mFlowLayout.removeAllViews();
                            if (viewModel != null) {
                                viewModel.clearHistory();
                            }

                            dialog.dismiss();
                        }
                    }, "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }, false);

        }
        mConfirmCanCelDialog.show();
    }
}
