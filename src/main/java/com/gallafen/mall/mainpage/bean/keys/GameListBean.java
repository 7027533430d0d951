package com.gallafen.mall.mainpage.bean.keys;

/** One game of the config's hot game list: its name and id. */
public class GameListBean {
    private String gameName;
    private String gameId;

    public String getGameName() {
        return gameName;
    }

    public String getGameId() {
        return gameId;
    }
}
