/*
 * Shows the sell-a-game page: a grid of recommended games, a resell entry, a rotating list of
 * recent trades and a search bar. The fragment is the view for a SellerPresenter built in its
 * constructor. That presenter is on the EventBus while the fragment is attached and is asked to
 * refresh on resume, on tab return and on taps of the error or empty views; it answers through the
 * show* methods. Each load outcome is reported as a seller_show tech event, and clicks and
 * exposures carry SPM values built from a card name.
 */
package com.gallafen.mall.seller.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.widget.AutomaticSwitchView;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.common.ui.NoScrollGridView;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.game.bean.GameForSeller;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.mall.model.RecentTrade;
import com.gallafen.mall.order.bean.ResellInfoData;
import com.gallafen.mall.ui.CommonSearchBar;

import app.framework.platform.base.nav.page.target.DialogService;
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams;
import com.gallafen.mall.res.LayoutIds;
import app.res2.StringRes;
import app.res2.ViewIds;
import app.base.mall.module.MiscManager;
import app.stats.log.LogManager;
import app.stats.log.PageName;
import com.gallafen.mall.game.GameManagerImpl;
import app.order.manager.OrderManagerImpl;
import app.order.seller.SellerPresenter;
import app.order.seller.SellerView;
import app.order.seller.adapter.GameListAdapter;
import app.order.seller.adapter.RecentTradeAdapter;
import app.tracking.SpmUtils;
import com.gallafen.common.stat.BizLogBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.greenrobot.eventbus.EventBus;

/**
 * 我要卖游戏主页面
 */
@PageName("SellerFragment")
public class SellerFragment extends BaseFragment implements SellerView, View.OnClickListener {
    /**
     * Argument key that tells the page whether it was opened as a home tab.
     */
    public static final String KEY_FORM_HOME_TAB = "key_form_home_tab";

    public NoScrollGridView mGridGames;
    public GameListAdapter mSellerAdapter;
    public TextView mResellCount;
    public ViewGroup mResellInfoView;
    public ResellInfoData mResellInfoData;
    public CommonSearchBar mSearchBar;
    public View mLayoutTradeState;
    /**
     * Stays true unless arguments are set, so an instance built with the constructor alone behaves
     * as a home tab.
     */
    public boolean mFormHomeTab = true;
    /**
     * 因为这个页面会走多次，我们只要上报第一次的曝光
     */
    public Set<Integer> showPos = new HashSet<>();
    public AutomaticSwitchView mTradeState;
    public ScrollView mScrollView;
    public SellerPresenter mPresenter;

    /**
     * The presenter is built here so it already exists when onAttach registers it.
     */
    public SellerFragment() {
        // 创建 presenter 并注入数据模型
        mPresenter = new SellerPresenter(this);
        mPresenter.setDataModel(new OrderManagerImpl());
        mPresenter.setSettingsModel(new GameManagerImpl());
    }

    @Override
    public String getBizLogPageName() {
        return "me_sell";
    }

    public static SellerFragment newInstance() {
        // Passes false, so a page built this way shows the back button and skips the home-tab
        // style.
        return newInstance(false);
    }

