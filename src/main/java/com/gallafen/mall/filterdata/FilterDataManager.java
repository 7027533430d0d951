package com.gallafen.mall.filterdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallafen.mall.JymApplication;
import com.gallafen.mall.goods.bean.MenuDataSucMsg;
import com.gallafen.mall.goods.select.bean.CheckBox;
import com.gallafen.mall.goods.select.bean.FilterMenu;
import com.gallafen.mall.goods.select.bean.FilterParentMenu;
import com.gallafen.mall.goods.select.bean.GamePlatformMenu;
import com.gallafen.mall.goods.select.bean.GamePlatformParentMenu;
import com.gallafen.mall.goods.select.bean.GoodMenu;
import com.gallafen.mall.goods.select.bean.GoodParentMenu;
import com.gallafen.mall.goods.select.bean.Input;
import com.gallafen.mall.goods.select.bean.InputWitchSelect;
import com.gallafen.mall.goods.select.bean.RadioBox;
import com.gallafen.mall.goods.select.bean.RangeWithSelect;
import com.gallafen.mall.goods.select.bean.SelectResult;
import com.gallafen.mall.goods.select.bean.SelectSetControl;
import com.gallafen.mall.goods.select.bean.ServerMenu;
import com.gallafen.mall.goods.select.bean.ServerParentMenu;
import com.gallafen.mall.goods.select.bean.SortMenu;
import com.gallafen.mall.goods.select.bean.SortParentMenu;
import com.gallafen.mall.goods.select.bean.TopMenu;
import com.gallafen.mall.goodsfilter.view.FilterCallback;
import com.gallafen.mall.goodsfilter.view.SpecialGameView;
import com.gallafen.mall.specialgame.bean.ErrorEventMsg;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The game zone's filter data: the menus of the game (platforms, goods types, server areas, filter
 * controls per goods type, sorts), which arrive on the event bus as a {@link MenuDataSucMsg}, and
 * what the user chose in them, which {@link #buildSearchJson} hands to the page as a
 * {@link SelectResult}.
 */
public class FilterDataManager {

    private static final String PREFS = "game_zone_filter";

    private SpecialGameView view;
    private FilterCallback callback;
    private final SelectResult result = new SelectResult();

    private int gameId;
    private int listGoodType;
    private String serverArea;

    private List<GamePlatformMenu> platformMenus;
    private List<GoodMenu> goodMenus;
    private List<ServerMenu> serverMenus;
    private List<FilterMenu> filterMenus;
    private List<SortMenu.Sort> sortMenus;

    public void attach(SpecialGameView view) {
        this.view = view;
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /** Starts on a game and goods type; the menus held for another game are dropped. */
    public void initGame(int gameId, int goodTypeId) {
        if (gameId != this.gameId) {
            platformMenus = null;
            goodMenus = null;
            serverMenus = null;
            filterMenus = null;
            sortMenus = null;
        }
        this.gameId = gameId;
        result.setGameId(gameId);
        setGoodType(goodTypeId);
    }

    /** The menus of the game arrived: they are sorted by their key and the page is told. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuData(MenuDataSucMsg msg) {
        if (msg == null || msg.getMenus() == null) {
            return;
        }
        for (TopMenu menu : msg.getMenus()) {
            if (menu instanceof GoodParentMenu) {
                goodMenus = ((GoodParentMenu) menu).getData();
            } else if (menu instanceof ServerParentMenu) {
                serverMenus = ((ServerParentMenu) menu).getData();
            } else if (menu instanceof FilterParentMenu) {
                filterMenus = ((FilterParentMenu) menu).getData();
            } else if (menu instanceof GamePlatformParentMenu) {
                platformMenus = ((GamePlatformParentMenu) menu).getData();
            } else if (menu instanceof SortParentMenu && ((SortParentMenu) menu).getData() != null) {
                sortMenus = new ArrayList<SortMenu.Sort>();
                for (SortMenu sortMenu : ((SortParentMenu) menu).getData()) {
                    if (sortMenu.getData() != null) {
                        sortMenus.addAll(sortMenu.getData());
                    }
                }
            }
        }
        if (callback != null) {
            callback.onFilterReady();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMenuError(ErrorEventMsg msg) {
        if (callback != null) {
            callback.onError(msg.getCode(), msg.getDevMsg(), msg.getUiMsg());
        }
    }

    public List<GamePlatformMenu> getPlatformMenus() {
        return platformMenus;
    }

    public List<GoodMenu> getGoodMenus() {
        return goodMenus;
    }

    public List<ServerMenu> getServerMenus() {
        return serverMenus;
    }

    public List<SortMenu.Sort> getSortMenus() {
        return sortMenus;
    }

    /** The filter controls of the goods type whose list is loaded (those of pId 0 when it has none). */
    public List<SelectSetControl> getSelectSetControls() {
        if (filterMenus == null) {
            return null;
        }
        List<SelectSetControl> common = null;
        for (FilterMenu menu : filterMenus) {
            if (menu.getpId() == listGoodType) {
                return menu.getData();
            }
            if (menu.getpId() == 0) {
                common = menu.getData();
            }
        }
        return common;
    }

    public void setGoodType(int goodTypeId) {
        result.setpId(goodTypeId);
    }

    /** The list of goods type tagId is shown: its filter controls are the ones the menu offers. */
    public void loadGoodList(int tagId) {
        listGoodType = tagId;
    }

    public void selectCategory(int goodTypeId, long categoryId, String name) {
        setGoodType(goodTypeId);
        loadGoodList(goodTypeId);
        result.setCategoryId(categoryId, true);
    }

    /** The server areas (the left column), or the servers of one area when tag names it. */
    public List<ServerMenu> getServersOf(String tag) {
        if (serverMenus == null || TextUtils.isEmpty(tag)) {
            return serverMenus;
        }
        for (ServerMenu area : serverMenus) {
            if (tag.equals(area.getName())) {
                return area.getData();
            }
        }
        return null;
    }

    public void selectServer(String tag) {
        serverArea = tag;
        if (serverMenus != null) {
            for (ServerMenu area : serverMenus) {
                area.setChecked(area.getName() != null && area.getName().equals(tag));
            }
        }
    }

    /** The servers of the chosen area (of every area when none is chosen) whose name holds the keyword. */
    public List<ServerMenu> searchServers(String keyword) {
        List<ServerMenu> found = new ArrayList<ServerMenu>();
        if (serverMenus == null) {
            return found;
        }
        for (ServerMenu area : serverMenus) {
            List<ServerMenu> servers = area.getData() != null ? area.getData() : java.util.Collections.singletonList(area);
            if (area.getData() != null && serverArea != null && !serverArea.equals(area.getName())) {
                continue;
            }
            for (ServerMenu server : servers) {
                if (server.getName() != null && server.getName().contains(keyword)) {
                    found.add(server);
                }
            }
        }
        return found;
    }

    public void setServer(String serverName) {
        result.setServer(serverName);
        if (!TextUtils.isEmpty(serverName)) {
            prefs().edit().putString("server_" + gameId, serverName).apply();
        }
    }

    /** The server last chosen in this game (kept between visits). */
    public String getLastServerName() {
        return prefs().getString("server_" + gameId, null);
    }

    public void setSortValue(int value) {
        result.setR(value);
    }

    /** Drops what was chosen in the filter controls. */
    public void reset() {
        result.clearFilter();
        List<SelectSetControl> controls = getSelectSetControls();
        if (controls != null) {
            for (SelectSetControl control : controls) {
                control.clear();
            }
        }
    }

    /** Drops every choice (another game is shown). */
    public void clearFilters() {
        reset();
        result.clear();
        result.setR(0);
        result.setServer(null);
        serverArea = null;
        listGoodType = 0;
    }

    /** The search of the page: the choices and, when given, the keyword (a role name). */
    public String buildSearchJson(String keyword) {
        result.clearFilter();
        List<SelectSetControl> controls = getSelectSetControls();
        if (controls != null) {
            for (SelectSetControl control : controls) {
                putChoice(control);
            }
        }
        result.setAccount(keyword);
        return result.toJson();
    }

    private void putChoice(SelectSetControl control) {
        String key = control.getName();
        if (control instanceof Input && !TextUtils.isEmpty(((Input) control).getValue())) {
            result.setFilter(key, ((Input) control).getValue());
        } else if (control instanceof CheckBox && !((CheckBox) control).getCheckedOptions().isEmpty()) {
            result.setFilter(key, ((CheckBox) control).getCheckedOptionsInString());
        } else if (control instanceof RangeWithSelect && ((RangeWithSelect) control).getCheckedOption() != null) {
            result.setFilter(key, ((RangeWithSelect) control).getCheckedOption().toString());
        } else if (control instanceof InputWitchSelect && !TextUtils.isEmpty(((InputWitchSelect) control).getValue())) {
            result.setFilter(key, ((InputWitchSelect) control).getValue());
        } else if (control instanceof RadioBox && ((RadioBox) control).getOptions() != null) {
            for (RadioBox.Option option : ((RadioBox) control).getOptions()) {
                if (option.isChecked()) {
                    result.setFilter(key, option.getName());
                }
            }
        }
    }

    private SharedPreferences prefs() {
        return JymApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
