/*
 * Declares the order operations whose results are delivered through events rather than return
 * values.
 */
package com.gallafen.mall.order;

import com.gallafen.mall.game.bean.GameForSeller;

import java.util.List;

public interface IOrderManager {
    void getRecentTradingList(List<GameForSeller.Game> gameList, boolean fromServer);
    void getResellInfo(boolean fromServer);
    void getTradeNumber(boolean fromServer, int type);

}
