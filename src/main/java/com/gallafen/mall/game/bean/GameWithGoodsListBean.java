/*
 * Wraps the list of main page game entries; the getter hands back the same list object the setter
 * stored, and toString labels it "GameListBean".
 */
package com.gallafen.mall.game.bean;

import java.util.ArrayList;

public class GameWithGoodsListBean {

    /**
     * 游戏列表
     */
    private ArrayList<GameBeanForMainPage> gameList;

    public ArrayList<GameBeanForMainPage> getGameList() {
        return gameList;
    }

    public void setGameList(ArrayList<GameBeanForMainPage> gameList) {
        this.gameList = gameList;
    }

    @Override
    public String toString() {
        return "GameListBean{" +
                "gameList=" + gameList +
                '}';
    }
}
