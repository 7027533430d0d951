/*
 * Shows the search panel of the goods list: the stored search history and the hot recommended
 * keywords, each as a wrapping row of tappable tags. The history and recommend lists come from a
 * view model shared through the activity, and its live data drives updateHistorySearch and
 * updateHotSearch. Tapping a tag fills the search box of the enclosing GoodsListActivity fragment
 * and starts a search there. Every tag shown and every tap produces a stat bean that is passed to
 * that fragment's goodsLogClient, so nothing is logged while no such parent or log client exists.
 */
package com.gallafen.mall.legacy.goodslist.fragment;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.gallafen.common.bean.Track;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout;
import com.gallafen.mall.R;
import app.perf.lag.GoodsListLogClient;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.legacy.goodslist.GoodsListActivity;
import com.gallafen.mall.legacy.goodslist.GoodsSearchHistoryViewModel;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSearchHistoryStatBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSearchRecommendStatBean;
import com.gallafen.mall.legacy.goodslist.bean.HotSearchBean;
import com.gallafen.mall.legacy.goodslist.bean.HotSearchResult;
import app.tracking.SpmUtils;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import com.gallafen.mall.common.utils.common.DialogUtil;

import java.util.List;

import javax.annotation.Nullable;

/**
 * The container fragment must be a GoodsListActivity, because every lookup casts
 * getParentFragment() to that type; game data, search actions and logging all go through it.
 */
public class GoodsSearchFragment extends BaseFragment implements View.OnClickListener {
    public View mViewHistory;
    public ImageView mIvDelete;

    public FlowLayout mFlowLayout;
    public FlowLayout mFlowRecommend;
    public JymDialog mConfirmCanCelDialog;
    public View mViewRecommend;
    /**
     * Stays null until onInitView runs, so every public entry point checks it before use.
     */
    @Nullable
    public GoodsSearchHistoryViewModel viewModel;

