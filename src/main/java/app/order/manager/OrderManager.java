/*
 * Declares loading operations for recent trades, trade counts and resell info, each taking a
 * refresh flag.
 */
package app.order.manager;

import com.gallafen.mall.game.bean.GameForSeller;

import java.util.List;

public interface OrderManager {
    void loadRecentTrading(List<GameForSeller.Game> games, boolean refresh);
    void loadTradeNumber(boolean refresh, int type);
    void loadResellInfo(boolean refresh);
}