    public static SellerFragment newInstance(boolean isFromHomeTab) {
        SellerFragment seller = new SellerFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_FORM_HOME_TAB, isFromHomeTab);
        seller.setArguments(bundle);
        return seller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without the key still yields true.
            mFormHomeTab = bundle.getBoolean(KEY_FORM_HOME_TAB, true);
        }
    }

    @Override
    public void onInitView(LayoutInflater inflater) {
        super.onInitView(inflater);

        // The layout must be set before any findViewById call below, or those lookups have nothing
        // to search.
        setContentView(inflater, LayoutIds.fragment_seller);

        // Taps on the base class's error and empty views go to onClick, which reloads.
        mLoadError.setOnClickListener(this);
        mNoDataView.setOnClickListener(this);
        mScrollView = (ScrollView) findViewById(ViewIds.scrollView);
        mGridGames = (NoScrollGridView) findViewById(ViewIds.gr_games);
        mResellInfoView = (ViewGroup) findViewById(ViewIds.rl_resell);
        mResellCount = (TextView) findViewById(ViewIds.tv_resell_count);
        mLayoutTradeState = findViewById(ViewIds.layout_trade_state);
        mTradeState = (AutomaticSwitchView) findViewById(ViewIds.trade_state_view);

        mSellerAdapter = new GameListAdapter(getContext());
        mGridGames.setAdapter(mSellerAdapter);


        initTitleBar();

        // Exposure of the search card is logged each time the view is initialised, not once per
        // fragment.
        BizLogBuilder event = BizLogBuilder.makeShow("show");
        event.setSpm(generateCurrentSpm("search"), this);
        event.putAll(SpmUtils.toParamMap("card_name", "search"));
        event.commit();

        mSellerAdapter.setListener(new GameListAdapter.OnGameClickListener() {
            @Override
            public void onGameClick(GameForSeller.Game game, int position) {
                String spm = generateCurrentSpm("choose");
                // The SPM for the choose card is appended to the game's link, and the link is
                // opened through UserLoginHelper.
                openLinkWithCheckLogin(SpmUtils.appendSpmToUrl(game.getUrlLink(), spm));

                // Adapter positions are zero-based but are logged one-based, so the first game
                // reports 1.
                LogClient.uploadStatistics(getContext(), LogClient.MODULE_DEFAULT, "sell_game_click", String.valueOf(game.getId()),
                        game.getName(), String.valueOf(position + 1));
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("game_id", game.getId());
                map.put("game_name", game.getName());
                LogClient.uploadStatistics("", "sell_game_click", map, "2101", "", "select_game");

                BizLogBuilder event = BizLogBuilder.makeClick("click");
                event.setSpm(spm, SellerFragment.this);
                event.putAll(SpmUtils.toParamMap("card_name", "choose",
                        "game_name", game.getName(), "game_id", game.getId(),
                        "position", position + 1));
                event.commit();
            }

            @Override
            public void onGameBound(GameForSeller.Game game, int position) {
                // Called as the adapter binds a game; tryItemShow drops repeat exposures of the
                // same position.
                tryItemShow(game, position, mSellerAdapter.getCount());
            }
        });

        mResellInfoView.setOnClickListener(v -> {
            String spm = generateCurrentSpm("change");
            // Uses the data last passed to showResellInfo.
            openLinkWithCheckLogin(SpmUtils.appendSpmToUrl(mResellInfoData.getUrlLink(), spm));

            LogClient.uploadStatistics(getContext(), LogClient.MODULE_DEFAULT, "resell_click", "", "", "");
            LogClient.uploadStatistics("", "resell_click", "", "2101", "", "select_game");

            BizLogBuilder clickEvent = BizLogBuilder.makeClick("click");
            clickEvent.setSpm(generateCurrentSpm("change"), SellerFragment.this);
            clickEvent.putAll(SpmUtils.toParamMap("card_name", "change"));
            clickEvent.commit();
        });

        // Paired with the error, empty or success seller_show events, so each load can be traced
        // from start to outcome.
        event = BizLogBuilder.makeTech("seller_show");
        event.put("code", "start");
        event.put("k1", SsidsUtil.getSsids());
        event.commit();
    }

    /**
     * Runs from onInitView and again on every hidden change, so the listener, back button and
     * style are set anew each time. The null check covers a layout without the search bar.
     */
    private void initTitleBar() {
        mSearchBar = (CommonSearchBar) findViewById(ViewIds.seller_search_bar);
        if (mSearchBar != null) {
            mSearchBar.setSearchViewClickListener(myView -> {
                turnToSearch(generateCurrentSpm("search"));
                LogClient.uploadStatistics(getContext(), LogClient.MODULE_DEFAULT, "sell_search_click", null, null, null);
                LogClient.uploadStatistics("", "sell_search_click", "", "2101", "", "select_game");

                BizLogBuilder event = BizLogBuilder.makeClick("click");
                event.setSpm(generateCurrentSpm("search"), this);
                event.putAll(SpmUtils.toParamMap("card_name", "search"));
                event.commit();
            });
            // The back button appears only when the page was not opened as a home tab.
            mSearchBar.showBack(!mFormHomeTab);
            mSearchBar.showAction(false);
            mSearchBar.setSearchInputHint(getResources().getString(StringRes.seller_search_hint));
            if (mFormHomeTab) {
                mSearchBar.applyHomeTabStyle();
            }
        }
    }

    /**
     * Logs one exposure per grid position for the life of this fragment. showPos holds only
     * positions and is not cleared here, so after a refresh a new game at an old position is not
     * logged again. For position 0 in a grid of 12, the event carries position 1 and num 12.
     */
    private void tryItemShow(GameForSeller.Game game, int position, int count) {
        if (showPos.contains(position)) {
            return;
        }
        Map<String, Object> show = SpmUtils.toParamMap("card_name", "choose",
                "game_id", game.getId(), "game_name", game.getName(), "position", (position + 1),
                "num", count);
        BizLogBuilder event = BizLogBuilder.makeShow("show");
        event.setSpm(generateCurrentSpm("choose"), this);
        event.putAll(show);
        event.commit();
        showPos.add(position);
    }

    /**
     * The presenter must be registered before any event it handles is posted while the page is
     * attached.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keep this paired with the unregister in onDetach so the presenter is passed to both.
        EventBus.getDefault().register(mPresenter);
    }

    /**
     * Unregistering here matches the register in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(mPresenter);
    }

    /**
     * The title bar is rebuilt on every change, but a page visit is logged only when the page
     * becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        initTitleBar();
        if (!hidden) {
            LogManager.uploadVisitPage(SellerFragment.class);
        }
    }

    /**
     * The page exposure is logged even while hidden; the refresh and the visit log happen only
     * when the fragment is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogClient.uploadStatistics("", "select_game_page_expose", "", "2001", "", "select_game");
        if (!isHidden()) {
            // The presenter receives the current network state, so it can choose its path before
            // loading.
            mPresenter.refresh(NetworkUtil.checkNetWork(getContext()));
            LogManager.uploadVisitPage(SellerFragment.class);
        }
    }

    @Override
    public void showError() {
        super.showError();
        mResellInfoView.setVisibility(View.GONE);

        BizLogBuilder event = BizLogBuilder.makeTech("seller_show");
        event.put("code", "error");
        event.put("k1", SsidsUtil.getSsids());
        event.commit();
    }

    /**
     * The scroll view is hidden before the base loading state is shown; hideAllTips makes it
     * visible again once data arrives.
     */
    @Override
    public void showLoading() {
        mScrollView.setVisibility(View.INVISIBLE);
        super.showLoading();
    }

    @Override
    public void showNoData() {
        super.showNoData();
        // The resell entry is hidden, like in showError, so it does not stay up from an earlier
        // load.
        mResellInfoView.setVisibility(View.GONE);

        BizLogBuilder event = BizLogBuilder.makeTech("seller_show");
        event.put("code", "empty");
        event.put("k1", SsidsUtil.getSsids());
        event.commit();
    }

    @Override
    public void showResentTrade(List<RecentTrade> list) {
        // Only null hides the trade section; an empty list still shows it with an empty adapter.
        if (list == null) {
            mLayoutTradeState.setVisibility(View.GONE);
        } else {
            mLayoutTradeState.setVisibility(View.VISIBLE);
            RecentTradeAdapter tradeRecentAdapter = new RecentTradeAdapter(getContext(), list);
            mTradeState.setAdapter(tradeRecentAdapter);
        }
    }

    @Override
    public void showRecommendGameList(List<GameForSeller.Game> message) {
        // Loading and tip views are cleared before the games are set, which also makes the scroll
        // view visible.
        loadComplete();
        hideAllTips();

        mSellerAdapter.setGames(message);

        BizLogBuilder event = BizLogBuilder.makeTech("seller_show");
        // A null list is reported as size 0.
        event.put("size", message == null ? 0 : message.size());
        event.put("code", "success");
        event.put("k1", SsidsUtil.getSsids());
        event.commit();
    }

    @Override
    public void hideAllTips() {
        super.hideAllTips();
        mScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showResellInfo(ResellInfoData resellInfoData) {
        // A null value hides the entry but keeps the previous mResellInfoData for the click
        // handler.
        if (resellInfoData == null) {
            mResellInfoView.setVisibility(View.GONE);
            return;
        }
        // Hides the tips, so resell info can bring back the scroll view even if the game list has
        // not arrived yet.
        hideAllTips();
        mResellInfoView.setVisibility(View.VISIBLE);
        mResellCount.setText(resellInfoData.getDesc());
        mResellInfoData = resellInfoData;
    }

    @Override
    public void onTabComeBack() {
        super.onTabComeBack();
        // Coming back to this tab always reloads, whether or not data is already shown.
        reload();
    }

    @Override
    public void onClick(View v) {
        reload();
    }

    private void reload() {
        // Same refresh as onResume, with the network state read at call time.
        mPresenter.refresh(NetworkUtil.checkNetWork(getContext()));
    }

    private void openLinkWithCheckLogin(String url) {
        UserLoginHelper.openWithLogin(getActivity(), url);
    }

    private void openLink(String url) {
        Utility.openUrl(getActivity(), url);
    }

    private void turnToSearch(String spm) {
        DialogService dialogService = MiscManager.moduleInstance.getDialogService();
        EventParams params = new EventParams();
        // Opens the search dialog with search type 3 and the search card's SPM.
        params.put("searchType", 3);
        params.put("spm", spm);
        dialogService.open(params.build());
    }
}