    @Override
    public void onInitView(LayoutInflater inflater) {
        super.onInitView(inflater);
        setContentView(inflater, R.layout.fragment_goods_search);
        mViewHistory = findViewById(R.id.rv_history);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        mFlowLayout = (FlowLayout) findViewById(R.id.flow_layout);
        findViewById(R.id.parent).setOnClickListener(this);
        mViewRecommend = findViewById(R.id.rv_recommend);
        mFlowRecommend = (FlowLayout) findViewById(R.id.flow_recommend);
        // The delete icon opens the confirm dialog and at once logs a click with position "0" and
        // no query id, before the user has confirmed or cancelled.
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteHistoryDialog();
                GoodsSearchHistoryStatBean stat = new GoodsSearchHistoryStatBean();
                stat.setPage(getBizLogPageName());
                String spmBuilder = SpmUtils.buildSpm("gsearch",  "history", "0");
                stat.setCurrentSpm(spmBuilder);
                stat.setSpmUrl(SpmUtils.getSpmUrl(GoodsSearchFragment.this));
                stat.setCardName("history");
                stat.setGameId(getGameId());
                stat.setSelectId(getSelectId());
                stat.setGameName(getGameName());
                stat.setBtnName("btn_delete");
                searchStat(false, stat);
            }
        });
        // Scoped to the activity, so other fragments in the same activity share the same history
        // and recommend data; the game key is set before the first load so history is read for the
        // current game.
        viewModel = ViewModelProviders.of(getActivity()).get(GoodsSearchHistoryViewModel.class);
        viewModel.setGameKey(getGameId());
        // Observers are tied to this fragment's lifecycle, so tags are rebuilt only while the
        // fragment is active and stop updating once it is destroyed.
        viewModel.loadSearchHistories().observe(this, (list) -> updateHistorySearch(list));
        viewModel.getRecommendResult().observe(this, (HotSearchResult result) -> updateHotSearch(result));
        loadRecommend();
    }

    /**
     * Gives an empty string when the parent or its params are missing, so stat beans and the
     * recommend request always get a non-null game id.
     */
    private String getGameId() {
        GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
        if (parentFragment == null) {
            return "";
        }
        GoodsListParams goodsListParams = parentFragment.mOptionParams;
        if (goodsListParams == null) {
            return "";
        }
        return String.valueOf(goodsListParams.getGameId());
    }

    private String getGameName() {
        GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
        if (parentFragment == null) {
            return "";
        }
        GoodsListParams goodsListParams = parentFragment.mOptionParams;
        if (goodsListParams == null) {
            return "";
        }
        return goodsListParams.gameName;
    }

    /**
     * Unlike the game id and name helpers, this returns null rather than an empty string when the
     * parent or its params are missing.
     */
    private String getSelectId() {
        GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
        if (parentFragment == null) {
            return null;
        }
        GoodsListParams goodsListParams = parentFragment.mOptionParams;
        if (goodsListParams == null) {
            return null;
        }
        return goodsListParams.getSelectId();
    }

    private GoodsListLogClient getGoodsLogClient() {
        GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
        if (parentFragment == null) {
            return null;
        }
        return parentFragment.goodsLogClient;
    }

    /**
     * The second null check only passes the same null through; callers treat a null result as "no
     * game context" and skip filling the game fields.
     */
    private GoodsListParams getGoodsListParams() {
        GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
        if (parentFragment == null) {
            return null;
        }
        GoodsListParams goodsListParams = parentFragment.mOptionParams;
        if (goodsListParams == null) {
            return null;
        }
        return goodsListParams;
    }

    /**
     * Nothing is requested when there is no game context, no view model, or the params ask to hide
     * filters. Otherwise both recommend views are hidden first and stay hidden until
     * updateHotSearch gets a non-empty list and shows them again, so old tags are not seen while a
     * request is running.
     */
    private void loadRecommend() {
        GoodsListParams listParams = getGoodsListParams();
        if (listParams == null) {
            return;
        }
        if (viewModel == null) {
            return;
        }
        if (listParams.isHideFilter()) {
            return;
        }
        mViewRecommend.setVisibility(View.GONE);
        mFlowRecommend.setVisibility(View.GONE);
        viewModel.loadRecommend(getGameId(), listParams.getPid(), listParams.getCategoryId(),
            listParams.getPlatformId());
    }

    /**
     * Joins all stored search keywords, each followed by a backtick.
     */
    public String getAllSearchKeyWord() {
        // Gives null, not an empty string, both before init and when there is no history.
        if (viewModel == null) {
            return null;
        }
        List<String> list = viewModel.getSearchHistories();
        if (ObjectUtils.isEmptyList(list)) {
            return null;
        }
        // Every keyword gets a trailing backtick, so ["a", "b"] becomes "a`b`" with a separator at
        // the end as well.
        StringBuilder builder = new StringBuilder();
        for (String str : list) {
            builder.append(str);
            builder.append("`");
        }
        return builder.toString();
    }

    @Override
    public void onClick(View v) {
        // Clicks on the parent container are consumed without any action.
    }

    /**
     * An empty keyword changes nothing. With saveHistory false the keyword is not stored, but the
     * history panel is still made visible; the tags in it are not rebuilt here.
     */
    public void saveSearchHistory(String keyword, boolean saveHistory) {
        if (StringUtils.isNotEmpty(keyword)) {
            if (saveHistory && viewModel != null) {
                viewModel.addSearchHistory(keyword);
            }
            mViewHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Redraws the history from the view model's current list and asks for fresh recommendations,
     * for use when the panel is shown again.
     */
    public void showSearchHistory() {
        if (viewModel != null) {
            updateHistorySearch(viewModel.getSearchHistories());
            loadRecommend();
        }
    }


    private void showDeleteHistoryDialog() {
        // The dialog is built once and kept, so later taps show the same instance again.
        if (mConfirmCanCelDialog == null) {
            mConfirmCanCelDialog = DialogUtil.showConfirmCanCelDialog(getActivity(), "", "确定清除搜索记录？",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // On confirm the tags are removed and the panel hidden right away, before
                        // the view model clears its stored history.
                        mViewHistory.setVisibility(View.GONE);
                        mFlowLayout.removeAllViews();
                        if (viewModel != null) {
                            viewModel.clearSearchHistories();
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

    private void updateHistorySearch(List<String> list) {

        // Null and empty lists both clear the tags and hide the panel, and no exposure is logged
        // in that case.
        if (list == null || list.size() == 0) {
            mFlowLayout.removeAllViews();
            mViewHistory.setVisibility(View.GONE);

        } else {

            // Old tags are always removed first, so a new list replaces the old one instead of
            // being added to it.
            mFlowLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                String result = list.get(i);
                // The tag keeps its keyword, and the click handler reads the keyword back from the
                // view rather than capturing the loop variable.
                View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
                view.setTag(result);
                TextView textView = view.findViewById(R.id.textView);
                textView.setText(result);
                // One bean per tag, captured by its click listener and reused on each tap; the
                // page, spm and game fields are filled in at tap time so they match the state at
                // that moment.
                GoodsSearchHistoryStatBean historyStat = new GoodsSearchHistoryStatBean();
                historyStat.setItemName(result);
                historyStat.setPosition(i);
                historyStat.setCardName("history");
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
                        if (parentFragment != null) {

                            // The keyword is written into the search box before the search starts,
                            // so doSearchByKeyword runs on the tapped text, with "history" as the
                            // source.
                            parentFragment.getSearchActionBar().getEditSearch().setText((String)v.getTag());
                            parentFragment.doSearchByKeyword("history");
                            parentFragment.statHistoryClick((String)v.getTag());
                        }
                        historyStat.setPage(getBizLogPageName());
                        // The spm is built from the card name and the zero-based loop index, so
                        // the third tag uses position 2.
                        String spmBuilder =
                            SpmUtils.buildSpm("gsearch", historyStat.getCardName(), historyStat.getPositionStr());
                        historyStat.setCurrentSpm(spmBuilder);
                        historyStat.setSpmUrl(SpmUtils.getSpmUrl(GoodsSearchFragment.this));
                        historyStat.setGameId(getGameId());
                        historyStat.setSelectId(getSelectId());
                        historyStat.setGameName(getGameName());
                        historyStat.setBtnName("btn_his");
                        searchStat(false, historyStat);

                    }
                });
                // Each tag is as wide as its text and has a fixed height of 27 dp, which the flow
                // layout wraps into rows.
                ViewGroup.LayoutParams lp =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(27.0F));
                mFlowLayout.addView(view, lp);

                // A separate exposure bean is logged for each tag as it is added, carrying the
                // total count so every exposure has the list size; it has no button name and so
                // never gets a query id.
                GoodsSearchHistoryStatBean stat = new GoodsSearchHistoryStatBean();
                stat.setCardName("history");
                stat.setPosition(i);
                stat.setPage(getBizLogPageName());
                String spmBuilder = SpmUtils.buildSpm("gsearch", stat.getCardName(), stat.getPositionStr());
                stat.setCurrentSpm(spmBuilder);
                stat.setSpmUrl(SpmUtils.getSpmUrl(GoodsSearchFragment.this));
                stat.setGameId(getGameId());
                stat.setSelectId(getSelectId());
                stat.setGameName(getGameName());
                stat.setItemName(result);
                stat.setNum(list.size());
                searchStat(true, stat);

            }
        }

    }

    /**
     * A null result changes nothing, so the recommend views keep the state loadRecommend left them
     * in, which is hidden.
     */
    private void updateHotSearch(HotSearchResult hotSearchResult) {
        if (hotSearchResult == null) {
            return;
        }
        List<HotSearchBean> hotkeyDTOS = hotSearchResult.hotkeyDTOS;

        // For an empty list, the tags are cleared and the panel hidden, but one exposure without a
        // position is still logged together with the result's track.
        if (hotkeyDTOS == null || hotkeyDTOS.size() == 0) {
            mFlowRecommend.removeAllViews();
            mViewRecommend.setVisibility(View.GONE);
            GoodsSearchRecommendStatBean stat = new GoodsSearchRecommendStatBean();
            stat.setCardName("hot_search");
            stat.setPage(getBizLogPageName());
            String spmBuilder = SpmUtils.buildSpm("gsearch", stat.getCardName(), stat.getPositionStr());
            stat.setCurrentSpm(spmBuilder);
            stat.setSpmUrl(SpmUtils.getSpmUrl(GoodsSearchFragment.this));
            GoodsListParams listParams = getGoodsListParams();
            if (listParams != null) {
                stat.setGameId(String.valueOf(listParams.getGameId()));
                stat.setSelectId(listParams.getSelectId());
                stat.setGameName(listParams.gameName);
                stat.setPid(String.valueOf(listParams.getPid()));
                stat.setPname(listParams.pIdName);
                stat.setCid(String.valueOf(listParams.getCategoryId()));
                stat.setCname(listParams.cIdName);
                stat.setGame_os(listParams.platformName);
            }

            searchHotStat(true, stat, hotSearchResult.track);
            return;
        }
        // Both the panel and the flow layout are shown, since loadRecommend hid both.
        mViewRecommend.setVisibility(View.VISIBLE);
        mFlowRecommend.setVisibility(View.VISIBLE);
        mFlowRecommend.removeAllViews();
        for (int i = 0; i < hotkeyDTOS.size(); i++) {
            HotSearchBean result = hotkeyDTOS.get(i);
            View view = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
            view.setTag(result.getHotkey());
            TextView textView = (TextView)view.findViewById(R.id.textView);
            textView.setText(result.getHotkey());
            // The first three hot keywords are highlighted with a fire emoji and a tag background.
            if (i < 3) {
                // The prefix is put in front of the keyword shown on screen, while the view tag
                // keeps the plain keyword, so a tap searches without the emoji.
                textView.setText(String.format("%s%s", "\ud83d\udd25", result.getHotkey()));
                textView.setTextColor(0xFFFF8A05);
                textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_hot_search_tag));
            }
            // The click bean gets the slot id as recid only when game params exist; the params are
            // read again on every pass through the loop.
            GoodsSearchRecommendStatBean stat = new GoodsSearchRecommendStatBean();
            stat.setItemName(result.getHotkey());
            stat.setPosition(i);
            stat.setCardName("hot_search");
            GoodsListParams listParams = getGoodsListParams();
            if (listParams != null) {
                stat.setGameId(String.valueOf(listParams.getGameId()));
                stat.setSelectId(listParams.getSelectId());
                stat.setGameName(listParams.gameName);
                stat.setPid(String.valueOf(listParams.getPid()));
                stat.setPname(listParams.pIdName);
                stat.setCid(String.valueOf(listParams.getCategoryId()));
                stat.setCname(listParams.cIdName);
                stat.setGame_os(listParams.platformName);
                stat.setRecid(result.getSlotId());
            }

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
                    if (parentFragment != null) {

                        parentFragment.getSearchActionBar().getEditSearch().setText((String)v.getTag());
                        parentFragment.doSearchByKeyword("hot_search");
                        // Hot keyword taps go through the same history click stat as history tags,
                        // after the search has been started with "hot_search" as the source.
                        parentFragment.statHistoryClick((String)v.getTag());
                    }
                    stat.setPage(getBizLogPageName());
                    String spmBuilder = SpmUtils.buildSpm("gsearch", stat.getCardName(), stat.getPositionStr());
                    stat.setCurrentSpm(spmBuilder);
                    stat.setSpmUrl(SpmUtils.getSpmUrl(GoodsSearchFragment.this));
                    stat.setBtnName("btn_hot");
                    // The track is read from the result that built the tags, so clicks made after
                    // a newer result arrives still log the older track.
                    searchHotStat(false, stat, hotSearchResult.track);

                }
            });

            ViewGroup.LayoutParams lp =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(27.0F));
            mFlowRecommend.addView(view, lp);
            // The exposure bean repeats the click bean's fields but adds the total count, and it
            // reuses the params read for this same tag.
            GoodsSearchRecommendStatBean stat2 = new GoodsSearchRecommendStatBean();
            stat2.setCardName("hot_search");
            stat2.setPosition(i);
            stat2.setPage(getBizLogPageName());
            String spmBuilder = SpmUtils.buildSpm("gsearch", stat2.getCardName(), stat2.getPositionStr());
            stat2.setCurrentSpm(spmBuilder);
            stat2.setSpmUrl(SpmUtils.getSpmUrl(GoodsSearchFragment.this));
            if (listParams != null) {
                stat2.setGameId(String.valueOf(listParams.getGameId()));
                stat2.setSelectId(listParams.getSelectId());
                stat2.setGameName(listParams.gameName);
                stat2.setPid(String.valueOf(listParams.getPid()));
                stat2.setPname(listParams.pIdName);
                stat2.setCid(String.valueOf(listParams.getCategoryId()));
                stat2.setCname(listParams.cIdName);
                stat2.setGame_os(listParams.platformName);
                stat2.setRecid(result.getSlotId());
            }
            stat2.setItemName(result.getHotkey());
            stat2.setNum(hotkeyDTOS.size());
            searchHotStat(true, stat2, hotSearchResult.track);
        }
    }

    @Override
    public String getBizLogPageName() {
        return "gsearch";
    }

    /**
     * isExp true marks an exposure and false a click. Only a history tag click ("btn_his") gets
     * the log client's current query id, read after the search above has started; the delete
     * button click goes through without one.
     */
    private void searchStat(boolean isExp, GoodsSearchHistoryStatBean historyStat) {
        GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
        if (parentFragment == null) {
            return;
        }
        if (parentFragment.goodsLogClient == null) {
            return;
        }
        if (!isExp) {
            if ("btn_his".equals(historyStat.getBtnName())) {
                historyStat.setQueryId(parentFragment.goodsLogClient.queryId);
            }
        }
        parentFragment.goodsLogClient.statSearchHistory(isExp, historyStat);
    }

    /**
     * Works the same way as searchStat: only a click with "btn_hot" gets the current query id, and
     * the track goes through unchanged with both exposures and clicks.
     */
    private void searchHotStat(boolean isExp, GoodsSearchRecommendStatBean stat, Track track) {
        GoodsListActivity parentFragment = (GoodsListActivity)getParentFragment();
        if (parentFragment == null) {
            return;
        }
        if (parentFragment.goodsLogClient == null) {
            return;
        }
        if (!isExp) {
            if ("btn_hot".equals(stat.getBtnName())) {
                stat.setQueryId(parentFragment.goodsLogClient.queryId);
            }
        }
        parentFragment.goodsLogClient.statSearchRecommend(isExp, stat, track);
    }
}
