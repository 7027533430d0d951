/*
 * Presents the goods list: it extends SelectMenuPresenter for the filter menus, holds a GoodsView
 * and an IGoodsManager set from outside, and owns a GoodsListDataModel for its whole life. Results
 * come back as EventBus messages, GoodsListEventMsg on success and GoodsListFailMsg on failure,
 * both delivered on the main thread. setGoodsManager and setMenuManager must run before any fetch,
 * because fetchGoodsList only forwards to fetchGoodsListFromServer.
 */
package com.gallafen.mall.goods;

import com.ali.fixHelper;
import com.gallafen.mall.tortemex.view.widget.GoodsView;
import com.gallafen.mall.goods.bean.GoodsListEventMsg;
import com.gallafen.mall.goods.bean.GoodsListFailMsg;
import com.gallafen.mall.goods.bean.GoodsListItem;
import com.gallafen.mall.goods.select.ISelectMenuManager;
import com.gallafen.mall.specialgame.SelectMenuPresenter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsListPresenterImpl extends SelectMenuPresenter implements IGoodsListPresenter {

    private static final String TAG = "GoodsListPresenterImpl";

    /**
     * Set through setView and read back through getView; no view is set until setView runs.
     */
    private GoodsView view;

    /**
     * Stays null until setGoodsManager runs.
     */
    private IGoodsManager goodsManager;

    /**
     * Created with the presenter and never replaced, so getDataModel always returns the same
     * object.
     */
    private final GoodsListDataModel dataModel = new GoodsListDataModel();

    // 方法体由热修复框架以native方式注册
    static {
        fixHelper.fixfunc(new int[]{10549, 10550, 10551, 10552, 10553, 10554, 10555, 10556, 10557, 10558, 10559});
    }

    public native void setView(GoodsView view);

    /**
     * 显示商品列表
     */
    @Override
    public native void showGoodsList(List<GoodsListItem> goodsLists, boolean loadMore);

    /**
     * 搜索商品
     */
    @Override
    public native void searchGoods(boolean isRefresh, boolean isShowLoading);

    /**
     * 搜索优惠充值商品
     */
    @Override
    public native void searchFirstChargeGoods(String source);

    @Override
    public native void forceRefresh();

    @Override
    public native void fetchGoodsListFromServer();

    @Override
    public native GoodsView getView();

    public native void clearFilterMaps();

    /**
     * EventBus calls this, and onGoodsListSuc below, only while this presenter is registered with
     * it; ThreadMode.MAIN makes it safe to touch the view here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onGoodsListFail(GoodsListFailMsg failMsg);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onGoodsListSuc(GoodsListEventMsg goodsListEventMsg);

    /** The goods source the list view hands in (GoodsManagerImpl). */
    public void setGoodsManager(IGoodsManager goodsManager) {
        this.goodsManager = goodsManager;
    }

    /** The menu data source the list view hands in: this presenter's select-menu manager. */
    public void setMenuManager(ISelectMenuManager menuManager) {
        // The menu manager is stored by SelectMenuPresenter through setManager, not in a field of
        // this class.
        setManager(menuManager);
    }

    /**
     * Returns the live model, not a copy, so changes by callers show up in this presenter.
     */
    public GoodsListDataModel getDataModel() {
        return dataModel;
    }

    /** A pull or a retry of the list view: the goods of the current selection from the server. */
    public void fetchGoodsList() {
        // Runs the same path as the interface method fetchGoodsListFromServer, so a pull and a
        // retry behave alike.
        fetchGoodsListFromServer();
    }

    /**
     * Resolves the game id for a package and game name pair, as required by IGoodsListPresenter.
     */
    @Override
    public native int getGameId(String currentPkg, String currentGame);

    public native void onExtendSelectMenu(int menuIndex);
}
