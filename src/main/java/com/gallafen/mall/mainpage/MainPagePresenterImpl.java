/*
 * Main page presenter: it holds the view and three managers from its constructor, and its fetch
 * methods return nothing. Results come back as EventBus events, with a success type and a failure
 * type for each kind of data, each handled by its own @Subscribe method. EventBus only calls those
 * methods while the instance is registered, and this class never registers itself, so the owner
 * must register it and later unregister it. Every method except the constructor is native.
 */
package com.gallafen.mall.mainpage;

import com.ali.fixHelper;
import com.gallafen.mall.game.IGameManager;
import com.gallafen.mall.game.bean.GameBeanForMainPage;
import com.gallafen.mall.game.bean.GameListErrorEventMsg;
import com.gallafen.mall.game.bean.GameWithGoodsListBean;
import com.gallafen.mall.mainpage.bean.BannerDataFailMsg;
import com.gallafen.mall.mainpage.bean.BizEntranceDataFailMsg;
import com.gallafen.mall.mainpage.bean.GoodsOfGameDataFailMsg;
import com.gallafen.mall.mainpage.bean.NoteDataFailEventMsg;
import com.gallafen.mall.mainpage.bean.RecomGoodsTotalInfo;
import com.gallafen.mall.mainpage.bean.RecommendGoodsDataFailMsg;
import com.gallafen.mall.mainpage.bean.bizes.BannerBean;
import com.gallafen.mall.mainpage.bean.bizes.BizEntrance;
import com.gallafen.mall.mainpage.bean.bizes.NoteBean;
import com.gallafen.mall.order.IOrderManager;
import com.gallafen.mall.order.bean.OrderDataFailEventMsg;
import com.gallafen.mall.order.bean.OrderModuleBean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页的数据请求及事件处理
 */
public class MainPagePresenterImpl implements IMainPagePresenter {
    private static final String TAG = "MainPagePresenterImpl";
    /**
     * These four fields are set only in the constructor and are never null-checked in Java here.
     */
    private IMainPageView mainPageView;
    private IGameManager gameManager;
    private IOrderManager orderManager;
    private IMainPageResourceManager mainPageResourceManager;

    // registers the native method bodies of this class
    static {
        fixHelper.fixfunc(new int[]{2957, 2958, 2959, 2960, 2961, 2962, 2963, 2964, 2965, 2966, 2967, 2968, 2969, 2970,
                2971, 2972, 2973, 2974, 2975, 2976, 2977, 2978});
    }

    /**
     * The parameter order (view, order manager, resource manager, game manager) differs from the
     * field order, so positional callers must follow this list.
     */
    public MainPagePresenterImpl(IMainPageView mainPageView,
                                 IOrderManager orderManager, IMainPageResourceManager mainPageResourceManager, IGameManager gameManager) {
        this.mainPageView = mainPageView;
        this.gameManager = gameManager;
        this.orderManager = orderManager;
        this.mainPageResourceManager = mainPageResourceManager;
    }

    /**
     * 发送请求
     */

    @Override
    public native void fetchGameList() ;

    /**
     * The second argument is the interface's clickPosition under another name; the view reports a
     * failed request with an int position through showGoodsOfGameFail.
     */
    @Override
    public native void fetchGoodsOfGame(final int gameId, final int errorPos) ;

    @Override
    public native void fetchRecommendGoods(GameWithGoodsListBean gameAndGoodsListBeanData) ;

    @Override
    public native void fetchNote() ;

    @Override
    public native void fetchOrderList() ;

    @Override
    public native void fetchBannerList() ;

    @Override
    public native void fetchBizEntrance() ;

    /**
     * 接收事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchGameDataSuc(GameWithGoodsListBean gameAndGoodsListBeanData) ;

    /**
     * EventBus chooses a subscriber by the type of its parameter, so every success and failure
     * type here must stay distinct. Two methods taking the same type would both run for a single
     * post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchGameDataFail(GameListErrorEventMsg gameListErrorEventMsg) ;

    /**
     * ThreadMode.MAIN makes EventBus call these methods on the Android main thread, even when the
     * event was posted from a background thread. They can therefore touch the view directly, but
     * long work here would block the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchGoodsOfGameSuc(GameBeanForMainPage gameBeanForMainPage) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchGoodsOfGameFail(GoodsOfGameDataFailMsg goodsOfGameDataFailMsg) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchRecommendGoodsSuc(RecomGoodsTotalInfo recomGoodsTotalInfo) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchRecommendGoodsFail(RecommendGoodsDataFailMsg recommendGoodsDataFailMsg) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchNoteSuc(NoteBean noteBean) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchNoteFail(NoteDataFailEventMsg noteBean) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchOrderListSuc(OrderModuleBean orderModuleBean) ;

    /**
     * The parameter is named orderModuleBean but its type is OrderDataFailEventMsg; only the type
     * matters for delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchOrderListFail(OrderDataFailEventMsg orderModuleBean) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchBannerSuc(BannerBean BannerBean) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchBannerFail(BannerDataFailMsg bannerDataFailMsg) ;


    /**
     * The business entrance pair follows the same pattern: success delivers a BizEntrance, failure
     * a BizEntranceDataFailMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchBizEntranceSuc(BizEntrance bizEntrance) ;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFetchBizEntranceFail(BizEntranceDataFailMsg msg) ;

    /**
     * Private and not annotated, so EventBus never calls it; it takes the same OrderModuleBean
     * type as onFetchOrderListSuc.
     */
    private native void dealOrderData(OrderModuleBean orderModuleBean) ;

}
