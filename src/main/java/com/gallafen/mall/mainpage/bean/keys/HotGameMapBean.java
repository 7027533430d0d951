package com.gallafen.mall.mainpage.bean.keys;

import java.util.List;

/** The config's hot games: the list of games, with the version the config gives it. */
public class HotGameMapBean extends VersionBean {
    private List<GameListBean> gameList;

    public List<GameListBean> getGameList() {
        return gameList;
    }

    public void setGameList(List<GameListBean> gameList) {
        this.gameList = gameList;
    }
}
