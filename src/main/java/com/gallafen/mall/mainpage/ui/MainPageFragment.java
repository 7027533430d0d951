/*
 * Builds and runs the mall home page: a game list with a header that holds a banner carousel, a
 * business entrance grid, an order status list, an announcement strip and an activity entrance.
 * onCreate creates the presenter and registers it with EventBus and a broadcast receiver.
 * onActivityCreated finds the header views, wires them up and calls loadData, which asks the
 * presenter for games, banners, entrances and the note, then refreshes orders. The presenter
 * answers through the MainPageView callbacks below, which fill or hide each section. The banner
 * pauses while the list scrolls or the header is off the top, and resumes at idle with the header
 * at the top. Resuming or unhiding refetches orders and the activity entrance, which is loaded by
 * an HTTP handler whose inner listener classes reach back to the fragment.
 */
package com.gallafen.mall.mainpage.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.cookie.SsidsUtil;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.library.imageloader.ImageLoadCallback;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.LoginActivity;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.game.GameManagerImpl;
import com.gallafen.mall.common.bean.CommonActivityBean;
import com.gallafen.mall.common.cache.MyCacheUtil;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.enums.StateCode;
import com.gallafen.mall.common.enums.YesNoEnum;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.request.api.ActivityEntranceApi;
import app.stats.log.PageName;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.base.common.CollectionUtil;
import com.gallafen.mall.common.widgets.dialogs.DialogHelper;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.game.bean.GameBeanForMainPage;
import com.gallafen.mall.game.bean.GameWithGoodsListBean;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.login.util.LoginUtils;
import com.gallafen.mall.mainpage.IMainPagePresenter;
import com.gallafen.mall.mainpage.MainPagePresenterImpl;
import com.gallafen.mall.mainpage.MainPageResourceManagerImpl;
import com.gallafen.mall.mainpage.MainPageView;
import com.gallafen.mall.mainpage.adapter.HomeViewPagerAdapter;
import com.gallafen.mall.mainpage.adapter.TradeOrderAdapter;
import com.gallafen.mall.mainpage.bean.InsuranceOrderInfo;
import com.gallafen.mall.mainpage.bean.RecomGoodsTotalInfo;
import com.gallafen.mall.mainpage.bean.bizes.BizEntrance;
import com.gallafen.mall.mainpage.bean.bizes.PictureBean;
import com.gallafen.mall.mainpage.bean.keys.BannerImageBean;
import com.gallafen.mall.mainpage.bean.keys.BannerImagesBean;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodType;
import com.gallafen.mall.mainpage.bean.keys.NoteContentBean;
import com.gallafen.mall.mainpage.bean.keys.NoteMsgContentBean;
import com.gallafen.mall.mainpage.enums.GoodsStatus;
import com.gallafen.mall.mainpage.enums.TradeUserType;
import com.gallafen.mall.mainpage.taobaouikit.Banner;
import com.gallafen.mall.member.MemberManager;
import com.gallafen.mall.member.session.SsidsManager;
import com.gallafen.mall.member.ui.BaseLoginActivity;
import com.gallafen.mall.order.OrderManagerImpl;
import com.gallafen.mall.order.bean.OrderListBean;
import com.gallafen.mall.order.bean.OrderModuleBean;
import com.gallafen.mall.search.ui.SearchActivity;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that implements MainPageView for the presenter; its host must be a BaseActivity for
 * prepareActivity, and a HomeActivity for the trade footer and the login button.
 */
@PageName("MainPageFragment")
public class MainPageFragment extends BaseFragment implements MainPageView {
    private static MainPageFragment instance;
    /**
     * Created in onCreate, so it exists before onActivityCreated hands it to the game list and
     * loadData uses it; registered with EventBus until onDestroy.
     */
    private IMainPagePresenter presenter;

