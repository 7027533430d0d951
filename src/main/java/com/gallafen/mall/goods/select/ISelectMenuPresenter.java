/*
 * Names what a game's select menu asks of its presenter. fetchData loads the menu data for a phone
 * type and a game, and two handlers take a MenuDataSucMsg or an ErrorEventMsg. The other getters
 * and save methods read and record the user's choices among goods types, server areas, filters,
 * sorts and first-charge goods.
 */
package com.gallafen.mall.goods.select;

import com.gallafen.mall.goods.bean.FirstChargeBean;
import com.gallafen.mall.goods.bean.MenuDataSucMsg;
import com.gallafen.mall.goods.select.bean.GoodMenu;
import com.gallafen.mall.goods.select.bean.SelectSetControl;
import com.gallafen.mall.goods.select.bean.ServerMenu;
import com.gallafen.mall.goods.select.bean.SortMenu;
import com.gallafen.mall.specialgame.bean.ErrorEventMsg;

import java.util.List;

/**
 * What a game's select menu (goods types, server areas, filters, sorts, first-charge goods) asks of
 * its presenter.
 */
public interface ISelectMenuPresenter {

    void fetchData(int phoneType, int gameId);

    List<GoodMenu> getMenus();

    GoodMenu getDefaultSelectGood();

    String getResult();

    void setParentServer(String serverArea);

    List<ServerMenu> getServerAreasByParent(String serverArea);

    List<ServerMenu> getServerAreas();

    List<ServerMenu> searchServerAreas(String keyword);

    void searchGoods(boolean isTimeLimit, boolean searchAll);

    GoodMenu getGoodMenuByPid(int pid);

    void saveGood(int goodId, long slaveId, String goodName);

    void saveServerArea(String serverArea);

    void onErrorInNotiyUI(ErrorEventMsg msg);

    void onFinishNoityfyUI(MenuDataSucMsg msg);

    List<FirstChargeBean> getFirstChargeHistory(int pid);

    void setGoodMenuCheckedByPid(int pid);

    /**
     * Returns GoodMenu.Child entries, the categories that a GoodMenu holds in its data.
     */
    List<GoodMenu.Child> getChilddrenByPid(int pid);

    /**
     * SelectSetControl is the base type, so the list may hold Input, InputWitchSelect, RadioBox or
     * other controls, told apart by their type string.
     */
    List<SelectSetControl> getSelectSetControls();

    void setGoodMenuSelectedByPid(int pid);

    List<SortMenu.Sort> getSortList();

    void saveSort(int type);

    void resetControls();

    String getDefaultSelectServer();

    void searchFirstChargeGoods(String history);
}
