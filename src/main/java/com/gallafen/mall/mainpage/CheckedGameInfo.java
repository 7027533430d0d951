package com.gallafen.mall.mainpage;

/** The game the user last browsed, sent with the next game-list request so it is ranked first. */
public class CheckedGameInfo {
    private long gameId;
    private String gameName;

    @Override
    public String toString() {
        return "CheckedGameInfo{gameId=" + gameId + ", gameName='" + gameName + "'}";
    }
}
