package com.gallafen.mall.goods.select.bean;

/**
 * One platform of the game zone (its own game id and page); the active one is shown.
 */
public class GamePlatformMenu {
    private int gameId;
    private String gameUrl;
    private String platformName;
    private boolean active;

    public int getGameId() {
        return gameId;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public String getPlatformName() {
        return platformName;
    }

    public boolean isActive() {
        return active;
    }
}
