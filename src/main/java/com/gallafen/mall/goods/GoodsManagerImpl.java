/*
 * Acts as the one shared source of goods data: getInstance creates it lazily, and it keeps the
 * current package and the loaded item list. Each kind of request has its own JymHttpHandler and
 * TypeToken pair in this package, each holding a back-reference to this manager. Goods lists,
 * first-charge lists, goods detail, goods status, game info and sell URLs are each fetched from
 * the server through these pairs. fetchSellUrlFromServer is an EventBus subscriber taking a
 * GameInfo, so a posted GameInfo can start the sell-URL request.
 */
package com.gallafen.mall.goods;

import com.ali.fixHelper;
import com.gallafen.mall.common.BaseManager;
import com.gallafen.mall.goods.bean.FirstChargeBean;
import com.gallafen.mall.goods.bean.GameInfo;
import com.gallafen.mall.goods.bean.GoodsListItem;
import com.gallafen.mall.goods.select.bean.SelectResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GoodsManagerImpl extends BaseManager implements IGoodsManager {

    private static final String TAG = "GoodsManagerImpl";
    //缓存时长
    public static final int CACHE_TIME = 3 * 60;

    private static GoodsManagerImpl instance;

    private static final String GOODS_LIST_KEY = "GOODS_LIST_KEY";

    private static final String GOODS_SELECT_KEY = "GOODS_SELECT_KEY";

    private static final String FIRST_CHARGE_HISTORY_KEY = "GOODS_FIRST_CHARGE_HISTORY_KEY";

    private String currentPkg;

    /**
     * 30 * 60 = 1800, ten times CACHE_TIME's 3 * 60 = 180, so first-charge history is kept longer
     * than the goods list.
     */
    private static final int FIRST_CHARGE_HISTORY_CACHE_TIME = 30 * 60;

    private static final int PAGE_SIZE = 15;

    /**
     * Starts as an empty list in the constructor, so it is not null on a fresh instance.
     */
    private List<GoodsListItem> currentDatas;

    /**
     * The goods status value 3 is named here as on-shelf.
     */
    public static final int GOODSSTATUS_ONSHELF = 3;

    // 方法体由热修复框架以native方式注册
    static {
        fixHelper.fixfunc(new int[]{15135, 15136, 15137, 15138, 15139, 15140, 15141, 15142, 15143, 15144, 15145, 15146,
                15147, 15148});
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private GoodsManagerImpl() {
        currentDatas = new ArrayList<>();
    }

    public static GoodsManagerImpl getInstance(){
        // The lock is the GoodsListPresenterImpl class object; the check and the creation both
        // happen under it, so only the first caller builds the instance.
        synchronized (GoodsListPresenterImpl.class) {
            if (instance == null) {
                instance = new GoodsManagerImpl();
            }
        }
        return instance;
    }

    @Override
    public native List<GoodsListItem> getGoodsList(boolean isSameGame, SelectResult selectResult);

    private native void saveGoodListToCache();

    private native void notifyGoodListUI(boolean hasMore);

    private native boolean checkSelectKey(String selectKey);

    /**
     * 从服务端拉数据
     */
    @Override
    public native void fetchGoodsListFromServer(SelectResult selectResult);

    @Override
    public native void clearCache();

    private native void fetchFirstChargeListFromServer(int gameId);

    @Override
    public native List<FirstChargeBean> getFirstChargeList(int gameId);

    @Override
    public native void fetchGoodsDetailFromServer(long goodsId);

    private native void fetchGameInfoFromServer(String pkg, String gameName);

    @Override
    public native GameInfo getGameInfoByPkg(String pkg, String gameName);

    @Override
    public native void fetchGoodsStatus(long goodsId);

    @Override
    public native void getSellUrl(String pkg, String sellUrl, boolean isShowTips);

    /**
     * With no thread mode given, EventBus uses POSTING and runs this on the thread that posted the
     * GameInfo.
     */
    @Subscribe
    public native void fetchSellUrlFromServer(GameInfo gameInfo);
}
