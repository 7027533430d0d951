/*
 * A plain bean: the game, its server, and one RecomGoodsInfo per goods type. toString prints the
 * nested lists down to each item.
 */
package com.gallafen.mall.mainpage.bean;

import java.util.ArrayList;

/** The recommended goods of the old home page for one game and server, by goods type. */
public class RecomGoodsTotalInfo {
    /**
     * An int id, unlike the long gameId of CheckedGameInfo.
     */
    private int gameId;
    private String gameName;
    private String gameServerName;
    /**
     * Null until set, and handed out by its getter as the same list, not a copy.
     */
    private ArrayList<RecomGoodsInfo> recomGoodsInfoList;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameServerName() {
        return gameServerName;
    }

    public void setGameServerName(String gameServerName) {
        this.gameServerName = gameServerName;
    }

    public ArrayList<RecomGoodsInfo> getRecomGoodsInfoList() {
        return recomGoodsInfoList;
    }

    public void setRecomGoodsInfoList(ArrayList<RecomGoodsInfo> recomGoodsInfoList) {
        this.recomGoodsInfoList = recomGoodsInfoList;
    }

    @Override
    public String toString() {
        // The nested list prints through RecomGoodsInfo.toString, so one call shows every goods
        // type and item.
        return "RecomGoodsTotalInfo{gameId=" + gameId + ", gameName='" + gameName + "', gameServerName='"
                + gameServerName + "', recomGoodsInfoList=" + recomGoodsInfoList + '}';
    }
}
