/*
 * Drives a user center screen made of an account header, a points balance, a buyer/seller trade
 * grid with count badges, a shop grid and an optional activity banner. Lifecycle callbacks and
 * login/logout notifications ask the presenter for data, and the presenter answers through the
 * UserCenterView callbacks (showUserInfo, showShopManager, showTradeManager, showTradeNumber).
 * Switching tabs shows the locally cached manager at once and then queues one delayed fetch; a
 * response for the current tab cancels that fetch and replaces the cache. Each trade-manager
 * response then triggers a trade-count request, whose result is written into the cached manager of
 * its type as badges. Registrations are paired by lifecycle: notifications go from the constructor
 * to onDestroy, the tab broadcast from onCreate to onDestroy, and EventBus from onAttach to
 * onDetach.
 */
package com.gallafen.mall.user.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.activity.AboutWebActivity;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.bean.CommonActivityBean;
import com.gallafen.mall.common.enums.PageBtnActionEum;
import com.gallafen.mall.common.ui.BaseFragment;
import com.gallafen.mall.common.ui.NoScrollGridView;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.mall.user.UserManagerImpl;
import com.gallafen.mall.user.bean.CoinResult;
import com.gallafen.mall.user.bean.SellerOrBuyerManager;
import com.gallafen.mall.user.bean.ShopDataBean;
import com.gallafen.mall.user.bean.TradeNumberBean;
import com.gallafen.mall.user.bean.UserCenterIconBean;
import com.gallafen.mall.user.bean.UserInfoBean;
import com.gallafen.mall.user.enums.BuyerManagerConfig;
import com.gallafen.mall.member.UserLoginContants;
import com.gallafen.mall.user.enums.SellerManagerConfig;

import com.gallafen.common.mtop.ResultState;
import app.imageloader.BitmapCallback;
import app.imageloader.ImageLoader;
import app.core.mall.R;
import app.base.mall.module.MiscManager;
import app.domain.DomainUtil;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import app.stats.log.LogManager;
import app.stats.log.PageName;
import app.login.LoginUtil;
import app.order.manager.OrderManagerImpl;
import app.tracking.SpmUtils;
import app.core.mall.usercenter.CoinService;
import app.usercenter.presenter.UserCenterPresenter;
import app.usercenter.presenter.UserCenterPresenterImpl;
import app.usercenter.presenter.UserCenterView;
import app.usercenter.adapter.ShopManagerAdapter;
import app.usercenter.listener.OnUserCenterIconClickListener;
import com.gallafen.common.stat.BizLogBuilder;
import app.framework.platform.base.nav.page.target.DialogService;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.Environment;
import com.r2.diablo.arch.componnent.gundamx.core.Notification;
import com.r2.diablo.arch.componnent.gundamx.core.INotify;
import com.r2.diablo.arch.componnent.gundamx.core.tools.EventParams;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;
import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;

