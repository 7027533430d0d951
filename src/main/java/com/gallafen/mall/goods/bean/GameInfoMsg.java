package com.gallafen.mall.goods.bean;

/** Posted on the event bus when the information of a game (its name) has been had. */
public class GameInfoMsg {

    private final GameInfo gameInfo;

    public GameInfoMsg(GameInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    public GameInfo getGameInfo() {
        return gameInfo;
    }
}
