package com.gallafen.mall.game.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

import java.util.List;

/**
 * The games recommended to a seller. Status 0 with the games, 1 when there are none, 2 when the
 * request failed.
 */
public class GameForSeller extends BaseEventBusBean {
    private List<Game> gameData;

    public GameForSeller() {
    }

    public GameForSeller(int status) {
        super(status);
    }

    public List<Game> getGameData() {
        return gameData;
    }

    public void setGameData(List<Game> gameData) {
        this.gameData = gameData;
    }

    /** One game: its id, name, icon and the page where the seller puts goods of it on sale. */
    public static class Game {
        private long id;
        private String name;
        private String iconUrl;
        private String urlLink;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUrlLink() {
            return urlLink;
        }
    }
}
