/*
 * Presenter between a SelectMenuView and an ISelectMenuManager, both supplied through setters. Its
 * interface covers fetching menu data for a phone type and game id, querying goods menus, server
 * areas, sort options, select controls and first-charge history, saving the chosen good, server
 * area and sort, and running goods searches. Two EventBus subscribers take an ErrorEventMsg or a
 * MenuDataSucMsg on the main thread. Every method is declared native, and a static block hands
 * fixHelper.fixfunc a fixed int array at class initialization.
 */
package com.gallafen.mall.specialgame;

import com.ali.fixHelper;
import com.gallafen.mall.goods.bean.FirstChargeBean;
import com.gallafen.mall.goods.bean.MenuDataSucMsg;
import com.gallafen.mall.goods.select.ISelectMenuManager;
import com.gallafen.mall.goods.select.ISelectMenuPresenter;
import com.gallafen.mall.goods.select.SelectMenuView;
import com.gallafen.mall.goods.select.bean.GoodMenu;
import com.gallafen.mall.goods.select.bean.SelectSetControl;
import com.gallafen.mall.goods.select.bean.ServerMenu;
import com.gallafen.mall.goods.select.bean.SortMenu;
import com.gallafen.mall.specialgame.bean.ErrorEventMsg;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMenuPresenter implements ISelectMenuPresenter {
    /**
     * Has no initializer, so it stays null until setManager is called.
     */
    private ISelectMenuManager manager;
    private static final String TAG = SelectMenuPresenter.class.getSimpleName();

    static {
        fixHelper.fixfunc(new int[]{8464, 8465, 8466, 8467, 8468, 8469, 8470, 8471, 8472, 8473, 8474, 8475, 8476, 8477,
                8478, 8479, 8480, 8481, 8482, 8483, 8484, 8485, 8486, 8487, 8488, 8489, 8490, 8491});
    }

    public native ISelectMenuManager getManager();
    public native void setManager(ISelectMenuManager manager);
    /**
     * Like manager, it has no initializer and stays null until setView is called.
     */
    private SelectMenuView view;
    public native SelectMenuView getView();
    public native void setView(SelectMenuView view);

    @Override
    public native void fetchData(int phoneType, int gameId);

    @Override
    public native List<GoodMenu> getMenus();

    @Override
    public native GoodMenu getDefaultSelectGood();

    @Override
    public native String getResult();

    @Override
    public native void setParentServer(String serverArea);

    @Override
    public native List<ServerMenu> getServerAreasByParent(String serverArea);

    @Override
    public native List<ServerMenu> getServerAreas();

    @Override
    public native List<ServerMenu> searchServerAreas(String keyword);

    @Override
    public native void searchGoods(boolean isTimeLimit, boolean searchAll);

    @Override
    public native GoodMenu getGoodMenuByPid(int pid);

    @Override
    public native void saveGood(int goodId, long slaveId, String goodName);

    @Override
    public native void saveServerArea(String serverArea);

    // ============Events=============//
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onErrorInNotiyUI(ErrorEventMsg msg);

    /**
     * Both subscribers here and onErrorInNotiyUI above receive events only after this instance is
     * registered with EventBus. ThreadMode.MAIN runs them on the Android main thread, directly if
     * the event is posted there and queued otherwise, so they may touch views.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onFinishNoityfyUI(MenuDataSucMsg msg);
    // ============Events=============//

    @Override
    public native List<FirstChargeBean> getFirstChargeHistory(int pid);

    @Override
    public native void setGoodMenuCheckedByPid(int pid);

    @Override
    public native List<GoodMenu.Child> getChilddrenByPid(int pid);

    @Override
    public native List<SelectSetControl> getSelectSetControls();

    @Override
    public native void setGoodMenuSelectedByPid(int pid);

    @Override
    public native List<SortMenu.Sort> getSortList();

    /**
     * Takes an int sort type, while getSortList returns SortMenu.Sort entries, so callers pass a
     * type value rather than a Sort object.
     */
    @Override
    public native void saveSort(int type);

    @Override
    public native void resetControls();
    @Override
    public native String getDefaultSelectServer();
    /**
     * Unlike searchGoods, which takes two boolean flags, this search takes a single history
     * string.
     */
    @Override
    public native  void searchFirstChargeGoods(String history);
}
