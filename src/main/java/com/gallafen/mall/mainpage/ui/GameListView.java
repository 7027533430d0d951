/*
 * Drives the home page's expandable game list and the single footer beneath it, which holds a
 * loading/reload/see-more strip, a recommended-goods block and an insurance record block. A
 * presenter supplies data: showGameList fills the adapter and then asks the presenter for
 * recommended goods. The answer arrives in showRecommendGoods or handleRecommendGoodsError, which
 * swap the loading strip for the goods block or for a reload prompt. The load state and the footer
 * flags are static, so every instance shares them. initGameAdapter must run before setPresenter,
 * addGame, removeGameAt or download events, because those use the adapter without a null check.
 */
package com.gallafen.mall.mainpage.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.NetworkUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.commonlibrary.widget.AutomaticSwitchView;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.common.DownloadState;
import com.gallafen.mall.common.FileDirUtil;
import com.gallafen.mall.common.enums.LoadStatusEnum;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.base.common.CollectionUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.game.bean.GameBeanForMainPage;
import com.gallafen.mall.game.bean.GameWithGoodsListBean;
import com.gallafen.mall.home.HomeActivity;
import com.gallafen.mall.mainpage.IMainPagePresenter;
import com.gallafen.mall.mainpage.adapter.GameListAdapter;
import com.gallafen.mall.mainpage.adapter.InsuranceRecordAdapter;
import com.gallafen.mall.mainpage.adapter.RecomGoodsPicsAdapter;
import com.gallafen.mall.mainpage.bean.InsuranceOrderInfo;
import com.gallafen.mall.mainpage.bean.RecomGoodsInfo;
import com.gallafen.mall.mainpage.bean.RecomGoodsItem;
import com.gallafen.mall.mainpage.bean.RecomGoodsTotalInfo;
import com.gallafen.mall.mainpage.download.DownloadInfoBean;
import com.gallafen.mall.mainpage.enums.ShowType;
import com.gallafen.mall.mainpage.taobaouikit.Banner;
import com.gallafen.mall.mainpage.taobaouikit.IndicatorView;
import com.gallafen.mall.mainpage.taobaouikit.LoopViewPager;
import com.gallafen.mall.specialgame.bean.ParamFromNative;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListView extends ExpandableListView {
    /**
     * Shared by all instances and read by refreshFooterView to pick the footer strip: FAIL shows
     * reload, NOMORE hides the strip, LOADING shows the spinner, and any other value leaves the
     * children as they are.
     */
    public static LoadStatusEnum loadStatus = LoadStatusEnum.LOADING;

    public View loadingFooterView;
    private LayoutInflater inflater;
    private Button seeMoreButton;
    private LinearLayout loadingLayout;

    private RelativeLayout reloadLayout;
    private View recommendGoodsView;
    private TextView verticalLine;
    private TextView recommendGameName;
    private TextView recommendServerName;
    private ImageView recommendIcon;

    private LinearLayout recommendGoodsContainer;

    private Context context;

    private View footerView;

    private GameListAdapter gameListAdapter;
    private GameWithGoodsListBean gameWithGoodsList;
    private IMainPagePresenter presenter;

    // 保险交易记录
    private View insuranceView;
    private AutomaticSwitchView insuranceSwitchView;

    /**
     * These flags record whether the loading strip or the goods block is currently visible;
     * nothing is added to or removed from the list here. They are static, so a second instance
     * sees the first one's values.
     */
    private static boolean loadingFooterAttached;
    private static boolean recommendFooterAttached;

    /**
     * Only VISIBLE and ON_DETACH_FROM_WINDOW are ever assigned, in onWindowVisibilityChanged and
     * onDetachedFromWindow; showGameList accepts data in either state.
     */
    private static Status windowStatus = Status.ON_DETACH_FROM_WINDOW;

    private enum Status {
        VISIBLE, GONE, ON_DETACH_FROM_WINDOW
    }

    public GameListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public GameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GameListView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The footerView null check means the footer is inflated and added only once per instance,
     * even if initView is called again. It is built from a single layout, and every footer child
     * is looked up inside it.
     */
    public void initView(Context context) {
        this.context = context;
        setGroupIndicator(null);

        if (footerView == null) {
            inflater = LayoutInflater.from(context);
            footerView = inflater.inflate(R.layout.mainpage_fragment_footer, null);
            loadingFooterView = footerView.findViewById(R.id.game_list_view_loading);

            reloadLayout = loadingFooterView.findViewById(R.id.clickreload);
            loadingLayout = loadingFooterView.findViewById(R.id.ll_loading);
            seeMoreButton = loadingFooterView.findViewById(R.id.clickseemore);
            seeMoreButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The See more button only reacts when the list sits in a HomeActivity, and
                    // then switches that activity's tab; in any other host it does nothing.
                    Context context = GameListView.this.context;
                    if (context instanceof HomeActivity) {
                        ((HomeActivity) context).setTab(1001);
                    }
                }
            });

            // Reload handler: shows the spinner first, then refetches the whole game list if none
            // is held or it is empty; otherwise it only re-requests recommended goods for the held
            // list. It needs setPresenter to have been called.
            loadingFooterView.findViewById(R.id.mainpage_no_gamegoods_login).setOnClickListener(
                    new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loadStatus = LoadStatusEnum.LOADING;
                            refreshFooterView();
                            if(gameWithGoodsList == null){
                                presenter.fetchGameList();
                                LogUtil.d("MainPagePresenterImpl", "2");
                            }else{
                                if (CollectionUtil.isNotEmpty(gameWithGoodsList.getGameList())) {
                                    requestGameList(gameWithGoodsList);
                                }else{
                                    presenter.fetchGameList();
                                    LogUtil.d("MainPagePresenterImpl", "1");
                                }
                            }
                        }
                    });

            initRecommendGoodsGlobalView();
            insuranceView = footerView.findViewById(R.id.mainpage_insurance_trade_header_view);
            insuranceSwitchView = insuranceView.findViewById(R.id.insurance_trade_item_view);

            addFooterView(footerView);
        }
    }

    /**
     * Looks up the recommended-goods block and its child views once, and starts it hidden until
     * showRecommendGoods has items to show.
     */
    private void initRecommendGoodsGlobalView() {
        LogUtil.d("GameListView", "initRecommendGoodsGlobalView");
        if (recommendGoodsView == null) {
            recommendGoodsView = footerView.findViewById(R.id.recommend_goods_global_view);
            initRecommendGoodsViews();
            initRecomGoodsContainer();

            recommendGoodsView.setVisibility(View.GONE);
            LogUtil.d("GameListView", "hiderecomgoodsview");
        }
    }

    private void initRecommendGoodsViews() {
        recommendIcon = recommendGoodsView.findViewById(R.id.iv_icon);
        recommendGameName = recommendGoodsView.findViewById(R.id.tv_gamename);
        recommendServerName = recommendGoodsView.findViewById(R.id.tv_servername);
        verticalLine = recommendGoodsView.findViewById(R.id.tv_vertical_line);
    }

    /**
     * Hides the loading strip rather than detaching a footer, and clears the shared flag so the
     * next refreshFooterView shows it again.
     */
    private void removeGameListLoadingFooterView() {
        if (loadingFooterView != null) {
            loadingFooterView.setVisibility(GONE);
            loadingFooterAttached = false;
            LogUtil.d("GameListView", "removeGameListLoadingFooterView");
        }
    }

    private void removeRecommendGoodsFooterView() {
        if (recommendGoodsView != null) {
            recommendGoodsView.setVisibility(GONE);
            recommendFooterAttached = false;
            LogUtil.d("GameListView", "removeRecommendGoodsFooterView");
        }
    }

    /**
     * Shows the goods block at most once while the flag is set; the loading strip is hidden first
     * so the two never appear together.
     */
    private void showRecommendGoodsView() {
        if (!recommendFooterAttached) {
            removeGameListLoadingFooterView();
            removeRecommendGoodsFooterView();
            recommendGoodsView.setVisibility(View.VISIBLE);
            recommendFooterAttached = true;
        }
    }

    /**
     * Example flow for a non-empty list: the footer is refreshed with the old state, the adapter
     * is filled (which sets NOMORE and hides the strip), and requestGameList sets LOADING and
     * shows the spinner while goods are fetched. An empty list only sets NOMORE, which hides the
     * strip.
     */
    public void showGameList(GameWithGoodsListBean gameWithGoodsListBean) {

        if (windowStatus == Status.ON_DETACH_FROM_WINDOW || windowStatus == Status.VISIBLE) {
            this.gameWithGoodsList = gameWithGoodsListBean;
            if (CollectionUtil.isNotEmpty(gameWithGoodsListBean.getGameList())) {
                refreshFooterView();
                loadStatus = LoadStatusEnum.OK;
                this.addGameListAndRefresh(gameWithGoodsListBean.getGameList());
                NetworkUtil.checkNetWork(context);
                requestGameList(gameWithGoodsListBean);
            } else {
                loadStatus = LoadStatusEnum.NOMORE;
                LogUtil.d("GameListView", "gamelist onSuccess  NOMORE ");
                refreshFooterView();
            }
        }

    }

    /**
     * Makes the loading strip visible when the flag says it is hidden, hiding the goods block at
     * the same time, and then chooses the strip's child for the current loadStatus. With NOMORE,
     * setLoadingOk hides the strip again right after it was shown and clears the flag.
     */
    public void refreshFooterView() {
        if (null != loadingFooterView) {
            if (!loadingFooterAttached) {
                removeGameListLoadingFooterView();
                removeRecommendGoodsFooterView();

                loadingFooterView.setVisibility(View.VISIBLE);
                LogUtil.d("GameListView", "addFooterView");
            }
            loadingFooterAttached = true;

            if (loadStatus == LoadStatusEnum.FAIL) {
                setLoadingFailed();
                LogUtil.d("GameListView", "setLoadingFailed");
            } else if (loadStatus == LoadStatusEnum.NOMORE) {
                setLoadingOk();
                LogUtil.d("GameListView", "setLoadingOk");
            } else if (loadStatus == LoadStatusEnum.LOADING) {
                setLoading();
                LogUtil.d("GameListView", "setLoading");
            }
        }
    }

    /**
     * Each of these three setters shows exactly one of reload and spinner, or neither, and always
     * hides See more.
     */
    public void setLoadingFailed() {
        reloadLayout.setVisibility(View.VISIBLE);
        seeMoreButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void setLoading() {
        reloadLayout.setVisibility(View.GONE);
        seeMoreButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }



    /**
     * Besides hiding all three children, it hides the whole loading strip and clears
     * loadingFooterAttached.
     */
    public void setLoadingOk() {
        reloadLayout.setVisibility(View.GONE);
        seeMoreButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        removeGameListLoadingFooterView();
    }

    /**
     * Waits 500 ms on a Handler bound to the calling thread's looper and then shows the reload
     * prompt through refreshFooterView. It must therefore be called from a thread that has a
     * looper.
     */
    public void e() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadStatus = LoadStatusEnum.FAIL;
                LogUtil.d("GameListView", "onFailure loadStatus fail");
                refreshFooterView();
            }
        }, 500L);
    }

    /**
     * Each row fades from 0 to 1 opacity while sliding down from one row height above into place,
     * both over 300 ms. A delay of 0.5 starts each row 150 ms after the one before it, in list
     * order.
     */
    public LayoutAnimationController getAnimationController() {
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(300);
        set.addAnimation(animation);

        LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        return controller;
    }

    public GameWithGoodsListBean getGameList() {
        return this.gameWithGoodsList;
    }

    /**
     * Returns null when no list is held or the list is empty, and an empty string when the id is
     * not found. indexOf compares the list against a probe bean that has only the game id set, and
     * a -1 result makes list.get throw, which the catch absorbs.
     */
    private String getGameIconById(int gameId) {
        String iconString = null;
        if (gameWithGoodsList != null) {
            ArrayList<GameBeanForMainPage> list = gameWithGoodsList.getGameList();
            if (CollectionUtil.isNotEmpty(list)) {
                GameBeanForMainPage tmp = new GameBeanForMainPage();
                tmp.setGameId(gameId);
                int index = list.indexOf(tmp);
                iconString = "";
                try {
                    iconString = list.get(index).getGameIcon();
                } catch (Exception e) {
                    // game not in the list
                }
            }
        }

        return iconString;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        windowStatus = Status.ON_DETACH_FROM_WINDOW;
        LogUtil.d("windowvisible", "onDetachedFromWindow");
    }

    /**
     * GONE is only logged; windowStatus keeps its last value, and INVISIBLE is not handled.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        switch (visibility) {
            case View.VISIBLE:
                windowStatus = Status.VISIBLE;
                LogUtil.d("windowvisible", "VISIBLE");
                break;
            case View.GONE:
                LogUtil.d("windowvisible", "GONE");
                break;

        }
    }

    /**
     * EventBus delivers this on the main thread. Each event with a file name updates the adapter's
     * progress, so initGameAdapter must have run before. At 100 percent or FINISHED state, the
     * file is opened from the app's download directory, but only if it exists there and the
     * context is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownLoadProgress(DownloadInfoBean event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getFileName())) {
            // An empty file name produces a toast and stops, so the adapter gets no progress
            // update for that event.
            Toast.makeText(context, R.string.no_download_file, Toast.LENGTH_SHORT).show();
            return;
        }
        gameListAdapter.onDownloadProgress(event);
        if (event.getProcess() == 100 || event.getDownloadStatu() == DownloadState.FINISHED) {
            String fileName = event.getFileName();
            if (StringUtils.isEmpty(fileName)) {
                return;
            }

            String filePath = FileDirUtil.getDownloadDir(JymApplication.getAppContext()) + fileName;
            File apkFile = new File(filePath);
            if (!apkFile.exists()) {
                return;
            }

            if (context == null) {
                return;
            }

            if (TextUtils.isEmpty(filePath)) {
                return;
            }

            Utility.openFile(context, filePath);

        }
    }

    /**
     * The presenter doubles as the adapter's action listener, so the adapter must already exist.
     */
    public void setPresenter(IMainPagePresenter presenter) {
        this.presenter = presenter;
        gameListAdapter.setActionListener(presenter);
    }

    /**
     * Error code 2 shows the reload prompt; any other code hides the loading strip as a normal
     * end. In both cases the goods block is hidden first.
     */
    public void handleRecommendGoodsError(int errno) {
        removeRecommendGoodsFooterView();
        if(errno==2){
            //失败
            setLoadStatusFail();
        }else {
            setLoadingOk();
        }
    }

    private void setLoadStatusFail() {
        loadStatus = LoadStatusEnum.FAIL;
        refreshFooterView();
    }

    /**
     * Makes the insurance block visible and rebinds its title, logo and record switcher on every
     * call. The logo is loaded only for a non-empty URL, so an empty URL keeps whatever the image
     * view showed before.
     */
    public void showInsuranceOrder(InsuranceOrderInfo info) {
        LogUtil.d("GameListView", "refreshInsuranceOrder: " + info.toString());
        LogUtil.d("GameListView", "showResentTrade");
        insuranceView.setVisibility(View.VISIBLE);
        TextView title = insuranceView.findViewById(R.id.tv_title);
        ImageView logoUrl = insuranceView.findViewById(R.id.insurance_icon);
        title.setText(info.getInsuranceDes());
        if (!TextUtils.isEmpty(info.getLogoUrl())) {
            ImageLoader.loadRoundImage(info.getLogoUrl(), Utility.dpToPx(8.0F), R.drawable.app_pic_default, R.drawable.app_pic_default, logoUrl);
        }

        InsuranceRecordAdapter adapter = new InsuranceRecordAdapter(getContext(), info.getSuccessClaimRecordList());
        insuranceSwitchView.setAdapter(adapter);
    }

    /**
     * Does nothing if initGameAdapter has not run. Otherwise it replaces the games, expands the
     * first group when there is at least one game, and ends in the NOMORE state, which hides the
     * loading strip.
     */
    public void addGameListAndRefresh(ArrayList<GameBeanForMainPage> glist) {
        if (gameListAdapter != null) {
            gameListAdapter.setGames(glist);
            gameListAdapter.notifyDataSetChanged();

            if (gameListAdapter != null) {
                if (CollectionUtil.isNotEmpty(gameListAdapter.getGames())) {
                    gameListAdapter.expandGroupAt(0);
                }
            }
            loadStatus = LoadStatusEnum.NOMORE;
            LogUtil.d("GameListView", "addListAndRefresh  NOMORE ");
            refreshFooterView();
        }
    }

    public void addGame(GameBeanForMainPage gtmp) {
        gameListAdapter.updateGameGoods(gtmp);
    }

    public void removeGameAt(int index) {
        gameListAdapter.markLoadFailed(index);
    }

    /**
     * Creates the adapter and row animation only once, so later calls keep the existing adapter
     * and its data.
     */
    public void initGameAdapter() {
        if (gameListAdapter == null) {
            setLayoutAnimation(getAnimationController());
            gameListAdapter = new GameListAdapter(context, this);
            setAdapter(gameListAdapter);
        }
    }

    // 请求游戏数据
    public void requestGameList(GameWithGoodsListBean gameWithGoodsListBean) {
        loadStatus = LoadStatusEnum.LOADING;
        refreshFooterView();
        presenter.fetchRecommendGoods(gameWithGoodsListBean);
    }

    /*************************************** 推荐商品代码 ***************************************/
    /**
     * 显示推荐商品
     *
     * @param totalInfo
     */
    public void showRecommendGoods(final RecomGoodsTotalInfo totalInfo) {
        // An empty or null goods list returns without changing anything, so the spinner from
        // requestGameList stays on screen.
        ArrayList<RecomGoodsInfo> recoGoodsInfoList = totalInfo.getRecomGoodsInfoList();
        if (CollectionUtil.isNotEmpty(recoGoodsInfoList)) {
            // showRecommendGoodsView checks only its flag, so this direct call keeps the block
            // visible even when the flag is already set.
            recommendGoodsView.setVisibility(VISIBLE);

            showRecommendGoodsView();
            LogUtil.d("GameListView", "showrecomgoodsview");

            final int gameId = totalInfo.getGameId();
            final String gameName = totalInfo.getGameName();
            final String serverName = totalInfo.getGameServerName();

            // A game that is missing from the held list gives an empty or null icon string, and
            // the loader then uses the default account drawable.
            String gameIcon = getGameIconById(gameId);
            ImageLoader.loadImage(gameIcon, R.drawable.home_bg_account_default,
                    R.drawable.home_bg_account_default, recommendIcon);
            recommendGameName.setText(gameName);

            // Without a server name, the divider is made INVISIBLE rather than GONE, so it still
            // keeps its space in the header row.
            if (TextUtils.isEmpty(serverName)) {
                verticalLine.setVisibility(INVISIBLE);
                recommendServerName.setText("");
            } else {
                verticalLine.setVisibility(VISIBLE);
                recommendServerName.setText(serverName);
            }

            // Earlier rows are cleared so that repeated results replace the block's contents
            // instead of adding to them; each new row gets a 5 dp bottom margin.
            recommendGoodsContainer.removeAllViews();
            for (RecomGoodsInfo info : recoGoodsInfoList) {
                FrameLayout itemView = createRecommendGoodsItem(info, gameId, serverName);

                recommendGoodsContainer.addView(itemView);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                int bottomPix = ScaleUtil.dip2px(JymApplication.getAppContext(), 5);
                lp.setMargins(0, 0, 0, bottomPix);
                itemView.setLayoutParams(lp);
                LogUtil.d("GameListView", "childView margin bottom_" + bottomPix + "_pix");

            }
        }
    }

    private void initRecomGoodsContainer() {
        recommendGoodsContainer = recommendGoodsView.findViewById(R.id.ll_recomgoodscontainer);
    }

    /**
     * Builds one category card. For the PICLIST show type, the card shows a paged image banner
     * with a white-on-background More link; every other type lists text rows. Both paths, and the
     * header, cast the context to Activity, so the view must sit in an Activity.
     */
    private FrameLayout createRecommendGoodsItem(final RecomGoodsInfo info, final int gameId,
                                                 final String serverName) {
        FrameLayout goodsView = (FrameLayout) inflater.inflate(R.layout.goodstypeitem, null);
        goodsView.setPadding(0, 0, 0, ScaleUtil.dip2px(context, 2));

        final ImageView ivIcon = goodsView.findViewById(R.id.iv_icon);
        TextView tvDesc = goodsView.findViewById(R.id.tv_desc);
        TextView tvMore = goodsView.findViewById(R.id.tv_more);

        bindRecommendGoodsHeader(ivIcon, tvDesc, tvMore, info, gameId, serverName);

        final int showType = info.getShowType();

        LinearLayout goods = goodsView.findViewById(R.id.ll_goodsview);
        LinearLayout picGoods = goodsView.findViewById(R.id.ll_picgoodsview);

        if (showType == ShowType.PICLIST.getCode()) {
            final Banner banner = goodsView.findViewById(R.id.banner_image);
            final RelativeLayout rl_goodsitem = goodsView.findViewById(R.id.rl_goodsitem);
            final TextView tvTitle = goodsView.findViewById(R.id.tv_title);
            final TextView tvPrice = goodsView.findViewById(R.id.tv_price);

            goods.setVisibility(GONE);
            picGoods.setVisibility(VISIBLE);

            tvMore.setTextColor(getResources().getColor(R.color.white));
            // Build.VERSION.SDK_INT 16 is the API level where setBackground was added; older
            // levels use the deprecated setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= 16) {
                tvMore.setBackground(getResources().getDrawable(R.drawable.home_bg_zhanghao_more));
            } else {
                tvMore.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.home_bg_zhanghao_more));
            }

            bindPicGoodsBanner(banner, tvTitle, tvPrice, info, gameId, rl_goodsitem);
        } else {
            goods.setVisibility(VISIBLE);
            picGoods.setVisibility(GONE);

            addGoodsItems((Activity) context, inflater, info, goods, gameId);
        }


        return goodsView;
    }

    /**
     * pid 1, 3 and 2 pick the account, gold and tool drawables as placeholder and error image; any
     * other pid passes 0. Only pid 3 and 2 get a fixed description text, and the rest get an empty
     * one.
     */
    private void bindRecommendGoodsHeader(ImageView ivIcon, TextView tvDesc, final TextView tvMore, final RecomGoodsInfo info, int gameId,
                               String serverName) {
        if (info == null) {
            return;
        }

        String iconUrl = info.getIcon();
        int pid = info.getPid();
        int resId = 0;
        if (pid == 1) {
            resId = R.drawable.home_bg_account;
        } else if (pid == 3) {
            resId = R.drawable.home_bg_gold;
        } else if (pid == 2) {
            resId = R.drawable.home_bg_tool;
        }

        ImageLoader.loadImage(iconUrl, resId, resId, ivIcon);

        String desc = "";
        if (pid == 3) {
            desc = "比充值更便宜";
        } else if (pid == 2) {
            desc = "珍品装备任挑";
        }

        tvDesc.setText(desc);

        tvMore.setText("更多  >");

        bindMoreClick((Activity) context, gameId, serverName, info, tvMore);
    }


    /**
     * 对产品进行数据Binding
     *
     * @param inflater
     * @param goodsInfo
     * @param container 产品item容器
     */
    public void addGoodsItems(final Activity activity, LayoutInflater inflater,
                              RecomGoodsInfo goodsInfo, LinearLayout container, int gameId) {
        if (goodsInfo == null) {
            return;
        }

        ArrayList<RecomGoodsItem> goodsList = goodsInfo.getRecomGoodsItemList();
        int pid = goodsInfo.getPid();
        if (CollectionUtil.isNotEmpty(goodsList)) {
            int idx = 0;
            for (RecomGoodsItem item : goodsList) {
                View itemV = createGoodsItemView(activity, inflater, item, ++idx, pid, gameId);
                if (itemV != null) {
                    container.addView(itemV);
                }
            }
        }
    }

    /**
     * A click opens the item's detail URL only when one is set. The 1-based itemIndex, the pid and
     * the game id are passed on for click tracking.
     */
    public View createGoodsItemView(final Activity activity, LayoutInflater inflater,
                                    final RecomGoodsItem item, final int itemIndex, final int pid, final int gameId) {
        if (item == null) {
            return null;
        }

        View itemV = inflater.inflate(R.layout.goodsitem, null);
        itemV.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = item.getDetailUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                openGoodsDetail(url, false, activity, pid, gameId, itemIndex);
            }
        });

        TextView tvTitle = itemV.findViewById(R.id.tv_title);
        TextView tvPrice = itemV.findViewById(R.id.tv_price);

        String title = item.getTitle();
        String price = item.getPrice();

        // Title and price are given as HTML, so any markup in them is rendered, not shown as plain
        // text.
        tvTitle.setText(Html.fromHtml(title));
        tvPrice.setText(Html.fromHtml(price));

        return itemV;
    }

    /**
     * fromBannerClick is passed straight to the tracker.
     */
    private void openGoodsDetail(String url, boolean fromBannerClick, Activity activity,
                                 int pid, int gameId, int itemIndex) {
        int actioonType = PageActionType.ACTION_DETAIL.getTypeCode();
        Utility.openWindow(activity, OpenWindowType.OPEN_ACTIVITY.getTypeCode(), actioonType, url);

        // 统计点击商品
        PageTracker.trackGoodsDetail(pid, gameId, itemIndex, fromBannerClick);
    }

    /**
     * Opens the goods category page of the game when the text view is clicked.
     *
     * @param activity
     * @param gameId
     * @param serverName
     * @param info
     * @param tv
     */
    public void bindMoreClick(final Activity activity, final int gameId, final String serverName,
                              final RecomGoodsInfo info, final TextView tv) {
        // The click builds a ParamFromNative with the game, category id, category name, more-link
        // URL, server name and from value 1. It serializes that with Gson and passes the JSON as
        // the path for a special-game activity window, then records the click.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (info == null) {
                    return;
                }

                ParamFromNative param = new ParamFromNative();
                int pId = info.getPid();
                String goodTypeName = info.getPidDesc();
                String url = info.getMoreLink();

                param.setGameId(gameId);
                param.setpId(pId);
                param.setGoodTypeName(goodTypeName);
                param.setFrom(1);
                param.setUrl(url);
                param.setServerName(serverName);

                int openWindowType = PageActionType.ACTION_SPECIALGAME.getTypeCode();
                int openActivityType = OpenWindowType.OPEN_ACTIVITY.getTypeCode();


                Gson gson = new Gson();
                String path = gson.toJson(param);

                Utility.openWindow(activity, openActivityType, openWindowType,
                        path);

                // 统计
                PageTracker.trackMoreClick(pId, gameId);
            }
        });
    }

    /**
     * Fills the picture banner with the goods items and keeps title and price in sync with the selected page.
     *
     * @param banner
     * @param titleView
     * @param priceView
     * @param info
     * @param gameId
     */
    private void bindPicGoodsBanner(final Banner banner, final TextView titleView,
                                    final TextView priceView, final RecomGoodsInfo info, final int gameId, final RelativeLayout relativelayout) {
        if (info == null) {
            return;
        }

        final int pid = info.getPid();

        // Each goods item gets one freshly inflated page view, so the adapter receives
        // equal-length view and item lists. The first item's title and price are shown before any
        // page is selected.
        final ArrayList<RecomGoodsItem> goodsItems = info.getRecomGoodsItemList();

        final ArrayList<View> views = new ArrayList<View>();
        if (CollectionUtil.isNotEmpty(goodsItems)) {
            RecomGoodsItem goodsItem = goodsItems.get(0);
            if (goodsItem != null) {
                // 展示标题
                String str = goodsItem.getTitle();
                // The item's title is read with no null check, so a null title throws here.
                LogUtil.d("picems", "title_" + str + "beforesize:" + str.length());
                titleView.setText(Html.fromHtml(str));
                LogUtil.d("picems", "aftersize:" + titleView.getText().toString().length());
                // 展示价格
                priceView.setText(Html.fromHtml(goodsItem.getPrice()));
            }

            int size = goodsItems.size();
            for (int i = 0; i < size; i++) {
                View view = inflater.inflate(R.layout.item_recomgoodspic, null);
                views.add(view);
            }
            RecomGoodsPicsAdapter adapter = new RecomGoodsPicsAdapter(views, goodsItems,
                    (Activity) this.context, pid, gameId);
            banner.setAdapter(adapter);
            banner.getViewPager().setOnPageChangeListener(new LoopViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    IndicatorView inView = banner.getIndicator();
                    if (inView != null) {
                        inView.setIndex(arg0);
                    }
                    if (CollectionUtil.isNotEmpty(goodsItems)) {
                        RecomGoodsItem goodsItem = goodsItems.get(arg0);
                        if (goodsItem != null) {
                            // 展示标题
                            String str = goodsItem.getTitle();
                            titleView.setText(Html.fromHtml(str));
                            // 展示价格
                            priceView.setText(Html.fromHtml(goodsItem.getPrice()));
                        }
                    }

                    relativelayout.setTag(arg0);
                }


            });

            relativelayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // With no page selected yet, the tag is null and the first item is used. The
                    // tracked index is the position plus one, matching the 1-based numbering of
                    // text rows; for example, page 2 opens the third item and tracks index 3.
                    Integer index = (Integer) relativelayout.getTag();
                    if (index == null) {
                        index = 0;
                    }
                    String url = goodsItems.get(index).getDetailUrl();


                    openGoodsDetail(url, false, (Activity) context, pid, gameId, ++index);
                }

            });
        }
    }



}
