package com.gallafen.mall.goods.bean;

/**
 * A game as the server describes it for a package or a chat: its name.
 */
public class GameInfo {
    private String gameName;

    public String getGameName() {
        return gameName;
    }
}