    /**
     * Inflated only once and added as the list header; it survives view recreation, so
     * addHeaderView is not called twice.
     */
    private View headerView;
    /**
     * Kept across onCreateView calls and reused rather than inflated again.
     */
    private View rootView;
    private Banner banner;
    /**
     * Activity entrance views, sized in layoutActivityEntrance and shown or hidden by
     * ActivityEntranceHandler and its image callback.
     */
    ImageView activityEntranceImg;
    ImageView activityEntranceBtn;
    View btnClickScope;
    private GameListView gameList;
    View activityEntranceLayout;
    private View tradeListView;
    private ScrollDisabledListView tradeStatusList;
    private View tradeHeaderView;
    private View tradeFootView;
    private View tradeLoadingView;
    private TradeOrderAdapter tradeAdapter;
    private TradeOrderHolder tradeOrderHolder;
    private View noTradeView;
    private TextView tradeHeaderTitle;
    private TextView noTradeNotice;
    private TextView noTradeLogin;
    private BusinessEntranceGridviewPager businessEntranceGrid;
    private TextView announcementText;
    private View announcementView;
    private TextView announcementMore;
    /**
     * Saved in onCreateView, then used to inflate the header in onActivityCreated and the banner
     * pages in showBannerImages.
     */
    private LayoutInflater inflater;
    /**
     * Set by showNoteMessage only when a note with text arrives, and read by the announcement
     * click handlers.
     */
    private String eventLink;
    private String moreLink;
    private ActivityEntranceView activityEntranceView;
    /**
     * At most one network dialog is shown; loadData checks isShowing before it opens another, and
     * onDestroy dismisses it.
     */
    private JymDialog networkDialog;
    /**
     * 开始加载页面的时间
     */
    public static long firstLoadStartTime = 0;
    /**
     * 开始的暂停时间
     */
    public static long pauseStartTime = 0;