@PageName("UserCenterFragment")
public class UserCenterFragment extends BaseFragment implements View.OnClickListener,
        UserCenterView, INotify {
    public static final String TAG = "UserCenterFragment";
    /**
     * Lower bound for the 万 form in getFormatCoin; amounts below it are shown as plain digits.
     */
    public static final long TEN_THOUSAND = 10000L;
    /**
     * Lower bound for the 亿 form in getFormatCoin: 100000000 units, so amounts from 10000 up to
     * 99999999 use the 万 form.
     */
    public static final long TEN_MILLION = 100000000L;
    /**
     * Keeps at most two fraction digits and drops trailing zeros, so 12.5 prints as "12.5" and 3.0
     * prints as "3".
     */
    public DecimalFormat mDft = new DecimalFormat("##.##");
    public UserCenterPresenter mPresenter;
    public View mUserInfoView;
    public View mLayoutActivityEntrance;
    public ImageView mUserAvatar;
    public TextView mUserAccount;
    public TextView mBindMobileNotice;
    public TextView mUserCoinTv;
    public TextView mUserZhimaTv;
    public UserInfoBean mUserInfoBean;
    public UserManagerView mUserManagerView;
    public View mBindMobileNoticeView;
    public ShopManagerAdapter mShopAdapter;
    public TextView mTabBuer;
    public TextView mTabSeller;
    public View mZhimaVerifyView;
    /**
     * Holds either TAB_BUYER or TAB_SELLER. It is compared directly with TYPE_* values, which
     * works only because each TAB constant equals its matching TYPE constant.
     */
    public int mCurrentTab = TAB_BUYER;
    /**
     * Cached per-tab managers: seeded from local config in initUserManager, replaced by server
     * results in showTradeManager, and given badge text by showTradeNumber.
     */
    public SellerOrBuyerManager mBuyerManager;
    public SellerOrBuyerManager mSellManager;
    public static final int TAB_BUYER = 1;
    public static final int TAB_SELLER = 2;
    public static final int TYPE_BUYER = 1;
    public static final int TYPE_SELLER = 2;
    public NoScrollGridView mShopManager;
    public ImageView mActivityEntranceView;
    public static final String SHOW_BIND_MOBILE_KEY = "show_bind_mobile";
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that builds the
     * fragment, and the delayed tab fetch runs there.
     */
    public Handler handler = new Handler();
    /**
     * At most one delayed tab fetch is queued at a time; it is cleared on each tab switch, on
     * pause and by a matching showTradeManager.
     */
    public Runnable pendingTabRefresh;
    /**
     * Lets other components switch the visible tab. A missing "index" extra, or any value other
     * than TAB_SELLER, selects the buyer tab.
     */
    public BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if ("com.gallafen.intent.action.usercentertab".equals(intent.getAction())) {
                int tabIndex = intent.getIntExtra("index", TAB_BUYER);
                if (tabIndex == TAB_SELLER) {
                    refreshTab(mTabSeller);
                } else {
                    refreshTab(mTabBuer);
                }
            }
        }
    };

    /**
     * Must run after setContentView because it looks up the banner view. It sizes the view from
     * the screen width less 20dp, passing 340 and 90 as the remaining arguments.
     */
    private void initActivityEntranceUi() {
        mActivityEntranceView = (ImageView) findViewById(R.id.activity_entrance);
        Utility.setImageSize(mActivityEntranceView,
                getResources().getDisplayMetrics().widthPixels - Utility.dp(context, 20.0F),
                340.0F,
                90.0F);
    }

    public String mBindMobileTargetUrl;
    /**
     * Shared by the shop grid and the trade manager view. Taps on null items are ignored, and each
     * handled tap is logged with the item key.
     */
    public OnUserCenterIconClickListener itemClickListener = new OnUserCenterIconClickListener() {
        @Override
        public void onIconClick(UserCenterIconBean item, int pos) {
            if (item != null) {
                turnToNextPage(item);
                LogClient.uploadStatistics(getActivity(), LogClient.MODULE_DEFAULT, "center_item_click", item.getKey(), null, null);
            }
        }
    };

    public UserCenterFragment() {
        // The presenter is built before the view exists and holds this fragment as its view. Its
        // callbacks therefore touch widgets that initUi assigns only after onInitView.
        this.mPresenter = new UserCenterPresenterImpl(this, new UserManagerImpl(), new OrderManagerImpl());
        Environment environment = FrameworkFacade.getInstance().getEnvironment();
        // Registered here and unregistered in onDestroy, so the login and logout handling in
        // onNotify lasts for the whole fragment instance.
        environment.registerNotification("action_account_login", this);
        environment.registerNotification("action_account_logout", this);
    }

    @Override
    public void onInitView(LayoutInflater inflater) {
        super.onInitView(inflater);
        // The order of these calls matters. setContentView must come first for the lookups, initUi
        // assigns the grids that initShop and initUserManager bind, and the buyer list goes in
        // first to match the default mCurrentTab.
        setContentView(inflater, R.layout.fragment_usercenter);
        initUi();
        initShop();
        initUserManager();
        loadActivityData();
    }

    private void initUi() {
        mShopManager = (NoScrollGridView) findViewById(R.id.gr_shop);
        mTabBuer = (TextView) findViewById(R.id.tab_buyer);
        mTabBuer.setOnClickListener(this);
        mTabSeller = (TextView) findViewById(R.id.tab_seller);
        mTabSeller.setOnClickListener(this);
        mUserInfoView = findViewById(R.id.userinfo_view);
        mUserInfoView.setOnClickListener(this);
        mUserAvatar = (ImageView) findViewById(R.id.user_avatar);
        mUserAccount = (TextView) findViewById(R.id.user_account);
        mUserManagerView = (UserManagerView) findViewById(R.id.usermanager_view);
        findViewById(R.id.user_setting).setOnClickListener(this);
        mBindMobileNoticeView = findViewById(R.id.bind_mobile_notice_view);
        mBindMobileNotice = (TextView) findViewById(R.id.bind_mobile_notice);
        mBindMobileNotice.setOnClickListener(this);
        findViewById(R.id.bind_mobile_notice_remove).setOnClickListener(this);
        mZhimaVerifyView = findViewById(R.id.zhima_verify_view);
        mZhimaVerifyView.setOnClickListener(this);
        mUserCoinTv = (TextView) findViewById(R.id.user_coin_tv);
        mUserZhimaTv = (TextView) findViewById(R.id.user_zhima_tv);
        mUserCoinTv.setOnClickListener(this);
        mLayoutActivityEntrance = findViewById(R.id.layout_activity_entrance);
        initActivityEntranceUi();

        View spaceStatBar = findViewById(R.id.space_status_bar_height);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spaceStatBar.getLayoutParams();
        // Grows the spacer to the status bar height so content starts below it. The cast requires
        // the spacer's parent to be a LinearLayout.
        layoutParams.height = StatusBarUtil.getStatusBarHeight(getContext());
    }

    private void initShop() {
        // Starts empty; showShopManager fills it once the presenter returns a non-empty list.
        mShopAdapter = new ShopManagerAdapter(getContext(), new ArrayList<>());
        mShopAdapter.setItemClickListener(itemClickListener);
        mShopManager.setAdapter(mShopAdapter);
    }

    private void initUserManager() {
        mBuyerManager = new SellerOrBuyerManager();
        // Both tabs are seeded from local config lists, so switching tabs can show icons before
        // any network response.
        mBuyerManager.setTradeDatas(BuyerManagerConfig.getList());
        mBuyerManager.setType(TYPE_BUYER);
        mSellManager = new SellerOrBuyerManager();
        mSellManager.setTradeDatas(SellerManagerConfig.getList());
        mSellManager.setType(TYPE_SELLER);
        mUserManagerView.setmDatas(mBuyerManager);
        mUserManagerView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Coin loading itself checks login. When the user is logged out, the code opens login and
        // sends SelectBottomTab with external_tab_id 1000 through the framework environment.
        loadCoinInfo();
        if(!UserLoginHelper.isLoggedIn()){
            UserLoginHelper.goLogin();
            Bundle bundle = new Bundle();
            bundle.putInt("external_tab_id", 1000);
            FrameworkFacade.getInstance().getEnvironment().sendNotification("SelectBottomTab",bundle);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again; hiding it triggers no reload.
        if (!hidden) {
            getUserInfo();
            LogManager.uploadVisitPage(UserCenterFragment.class);
            loadActivityData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.userinfo_view) { // 用户信息
            // Logged-out users are sent to login instead of the detail page.
            if (!UserLoginHelper.isLogin()) {
                UserLoginHelper.goLogin();
            } else {
                toUserInfoDetailPage();
            }
        } else if (v.getId() == R.id.tab_buyer || v.getId() == R.id.tab_seller) {
            refreshTab(v);
        } else if (v.getId() == R.id.user_setting) { // 设置
            MiscManager.moduleInstance.getSettingModule().open();
            LogClient.uploadStatistics(getActivity(), LogClient.MODULE_DEFAULT, "center_setup", null, null, null);
        } else if (v.getId() == R.id.bind_mobile_notice) {
            toBindMobile(mBindMobileTargetUrl);
        } else if (v.getId() == R.id.bind_mobile_notice_remove) {
            // Dismissing the bind notice stores the current time as a string. isShowVerifyTimeExp
            // reads it back to keep the notice hidden for seven days, and the header gets 24dp of
            // bottom padding in the notice's place.
            mBindMobileNoticeView.setVisibility(View.GONE);
            mUserInfoView.setPadding(0, 0, 0, ScaleUtil.dip2px(getActivity(), 24));
            Utility.putPref(getActivity(), SHOW_BIND_MOBILE_KEY, "" + System.currentTimeMillis());
        } else if (v.getId() == R.id.zhima_verify_view) {
            //去认证
            toShirenPage();
        } else if (v.getId() == R.id.user_coin_tv) {
            final BizLogBuilder event = BizLogBuilder.makeClick("click");
            // The same spm key is used for the points exposure event in loadCoinInfo, so clicks
            // and impressions can be matched.
            event.setSpm(generateCurrentSpm("reward_points_detail"), UserCenterFragment.this);
            event.send();

            final DialogService dialogService = MiscManager.moduleInstance.getDialogService();
            EventParams eventParams = new EventParams();
            final String defaultUrl = DomainUtil.getDefaultUrl(UserCenterFragment.this.context, DomainType.WEB);
            // Builds the points center address from the default web url plus
            // "/account/integration/center" and appends the spm before opening it through the
            // dialog service.
            eventParams.put("url",
                    SpmUtils.appendSpmToUrl(defaultUrl + "/account/integration/center", generateCurrentSpm("reward_points_detail")));
            dialogService.open(eventParams.build());
        }
    }

    private void getUserInfo() {
        if (UserLoginHelper.isLogin()) {
            mPresenter.getUserInfo(NetworkUtil.checkNetWork(getContext()));
        } else {
            // Status 3 is the logged-out case in refreshAccountInfo, so this resets the header
            // without any request.
            refreshAccountInfo(new UserInfoBean(3));
        }
    }

    private void getUserManager(int type) {
        // Queries the presenter with mCurrentTab as read when the delayed runnable runs, so a
        // later tab switch decides which manager is fetched.
        mPresenter.getManagerInfo(NetworkUtil.checkNetWork(getContext()), mCurrentTab);
    }

    private void checkNetWork() {
        // Shows the toast only when a context exists and no network is found; otherwise it does
        // nothing.
        if (getContext() != null && !NetworkUtil.checkNetWork(getContext())) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.no_network));
        }
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG, "onResume");
        super.onResume();
        // Data loads are skipped while the fragment is hidden; onHiddenChanged reloads when it is
        // shown again. User info below is fetched in both cases.
        if (!isHidden()) {
            checkNetWork();
            mPresenter.getShopManager(NetworkUtil.checkNetWork(getContext()));
            mPresenter.getManagerInfo(NetworkUtil.checkNetWork(getContext()), mCurrentTab);
            LogManager.uploadVisitPage(UserCenterFragment.class);
            loadActivityData();
        }
        getUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gallafen.intent.action.usercentertab");
        context.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registerReceiver in onCreate on the same context field.
        context.unregisterReceiver(broadcastReceiver);
        Environment environment = FrameworkFacade.getInstance().getEnvironment();
        environment.unregisterNotification("action_account_login", this);
        environment.unregisterNotification("action_account_logout", this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(mPresenter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter, not the fragment, receives EventBus events, from attach until detach.
        EventBus.getDefault().register(mPresenter);
        checkNetWork();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a queued tab fetch so it cannot fire while the fragment is paused.
        handler.removeCallbacks(pendingTabRefresh);
        pendingTabRefresh = null;
    }

    private void refreshTab(View v) {
        Drawable drawablePoint = getResources().getDrawable(R.drawable.user_point);
        // setCompoundDrawables uses each drawable's existing bounds, so bounds are set to the
        // intrinsic minimum size first, or the icons would not be drawn at the right size.
        drawablePoint.setBounds(0, 0, drawablePoint.getMinimumWidth(), drawablePoint.getMinimumHeight());
        Drawable drawableBuyer = getResources().getDrawable(R.drawable.user_icon_buyer);
        drawableBuyer.setBounds(0, 0, drawableBuyer.getMinimumWidth(), drawableBuyer.getMinimumHeight());
        Drawable drawableSeller = getResources().getDrawable(R.drawable.user_icon_shop);
        drawableSeller.setBounds(0, 0, drawableSeller.getMinimumWidth(), drawableSeller.getMinimumHeight());
        final int type;
        if (v == mTabBuer) {
            // The selected tab gets its icon on the left and the point marker below at full
            // opacity; the other tab loses the marker and is dimmed to 0.5.
            mTabBuer.setCompoundDrawables(drawableBuyer, null, null, drawablePoint);
            mTabBuer.setAlpha(1f);
            mTabSeller.setCompoundDrawables(drawableSeller, null, null, null);
            mTabSeller.setAlpha(0.5f);
            mCurrentTab = TAB_BUYER;
            type = TYPE_BUYER;
        } else if (v == mTabSeller) {
            mTabSeller.setCompoundDrawables(drawableSeller, null, null, drawablePoint);
            mTabSeller.setAlpha(1f);
            mTabBuer.setCompoundDrawables(drawableBuyer, null, null, null);
            mTabBuer.setAlpha(0.5f);
            mCurrentTab = TAB_SELLER;
            type = TYPE_SELLER;
        } else {
            //默认显示买家
            type = TYPE_BUYER;
        }
        // Shows the cached manager at once. The 500ms delay means rapid switches, such as buyer
        // then seller within half a second, produce a single fetch for the last tab.
        refreshUserManager();
        handler.removeCallbacks(pendingTabRefresh);
        pendingTabRefresh = new Runnable() {
            @Override
            public void run() {
                getUserManager(type);
            }
        };
        //延迟500ms,先展示本地数据
        handler.postDelayed(pendingTabRefresh, 500);
    }

    private void refreshUserManager() {
        if (mCurrentTab == TAB_BUYER) {
            mUserManagerView.setmDatas(mBuyerManager);
        } else if (mCurrentTab == TAB_SELLER) {
            mUserManagerView.setmDatas(mSellManager);
        }
    }

    @Override
    public void showShopManager(ShopDataBean shopDataBean) {
        if (shopDataBean == null) {
            return;
        }
        if (shopDataBean.getShopDatas() != null) {
            // A null or empty shop list leaves the adapter's current data unchanged.
            if ((shopDataBean.getShopDatas() != null && shopDataBean.getShopDatas().size() == 0)) {
            } else {
                mShopAdapter.setData(shopDataBean.getShopDatas(), "shop");
            }
        }
    }

    @Override
    public void showTradeManager(SellerOrBuyerManager type) {
        // A response for the current tab cancels the pending delayed fetch, so a refresh queued by
        // refreshTab will not fire after data has arrived.
        LogUtil.d(TAG, "showTradeManager = " + type.toString());
        //避免切换选项卡过快时候延迟的数据覆盖
        if (mCurrentTab == type.getType()) {
            handler.removeCallbacks(pendingTabRefresh);
            mUserManagerView.setmDatas(type);
            if(type.getType() == TYPE_BUYER){
                // Replacing the cache means later tab switches show the fresh list, and
                // showTradeNumber writes its badges into this object.
                mBuyerManager = type;
            }else{
                mSellManager = type;
            }
        }
        // Runs for every response, matched or not, and requests counts for the tab current at this
        // moment.
        getTradeNumbers();
    }

    @Override
    public void showUserInfo(UserInfoBean userInfoBean) {
        refreshAccountInfo(userInfoBean);
    }

    private void refreshAccountInfo(UserInfoBean userInfoBean) {
        Logger.log("NewLogin:RefreshAccountInfo:%s", userInfoBean);
        // The bean passed in becomes mUserInfoBean, so both names below refer to the same object.
        this.mUserInfoBean = userInfoBean;
        mUserAccount.setEllipsize(TextUtils.TruncateAt.END);
        ImageLoader.loadWithPlaceholder(
                userInfoBean.getAvatarUrl(),
                R.drawable.user_pic_face_default,
                R.drawable.user_pic_face_default,
                mUserAvatar);

        // Status 3 shows the logged-out header and hides every account-only element. Status 0
        // fills in account data. Any other status updates only the avatar.
        if (userInfoBean.getStatus() == 3) {
            mUserAccount.setMaxWidth(Utility.dp(150.0F));
            mUserAccount.setText(getResources().getString(R.string.user_account_no_login));
            mBindMobileNoticeView.setVisibility(View.GONE);
            mZhimaVerifyView.setVisibility(View.GONE);
            mUserCoinTv.setVisibility(View.GONE);
            mUserZhimaTv.setVisibility(View.GONE);
        } else if (mUserInfoBean.getStatus() == 0) {
            String platformName = "";
            // The platform suffix in parentheses is added only when the platform id maps to a
            // known ExternalPlatform.
            UserLoginContants.ExternalPlatform platform = UserLoginContants.ExternalPlatform.get(mUserInfoBean.getPlatformId());
            if (platform != null) {
                platformName = "(" + platform.getDesc() + ")";
            }
            mUserAccount.setText(mUserInfoBean.getLoginAccount() + platformName);
            //是否显示绑定手机
            String bindNotice = mUserInfoBean.getBindNotice();
            //七天内不显示
            if (TextUtils.isEmpty(bindNotice) || !isShowVerifyTimeExp()) {
                mBindMobileNoticeView.setVisibility(View.GONE);
            } else {
                mBindMobileTargetUrl = mUserInfoBean.getBindTargetUrl();
                mBindMobileNotice.setText(bindNotice);
                mBindMobileNoticeView.setVisibility(View.VISIBLE);
            }
            // The verify entrance is shown only while certification is missing.
            mZhimaVerifyView.setVisibility(mUserInfoBean.isZhimaCertification() ? View.GONE : View.VISIBLE);
            mUserZhimaTv.setVisibility(View.VISIBLE);
            mUserZhimaTv.setText(mUserInfoBean.zhimaAuthState() ? "芝麻信用已授权" : "芝麻信用未授权");
        }
    }

    /**
     * Returns true when no dismissal was stored, or when more than 604800000 ms (7 × 24 × 3600 ×
     * 1000) have passed since it. For example, a dismissal six days ago returns false.
     */
    private boolean isShowVerifyTimeExp() {
        String hidetime = Utility.getPref(getActivity(), SHOW_BIND_MOBILE_KEY);
        if (TextUtils.isEmpty(hidetime)) {
            return true;
        }
        long hideTimestamp = Long.parseLong(hidetime);
        long currentTimeMillis = System.currentTimeMillis();
        //7天时间(毫秒)
        long verifyTimeExp = 60 * 60 * 24 * 7 * 1000L;
        return ((currentTimeMillis - hideTimestamp) > verifyTimeExp);
    }

    private void toBindMobile(String url) {
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        if (TextUtils.isEmpty(url)) {
            // An empty or null url falls back to the fixed BIND_MOBILE page.
            url = PageBtnActionEum.BIND_MOBILE.getUrl();
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void toShirenPage() {
        String url = DomainUtil.getDomain(getContext(), DomainType.WEB);
        // Fills the ALI_CERT url template with the web domain and "1" as its two format arguments.
        url = String.format(PageBtnActionEum.ALI_CERT.getUrl(), url, "1");
        toWebPage(0, url);
    }

    private void toUserInfoDetailPage() {
        MiscManager.moduleInstance.getUserModule().openDetail();
    }

    private void toUserLoginPage(final String keyWord, final String title) {
        // Runs toDetailPage only after the login flow completes.
        UserLoginHelper.loginThen(new Runnable() {
            @Override
            public void run() {
                toDetailPage(keyWord, title);
            }
        },true);
    }

    private void toWebPage(int position, String url) {
        Intent intent = new Intent(getActivity(), AboutWebActivity.class);
        intent.putExtra("url", url);
        // The position is passed under the key "web_url", and the address under "url".
        intent.putExtra("web_url", position);
        startActivity(intent);
    }

    private void toDetailPage(String keyWord, String title) {
        // Guards against an activity that is gone or destroyed by the time this runs, such as
        // after the login callback.
        if(getActivity() == null || getActivity().isDestroyed()){
            return;
        }
        Intent intent = new Intent(getActivity(), DetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("keyWord", keyWord);
        startActivity(intent);
    }

    /**
     * Called from onInitView, onHiddenChanged and onResume. Each call sends a start event, and
     * then a success or failure event carrying the elapsed uptime.
     */
    private void loadActivityData() {
        final long startTime = SystemClock.uptimeMillis();
        BizLogBuilder event = BizLogBuilder.makeTech("my_center_http_start");
        event.put("url", "/app/bargainPriceActivity/getActivityConfigByType");
        event.send();
        // Posts an empty body; the server decides the banner from the endpoint alone.
        JymaoHttpClient.getJymHttpInstance().doPost(DomainUtil.getHttpsUrl(getContext(), DomainType.APP)
                + "/app/bargainPriceActivity/getActivityConfigByType", new java.util.HashMap<String, Object>(), new JymHttpHandler<CommonActivityBean>
                        (CommonActivityBean.class) {
                    @Override
                    public void onSuc(int i, Header[] headers, CommonActivityBean bean, String origin, String msg) {
                        BizLogBuilder event = BizLogBuilder.makeTech("my_center_http_success");
                        event.put("url", "/app/bargainPriceActivity/getActivityConfigByType");
                        event.put("duration", SystemClock.uptimeMillis() - startTime);
                        event.send();
                        // The banner stays hidden unless the config has a picture url and asks to
                        // be displayed.
                        if (bean == null || TextUtils.isEmpty(bean.getPicUrl()) || !bean.getWhetherDisplay()) {
                            mLayoutActivityEntrance.setVisibility(View.GONE);
                            return;
                        }
                        // The layout becomes visible only after the bitmap loads, so a failed
                        // image never leaves an empty banner on screen.
                        ImageLoader.loadBitmap(bean.getPicUrl(), Utility.dp(5.0F), mActivityEntranceView, new
                                BitmapCallback() {
                                    @Override
                                    public void onLoaded(Bitmap bitmap) {
                                        mLayoutActivityEntrance.setVisibility(View.VISIBLE);
                                        mActivityEntranceView.setImageBitmap(bitmap);
                                        mActivityEntranceView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The tap opens the link only when one is set, but
                                                // the statistic is logged on every tap.
                                                if (!TextUtils.isEmpty(bean.getPicLink())) {
                                                    Utility.openUrl(getActivity(), bean.getPicLink());
                                                }
                                                LogManager.uploadStatisticLog(context, "new_uid_to_login", "3", "1", "");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onFailed() {
                                        mLayoutActivityEntrance.setVisibility(View.GONE);
                                    }
                                }
                        );
                    }

                    @Override
                    public void onFail(int i, Throwable e, String s) {
                        mLayoutActivityEntrance.setVisibility(View.GONE);
                        BizLogBuilder event = BizLogBuilder.makeTech("my_center_http_failed");
                        event.put("url", "/app/bargainPriceActivity/getActivityConfigByType");
                        event.put("duration", SystemClock.uptimeMillis() - startTime);
                        event.send();
                    }
                });
    }


    @Override
    public void onNotify(final Notification notification) {
        switch (notification.messageName) {
            case "action_account_login":
                Logger.log("JYM_NEW_LOGIN:LOGIN_ACTION: userCenter");
                getUserInfo();
                // After login, the header, points and trade counts refresh. Trade counts use the
                // currently selected tab.
                loadCoinInfo();
                getTradeNumbers();
                break;
            case "action_account_logout":
                Logger.log("JYM_NEW_LOGIN:LOGOUT_ACTION: userCenter:%s", notification.messageName);
                // Clearing both caches before refreshTab lets the buyer tab redraw without the
                // previous user's badges. refreshTab also queues a fresh manager fetch.
                clearTradeNumber(mBuyerManager);
                clearTradeNumber(mSellManager);
                refreshTab(mTabBuer);
                refreshAccountInfo(new UserInfoBean(3));
                break;
            default:
                break;
        }
    }

    /**
     * Example: 123456 is at least TEN_THOUSAND and below TEN_MILLION, so 123456 / 10000 = 12.3456,
     * which formats to "12.35万"; -5000 gives "-5000". The sign is handled apart from the absolute
     * value, so negatives format the same way.
     */
    private String getFormatCoin(long coin) {
        boolean negative = coin < 0;
        long amount = Math.abs(coin);
        if (amount < TEN_THOUSAND) {
            return ((negative ? "-" : "") + (amount + ""));
        } else if (amount < TEN_MILLION) {
            return ((negative ? "-" : "") + (mDft.format(amount * 1.0 / TEN_THOUSAND) + "万"));
        } else {
            return ((negative ? "-" : "") + (mDft.format(amount * 1.0 / TEN_MILLION) + "亿"));
        }
    }

    private void loadCoinInfo() {
        // Nothing is observed while logged out, so the points label keeps its current state. On
        // logout, refreshAccountInfo hides it.
        if (UserLoginHelper.isLoggedIn()) {
            // Observing with this fragment as lifecycle owner delivers updates only while the
            // fragment is active.
            CoinService.getCoinLiveData().observe(this, new Observer<ResultState<CoinResult>>() {
                @Override
                public void onChanged(ResultState<CoinResult> resource) {
                    Logger.log("CoinService:" + resource.getClass().getSimpleName() +
                            "," + resource.getData());
                    if (resource instanceof ResultState.ResultSuccess) {
                        CoinResult coinResult = resource.getData();
                        if (coinResult == null) {
                            mUserCoinTv.setVisibility(View.GONE);
                            return;
                        }

                        //曝光埋点
                        if (!mUserCoinTv.isShown()) {
                            final BizLogBuilder event = BizLogBuilder.makeShow("show");
                            event.setSpm(generateCurrentSpm("reward_points_detail"), UserCenterFragment.this);
                            event.send();
                        }
                        mUserCoinTv.setText(String.format("用户积分 %s", getFormatCoin(coinResult.getAmountLeft())));
                        mUserCoinTv.setVisibility(View.VISIBLE);
                    } else {
                        mUserCoinTv.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void clearTradeNumber(SellerOrBuyerManager sellOrBuyerManager) {
        if (sellOrBuyerManager == null) {
            return;
        }

        List<UserCenterIconBean> userCenterIconBeans = sellOrBuyerManager.getTradeDatas();
        if (userCenterIconBeans == null) {
            return;
        }

        for (UserCenterIconBean userCenterIconBean : userCenterIconBeans) {
            // Only non-empty badges are reset; icons with no notice object are skipped.
            if (userCenterIconBean.getNotice() != null && !TextUtils.isEmpty(userCenterIconBean.getNotice().getText())) {
                userCenterIconBean.getNotice().setText("");
            }
        }
    }

    private void getTradeNumbers() {
        // Counts are requested only when logged in and once the presenter exists.
        if (LoginUtil.isLogin2(AppContextHolder.getInstance().getApplication())) {
            if (mPresenter != null) {
                //根据当前选项卡获取交易数量
                mPresenter.getTradeInfo(NetworkUtil.checkNetWork(getContext()), mCurrentTab);
            }
        }
    }

    @Override
    public void showTradeNumber(TradeNumberBean result) {
        LogUtil.d(TAG, "showTradeNumber = " + result.toString());

        // Any non-zero status drops the result without touching the badges.
        if (result.getStatus() != 0) {
            return;
        }

        // Type TYPE_BUYER selects the buyer cache; every other type writes into the seller cache.
        SellerOrBuyerManager sellOrBuyerManager = result.getType() == TYPE_BUYER ? mBuyerManager : mSellManager;
        HashMap<String, Integer> tradeNumberMap = result.getTradeNumber();
        if (tradeNumberMap == null || tradeNumberMap.isEmpty()) {
            return;
        }

        boolean ifNeedRefresh = false;

        for (UserCenterIconBean userCenterIconBean : sellOrBuyerManager.getTradeDatas()) {
            String key = userCenterIconBean.getKey();
            // Keys missing from the map count as 0 and are skipped, so their old badge text stays.
            // For example, {"a": 3} sets only icon "a" to "3".
            int value = tradeNumberMap.get(key) != null ? tradeNumberMap.get(key) : 0;
            if (value == 0) {
                continue;
            } else {
                ifNeedRefresh = true;
            }
            userCenterIconBean.getNotice().setText(String.valueOf(value));
        }

        // Only the visible tab redraws, and only if some badge changed. Counts for the other tab
        // sit in its cache until refreshUserManager shows it.
        if (mCurrentTab == result.getType() && ifNeedRefresh) {
            refreshUserManager();
        }

    }

    private void turnToNextPage(UserCenterIconBean item) {
        // A null key is treated as "" and falls to the default branch.
        String key = item.getKey() != null ? item.getKey() : "";
        switch (key) {
            case "chat_server":
                // The service entries open web pages without a login check.
                toWebPage(PageBtnActionEum.HELP_CENTER.getPosition(), "");
                LogManager.uploadOnlineChat();
                break;
            case "check_server":
                // When Utility.isCheckServer is true, the code stores the "checkServer" pref as
                // "true" in the application preferences before opening the page.
                if (Utility.isCheckServer(getContext())) {
                    Utility.putPref(AppContextHolder.getInstance().getApplication(), "checkServer", "true");
                }
                toWebPage(PageBtnActionEum.CHECK_SERVER.getPosition(), "");

                LogManager.uploadVerifyChat();
                break;
            default:
                if (UserLoginHelper.isLogin()) {
                    // Items with no action or an empty target url open the detail page by key and
                    // name; others open the page the action describes.
                    if (item.getAction() == null || TextUtils.isEmpty(item.getAction().getTargetUrl())) {
                        toDetailPage(item.getKey(), item.getName());

                    } else {
                        UserCenterIconBean.Action action = item.getAction();
                        Utility.openPage(getActivity(), action.getType(), action.getPage(), action.getTargetUrl());
                    }
                } else {
                    // Logged-out taps go to login first, then to the detail page by key and name.
                    toUserLoginPage(item.getKey(), item.getName());
                }
        }
    }

    @Override
    public String getBizLogPageName() {
        // Page name attached to the biz log events this fragment sends, such as the spm clicks and
        // exposures.
        return "my_center";
    }

}