    /**
     * Returns the context field kept by BaseFragment, which the click handlers also cast to
     * Activity.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LogUtil.d("MainPageFragment", "onActivityCreated");
        // Lets the host BaseActivity set itself up before the header is built; onHiddenChanged
        // does the same when the page is shown again.
        prepareActivity();
        gameList = (GameListView) rootView.findViewById(R.id.game_list);
        // The header is added only when first inflated, so recreating the view does not stack a
        // second copy onto the list.
        if (headerView == null) {
            headerView = inflater.inflate(R.layout.mainpage_fragment_header, null);
            gameList.addHeaderView(headerView);
        }
        gameList.initGameAdapter();
        gameList.setPresenter(presenter);
        setupGameListScroll();
        // EventBus throws if a subscriber is registered twice, so the list is registered only if
        // it is not already.
        if (!EventBus.getDefault().isRegistered(gameList)) {
            EventBus.getDefault().register(gameList);
        }

        banner = (Banner) headerView.findViewById(R.id.banner_image);
        // The banner height is 37.6% of the shorter screen side, so a 1080 px short side gives
        // (int) 406.08 = 406 px.
        int bannerHeight = (int) (DeviceInfoUtil.getScreenShortSize(getContext()) * 0.376f);
        banner.getLayoutParams().height = bannerHeight;
        initBanner();
        // Starts or pauses the carousel now, based on where the header sits, before any scroll
        // event arrives.
        updateBannerState();
        LogUtil.d("bannerPager", "onCreateView checkBannerView");
        businessEntranceGrid = (BusinessEntranceGridviewPager) headerView.findViewById(R.id.home_menu);
        businessEntranceGrid.setOnItemListener(new GridViewForPager.OnItemListener() {
            @Override
            public void onItemClick(BizEntranceGoodType goodInfo) {
            }
        });

        tradeListView = headerView.findViewById(R.id.trade_list_view);
        tradeStatusList = (ScrollDisabledListView) headerView.findViewById(R.id.trade_status_list);
        tradeLoadingView = headerView.findViewById(R.id.mainpage_trade_loading);
        tradeHeaderView = headerView.findViewById(R.id.mainpage_trade_header_view);
        tradeHeaderTitle = (TextView) tradeHeaderView.findViewById(R.id.header_view_title);
        noTradeView = tradeHeaderView.findViewById(R.id.mainpage_no_trade);
        noTradeNotice = (TextView) tradeHeaderView.findViewById(R.id.mainpage_no_trade_notice);
        noTradeLogin = (TextView) tradeHeaderView.findViewById(R.id.mainpage_no_trade_login);
        tradeFootView = headerView.findViewById(R.id.mainpage_trade_foot_view);
        // Called after noTradeLogin and tradeFootView are assigned, because it attaches click
        // listeners to both.
        initTradeList();

        announcementView = headerView.findViewById(R.id.mainpage_announcement_view);
        announcementText = (TextView) headerView.findViewById(R.id.mainpage_announcement_text);
        announcementMore = (TextView) headerView.findViewById(R.id.mainpage_announcement_more);
        // The text, the more link and the search box share MainPageClickListener, which branches
        // on the view id.
        announcementText.setOnClickListener(new MainPageClickListener());
        announcementMore.setOnClickListener(new MainPageClickListener());
        layoutActivityEntrance();
        activityEntranceView = (ActivityEntranceView) headerView.findViewById(R.id.activity_entrance_view);
        TextView search = (TextView)headerView.findViewById(R.id.game_search);
        search.setOnClickListener(new MainPageClickListener());
        // Runs last so every header view exists before the presenter starts calling the show
        // methods.
        loadData();
    }

    /**
     * Handles header clicks by view id; the cast to HomeActivity requires that host, though only
     * the login branch uses it.
     */
    class MainPageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            final HomeActivity activity = (HomeActivity) getActivity();
            switch (view.getId()) {
                case R.id.game_search:
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    intent.putExtra("pId", 0);
                    intent.putExtra("pName", "");
                    intent.putExtra("searchType", 1);
                    getActivity().startActivity(intent);
                    PageTracker.trackEvent(context, StatisticsLogActionEnum.HOME_GAME_SEARCH.getDesc(), null, null, null);
                    break;
                case R.id.mainpage_announcement_text:
                    // Opens the link stored by the most recent showNoteMessage; the more button
                    // below does the same with moreLink.
                    Utility.openPage((Activity) context, OpenWindowType.OPEN_ACTIVITY.getTypeCode(),
                            PageActionType.ACTION_DETAIL.getTypeCode(), eventLink);
                    PageTracker.trackEvent(context, StatisticsLogActionEnum.HOME_VIDEO.getDesc(), null, null, null);
                    break;
                case R.id.mainpage_announcement_more:
                    Utility.openPage((Activity) context, OpenWindowType.OPEN_ACTIVITY.getTypeCode(),
                            PageActionType.ACTION_DETAIL.getTypeCode(), moreLink);
                    PageTracker.trackEvent(context, StatisticsLogActionEnum.HOME_VIDEO_MORE.getDesc(), null, null, null);
                    break;
                case R.id.mainpage_no_trade_login:
                    // The button opens login when the user is logged out or when its text is the
                    // login string set by showNotLoggedIn; any other text is the refresh label set
                    // by showTradeError.
                    if (!LoginUtils.isLogin(JymApplication.getInstance()) ||
                            noTradeLogin.getText().toString().equals(getResources().getString(R.string.no_trade_login))) {
                        activity.startActivity(new Intent(activity, LoginActivity.ACTIVITY));
                    } else {
                        // For a refresh it shows the loading view, hides the no-trade prompt and
                        // fetches orders again; showTradeOrders or showTradeError then sets the
                        // final state.
                        tradeListView.setVisibility(View.VISIBLE);
                        tradeLoadingView.setVisibility(View.VISIBLE);
                        noTradeView.setVisibility(View.GONE);
                        tradeHeaderTitle.setVisibility(View.VISIBLE);
                        // 重新刷新交易列表
                        presenter.fetchOrderList();
                    }
                    break;
            }
        }
    }

    /**
     * Scales the entrance to a 345 by 115 design. With a usable width of 1035 px (screen width
     * minus 30 dp), the button side is (int) 143.7 = 143, its right margin 161, the click area 300
     * and its right margin 66.
     */
    private void layoutActivityEntrance() {
        activityEntranceLayout = headerView.findViewById(R.id.layout_activity_entrance);
        activityEntranceImg = (ImageView) headerView.findViewById(R.id.activity_entrance_img);
        activityEntranceBtn = (ImageView) headerView.findViewById(R.id.activity_entrance_btn);
        btnClickScope = headerView.findViewById(R.id.btn_click_scope);

        // 根据屏幕进行适配
        int screenWidth = getResources().getDisplayMetrics().widthPixels - Utility.dpToPx(30.0F);
        // Utility.setImageSize returns the image height, which sets the button's bottom margin in
        // proportion (4.8 of 115 design units).
        int imageHeight = Utility.setImageSize(activityEntranceImg, screenWidth, 345.0F, 115.0F);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activityEntranceBtn.getLayoutParams();
        layoutParams.width = layoutParams.height = (int) (screenWidth * 47.9F / 345);
        layoutParams.rightMargin = (int) (screenWidth * 53.7F / 345);
        layoutParams.bottomMargin = (int) (imageHeight * 4.8f / 115);
        FrameLayout.LayoutParams clickScopeParams = (FrameLayout.LayoutParams)btnClickScope.getLayoutParams();
        clickScopeParams.width = clickScopeParams.height = (int)(screenWidth * 100 / 345f);
        clickScopeParams.rightMargin = (int)(screenWidth * 22 / 345f);
    }

    /**
     * When offline it shows a network dialog but still sends every request, so cached or later
     * results can still fill the page.
     */
    private void loadData() {

        if (!NetworkUtil.checkNetWork(getContext())) {
            if (networkDialog == null || !networkDialog.isShowing()) {
                networkDialog = DialogHelper.showNetworkDialog(getActivity());
            }
        }
        presenter.fetchGameList();
        presenter.fetchBannerList();
        presenter.fetchBizEntrance();
        presenter.fetchNote();
        refreshAll();
    }

    /**
     * The holder is shared with the adapter, so a click on a list item reaches onOrderClick, which
     * reads the same orders list that showTradeOrders sets.
     */
    private void initTradeList() {
        tradeOrderHolder = new TradeOrderHolder();
        tradeAdapter = new TradeOrderAdapter(context);
        tradeAdapter.setOrderHolder(tradeOrderHolder);
        tradeStatusList.setAdapter(tradeAdapter);

        tradeFootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The footer switches the host HomeActivity to another tab and records the click.
                HomeActivity homeActivity = (HomeActivity) getActivity();
                homeActivity.setTab(1003);
                PageTracker.trackEvent(context, StatisticsLogActionEnum.HOME_ORDER_MORE.getDesc(), null, null, null);
            }
        });
        noTradeLogin.setOnClickListener(new MainPageClickListener());
    }

    /**
     * Fetches orders only when logged in; otherwise it shows the login prompt without a request.
     */
    private void refreshTradeList() {
        if (LoginUtils.isLogin(JymApplication.getInstance())) {
            presenter.fetchOrderList();
        } else {
            showNotLoggedIn();
        }
    }

    /**
     * Only the trade list is refreshed here; the other sections are fetched directly in loadData.
     */
    private void refreshAll() {
        refreshTradeList();
    }

    public void prepareActivity() {
        // The cast needs the host to be a BaseActivity.
        final BaseActivity mainActivity = (BaseActivity) getActivity();
        mainActivity.initActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtil.d("HomeActivity", " MainPage onCreate");

        // The presenter gets its order, resource and game managers here and talks back to the page
        // through this MainPageView.
        presenter = new MainPagePresenterImpl(this, new OrderManagerImpl(), new MainPageResourceManagerImpl(),
                new GameManagerImpl());
        EventBus.getDefault().register(presenter);
        // 广播接收者
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jymao.action.refresh.orderlist");
        intentFilter.addAction("com.gallafen.intent.action.login");
        context.registerReceiver(refreshReceiver, intentFilter);
        // Copies the current ssids value from the cookie store into SsidsManager when the page is
        // created.
        SsidsManager.setSsids(SsidsUtil.getSsidsValue().getValue());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The reused root view may still be attached to its old container, and Android refuses to
        // add a view that already has a parent, so it is detached first.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.mainpage_fragment_main, null);
        }
        ViewGroup parent = (ViewGroup)rootView.getParent();
        if(parent != null){
            parent.removeView(rootView);
        }
        LogUtil.d("HomeActivity", " MainPage onCreateView");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing can throw if the dialog's window is already gone, so the error is only logged
        // and teardown goes on.
        if (networkDialog != null && networkDialog.isShowing()) {
            try {
                networkDialog.dismiss();
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }
        // Undoes the registrations made in onCreate and onActivityCreated.
        context.unregisterReceiver(refreshReceiver);
        EventBus.getDefault().unregister(presenter);
        EventBus.getDefault().unregister(gameList);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (instance != null) {
            instance = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("MainPageFragment", "onHiddenChanged hidden=" + hidden);
        // When the page is shown again it sets up the host, refreshes orders, records a page view
        // and reloads the activity entrance, just as onResume does.
        if (!hidden) {
            LogUtil.d("MainPagePresenterImpl", "3");
            prepareActivity();
            refreshTradeList();
            PageTracker.trackPage(MainPageFragment.class);
            // 运营活动图标显示
            loadActivityEntrance();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner is null until onActivityCreated has run.
        if (banner != null) {
            banner.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // firstLoadStartTime is a static that must be set before this runs; a positive value is
        // reported once as the first load time and then reset to 0, so later resumes skip it.
        long nowTime = System.currentTimeMillis();
        String time = String.valueOf(nowTime - firstLoadStartTime);
        LogUtil.d("MainPageFragment", "onResume time=" + time);
        if (firstLoadStartTime > 0) {
            PageTracker.trackEvent(context, StatisticsLogActionEnum.FIRST_PAGE_LOADING_TIME.getDesc(), time, null,
                    null);
            firstLoadStartTime = 0;
        }
        // A positive pauseStartTime is turned into a tracked duration once, then cleared.
        if (pauseStartTime > 0) {
            PageTracker.trackDuration(System.currentTimeMillis() - pauseStartTime);
            pauseStartTime = 0;
        }
        // A hidden fragment still gets onResume, so a page view is recorded only when it is
        // visible.
        if (!isHidden()) {
            PageTracker.trackPage(MainPageFragment.class);
        }
        LogUtil.d("HomeActivity", " MainPage onResume");
        refreshTradeList();
        loadActivityEntrance();
    }

    @Override
    public void reloadGameList() {
        gameList.e();
    }

    @Override
    public void showGameList(GameWithGoodsListBean gameList) {
        this.gameList.showGameList(gameList);
    }

    @Override
    public void showGameListByIndex(int index) {
        this.gameList.removeGameAt(index);

    }

    @Override
    public void refreshGameListByIndex(int index) {
        this.gameList.handleRecommendGoodsError(index);

    }

    /**
     * true shows the list and hides the loading and no-trade views without touching the footer,
     * which showTradeOrders sets; false hides the list and footer and shows the no-trade prompt.
     */
    private void setTradeListVisible(boolean bool) {
        if (bool) {
            tradeListView.setVisibility(View.VISIBLE);
            tradeStatusList.setVisibility(View.VISIBLE);
            tradeLoadingView.setVisibility(View.GONE);

            tradeHeaderTitle.setVisibility(View.VISIBLE);
            noTradeView.setVisibility(View.GONE);
        } else {
            tradeListView.setVisibility(View.GONE);

            tradeHeaderTitle.setVisibility(View.GONE);
            noTradeView.setVisibility(View.VISIBLE);
            tradeFootView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTradeError(int errorCode) {
        // A NO_LOGIN code or a local logout gives the login prompt; any other error shows a
        // failure notice, with the button relabelled to refresh so MainPageClickListener refetches
        // instead of opening login.
        if (errorCode == StateCode.NO_LOGIN.getCode() || !LoginUtils.isLogin(JymApplication.getInstance())) {
            showNotLoggedIn();
        } else {
            setTradeListVisible(false);
            tradeHeaderView.setVisibility(View.VISIBLE);
            noTradeNotice.setText(R.string.no_trade_list_getfailed);
            noTradeLogin.setVisibility(View.VISIBLE);
            noTradeLogin.setText(R.string.no_trade_refresh);
            tradeLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The button text set here is the exact string MainPageClickListener compares against to
     * decide to open login.
     */
    private void showNotLoggedIn() {
        tradeHeaderView.setVisibility(View.VISIBLE);
        setTradeListVisible(false);
        noTradeNotice.setText(R.string.no_trade_list_unlogin);
        noTradeLogin.setText(R.string.no_trade_login);
        noTradeLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBizEntrance(BizEntrance bizEntranceGoods) {
        // A null entrance hides the whole grid.
        if (bizEntranceGoods != null) {
            businessEntranceGrid.setBizentrance(bizEntranceGoods);
            businessEntranceGrid.setVisibility(View.VISIBLE);
        } else {
            businessEntranceGrid.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecomGoods(RecomGoodsTotalInfo recomGoodsTotalInfo) {
        gameList.showRecommendGoods(recomGoodsTotalInfo);
    }

    @Override
    public void showGameForMainPage(GameBeanForMainPage gameBean) {
        gameList.addGame(gameBean);
    }

    @Override
    public void showNoteMessage(NoteMsgContentBean noteMessage) {
        // A null message, or a note with no text, hides the strip; the links are updated only when
        // the strip is shown.
        if (noteMessage == null) {
            LogUtil.e("MainPageFragment", "refreshNoteMsgContent noteContentBean is null");
            announcementView.setVisibility(View.GONE);
            return;
        }

        NoteContentBean note = noteMessage.getValues();
        if (note != null && !StringUtils.isEmpty(note.getValue())) {
            announcementView.setVisibility(View.VISIBLE);
            announcementText.setText(note.getValue());
            eventLink = note.getEventLink();
            moreLink = note.getMoreMsgLink();
        } else {
            announcementView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActivityPicture(PictureBean picBean) {
        if (picBean != null) {
            activityEntranceView.setVisibility(View.VISIBLE);
            activityEntranceView.setData(picBean);
        }
    }

    @Override
    public void showBannerImages(BannerImagesBean bannerImages) {
        // Banners are keyed by position, so duplicates collapse and the later one wins: beans at
        // positions 0, 1, 1 give a map of size 2 and two pages. A null or empty list hides the
        // banner and leaves the old pages in place.
        HashMap<Integer, BannerImageBean> banners = null;
        if (bannerImages != null) {
            List<BannerImageBean> bannerBeans = bannerImages.getValues();
            if (bannerBeans != null && bannerBeans.size() > 0) {
                banners = new HashMap<>();
                for (BannerImageBean bannerBean : bannerBeans) {
                    banners.put(bannerBean.getPosition(), bannerBean);
                    LogUtil.i("HomeViewPagerAdapter", "bannerBeans=" + bannerBean.toString());
                }
            }
        }
        LogUtil.d("cpt", "是否隐藏banner " + (banners == null));
        banner.setVisibility(banners == null ? View.GONE : View.VISIBLE);
        if (banners == null) {
            return;
        }

        // One page view is inflated for each map entry, and the adapter gets the views and the map
        // together, so the indicator count matches the number of pages.
        bannerViews.clear();
        for (int i = 0; i < banners.size(); i++) {
            View view = inflater.inflate(R.layout.banner_imageview, null);
            ImageView bannerImage = (ImageView) view.findViewById(R.id.banner_image);
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            bannerViews.add(view);
        }
        bannerPagerAdapter.updateViews(bannerViews, banners);

        banner.getIndicator().setTotal(bannerViews.size());
    }

    /** Shows the cached banner images when the banner has none yet. */
    private void loadBannerFromCacheIfNeeded() {
        // Falls back to cached banners only while no page view exists; bannerViews stays null
        // until initBanner runs.
        if (bannerViews == null || bannerViews.isEmpty()) {
            BannerImagesBean cached = MyCacheUtil.getBeanFromCache("restorekey_config_bannerimage", BannerImagesBean.class, true);
            if (cached != null) {
                showBannerImages(cached);
            }
        }
    }

    @Override
    public void showInsuranceOrder(InsuranceOrderInfo order) {
        // Each insurance order callback first fills an empty banner from cache, then passes the
        // order to the game list.
        loadBannerFromCacheIfNeeded();
        gameList.showInsuranceOrder(order);
    }

    @Override
    public void showTradeOrders(OrderModuleBean response) {
        // A null response or an empty list hides both the list and its header, unlike the error
        // and logged-out cases, which keep the header to show a prompt.
        List<OrderListBean> orders = null;
        if (response != null) {
            orders = response.getOrderList();
        }
        // 如果返回成功，但是没有订单，提示作用
        if (orders == null || (orders != null && orders.size() == 0)) {
            setTradeListVisible(false);
            tradeHeaderView.setVisibility(View.GONE);
            return;
        }
        if (orders != null && orders.size() > 0) {
            setTradeListVisible(true);
            tradeHeaderView.setVisibility(View.VISIBLE);
            // The holder and the adapter get the same list, so a click position maps to the row
            // shown.
            tradeOrderHolder.setOrders(orders);
            tradeAdapter.setData(orders);

            // The more footer appears only when hasMoreInfo equals the YES code.
            if (response.getHasMoreInfo() == YesNoEnum.YES.getCode()) {
                tradeFootView.setVisibility(View.VISIBLE);
            } else {
                tradeFootView.setVisibility(View.GONE);
            }
            tradeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the orders last shown, so a row click can open that order; clicks are ignored when
     * there are no orders or the position is past the end.
     */
    public class TradeOrderHolder {
        private List<OrderListBean> orders;

        public void setOrders(List<OrderListBean> orders) {
            this.orders = orders;
        }

        public void onOrderClick(int position) {
            if (orders == null) {
                return;
            }
            if (orders.size() == 0) {
                return;
            }
            if (position >= orders.size()) {
                return;
            }
            OrderListBean order = orders.get(position);

            int openWindowType = OpenWindowType.OPEN_ACTIVITY.getTypeCode();
            int actionType = PageActionType.ACTION_DETAIL.getTypeCode();

            // Opens the order's detail link, then records the click with the buy or sell
            // description (empty if the type is unknown) and the status description.
            Utility.openPage((Activity) context, openWindowType, actionType, order.getEventLink());

            //买家卖家的订单状态
            String vendorType = "";
            TradeUserType userModel = TradeUserType.getEnum(order.getBuyOrSell());
            if (userModel != null) {
                vendorType = userModel.getDesc();
            }
            String tabName = GoodsStatus.getEnum(order.getStatus()).getDesc();
            PageTracker.trackEvent(context, StatisticsLogActionEnum.HOME_ORDER.getDesc(), vendorType, tabName, null);
        }
    }

    /**
     * 广告条部分
     */
    HomeViewPagerAdapter bannerPagerAdapter;
    /**
     * Created in initBanner and shared with the adapter; showBannerImages clears and refills it in
     * place.
     */
    ArrayList<View> bannerViews;

    /**
     * Must run after banner is found; the adapter starts with no pages and an empty map until
     * showBannerImages calls updateViews.
     */
    public void initBanner() {
        bannerViews = new ArrayList<>();
        bannerPagerAdapter = new HomeViewPagerAdapter(context, bannerViews, new HashMap<Integer, BannerImageBean>(),
                getActivity());
        banner.setAdapter(bannerPagerAdapter);
    }

    // 头部视图已滚离顶部时暂停轮播，否则重新开始
    private void updateBannerState() {
        // A header top other than 0 means the list has scrolled the header away, so the carousel
        // is paused.
        if (headerView != null && headerView.getTop() != 0) {
            banner.pause();
            LogUtil.d("bannerPager", "pause");
        } else {
            banner.restart();
            LogUtil.d("bannerPager", "restart");
        }
    }

    private void setupGameListScroll() {
        gameList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // At idle the banner restarts only if the header is back at the top; any other
                // scroll state pauses it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Part 1 处理轮播图
                    // 当首页banner都没有滚出屏幕时，一直开启动画；反之，暂停动画
                    if (banner != null && headerView != null && headerView.getTop() == 0) {
                        banner.restart();
                        LogUtil.d("bannerPager", "onScrollStateChanged restart");
                    }
                    // Part 2 处理分页加载商品
                    int lastItemIdx = gameList.getLastVisiblePosition();
                    int listViewItemNum = gameList.getCount();
                    // The count includes the header, so more than one item is needed; with 6 items
                    // and the last visible position 5, the next page of games is requested, but
                    // only if the current game list is not empty.
                    if (listViewItemNum > 1 && lastItemIdx == (listViewItemNum - 1)) {
                        NetworkUtil.checkNetWork(context);
                        GameWithGoodsListBean gameListBean = gameList.getGameList();
                        if(gameListBean != null && CollectionUtil.isNotEmpty(gameListBean.getGameList())){
                            // The footer count is read only for the log line.
                            int n = gameList.getFooterViewsCount();
                            gameList.requestGameList(gameListBean);
                            LogUtil.d("MainPageFragment", "onScroll idle loadrecomgoods_footerViewsCount_" + n);
                        }
                    }

                } else {
                    if (banner != null) {
                        banner.pause();
                        LogUtil.d("bannerPager", "onScrollStateChanged pause");
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Refresh broadcasts go through the login check in refreshTradeList, while login broadcasts
     * fetch orders at once.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.jymao.action.refresh.orderlist".equals(intent.getAction())) {
                refreshTradeList();
            } else if (intent != null && "com.gallafen.intent.action.login".equals(intent.getAction())) {
                presenter.fetchOrderList();
            }
        }
    };

    private void loadActivityEntrance() {
        // The handler gets this fragment so its callbacks can reach the entrance views.
        ActivityEntranceApi.requestEntrance(false, new ActivityEntranceHandler(this, CommonActivityBean.class));
    }

    /**
     * Shows or hides the activity entrance from the server reply; entity is the fragment whose
     * views it changes.
     */
    class ActivityEntranceHandler extends JymHttpHandler<CommonActivityBean> {
        final MainPageFragment entity;

        ActivityEntranceHandler(MainPageFragment entity, Class<CommonActivityBean> cls) {
            super(cls);
            this.entity = entity;
        }

        @Override
        public void onSuc(int statusCode, Header[] headers, final CommonActivityBean bean, String originJson,
                          String description) {
            // The entrance shows only when the bean exists, has a picture URL and whetherDisplay
            // is true; the image callback can still hide it if the picture fails to load.
            if(bean != null && !TextUtils.isEmpty(bean.getPicUrl()) && bean.getWhetherDisplay()){
                entity.activityEntranceLayout.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(bean.getPicUrl(), activityEntranceImg, new ActivityImageCallback(this, bean));
                if(!TextUtils.isEmpty(bean.getBtnUrl())){
                    // 设置按钮图片
                    ImageLoader.loadImage(bean.getBtnUrl(), entity.activityEntranceBtn);
                    // 设置动画
                    ScaleAnimation animation = new ScaleAnimation(1.1f, 0.9f, 1.1f, 0.9f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setRepeatMode(Animation.REVERSE);
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.setRepeatCount(1000);
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    entity.activityEntranceBtn.startAnimation(animation);
                    // Clicks are taken by the larger btnClickScope view, not by the button image.
                    entity.btnClickScope.setOnClickListener(new ActivityButtonClickListener(this, bean));
                    entity.activityEntranceBtn.setVisibility(View.VISIBLE);
                }else{
                    entity.activityEntranceBtn.setVisibility(View.GONE);
                }
            }else{
                entity.activityEntranceLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail(int statusCode, Throwable error, String originJson) {
            // Any failed request hides the entrance.
            entity.activityEntranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the button link, or login with that link as the target when logged out so login can
     * continue to it; the click is recorded even when the link is empty.
     */
    class ActivityButtonClickListener implements View.OnClickListener {
        final ActivityEntranceHandler entity;
        final CommonActivityBean bean;

        ActivityButtonClickListener(ActivityEntranceHandler entity, CommonActivityBean bean) {
            this.entity = entity;
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(bean.getBtnLink())) {

                if (!MemberManager.isLoggedIn()) {
                    Intent intent = new Intent(entity.entity.context, LoginActivity.ACTIVITY);
                    intent.putExtra(BaseLoginActivity.SOURCE_TYPE, BaseLoginActivity.SOURCE_TYPE_ACTIVITY_ENTRANCE);
                    intent.putExtra(BaseLoginActivity.TARGET_URL, bean.getBtnLink());
                    entity.entity.context.startActivity(intent);
                } else {
                    Utility.openUrl(entity.entity.context, bean.getBtnLink());
                }
            }
            PageTracker.trackClick(entity.entity.context, "new_uid_to_login", "2", "2", "");
        }
    }

    /**
     * Sets the loaded bitmap and makes the image clickable only after a successful load; a failed
     * load hides the whole entrance.
     */
    class ActivityImageCallback implements ImageLoadCallback {
        final ActivityEntranceHandler handler;
        final CommonActivityBean bean;

        ActivityImageCallback(ActivityEntranceHandler handler, CommonActivityBean bean) {
            this.handler = handler;
            this.bean = bean;
        }

        @Override
        public void onImageLoaded(Bitmap bitmap) {
            handler.entity.activityEntranceLayout.setVisibility(View.VISIBLE);
            handler.entity.activityEntranceImg.setImageBitmap(bitmap);
            handler.entity.activityEntranceImg.setOnClickListener(new ActivityImageClickListener(this));
        }

        @Override
        public void onImageLoadFailed() {
            handler.entity.activityEntranceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the picture link when there is one; the click is recorded either way, with a last
     * label of "1" that tells it apart from the button's "2".
     */
    class ActivityImageClickListener implements View.OnClickListener {
        final ActivityImageCallback entity;

        ActivityImageClickListener(ActivityImageCallback entity) {
            this.entity = entity;
        }

        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(entity.bean.getPicLink())) {
                Utility.openUrl(entity.handler.entity.context, entity.bean.getPicLink());
            }
            PageTracker.trackClick(entity.handler.entity.context, "new_uid_to_login", "2", "1", "");       // 活动图片
        }
    }
}
