/*
 * Screen operations the seller presenter calls; the resell and recent-trade methods receive null
 * when loading failed.
 */
package app.order.seller;

import com.gallafen.mall.game.bean.GameForSeller.Game;
import com.gallafen.mall.model.RecentTrade;
import com.gallafen.mall.order.bean.ResellInfoData;

import java.util.List;

public interface SellerView {
    void showResentTrade(List<RecentTrade> recentTradeList);

    void showRecommendGameList(List<Game> games);

    void showResellInfo(ResellInfoData resellInfoData);

    /**
     * Called at the start of every refresh.
     */
    void showLoading();

    void showError();

    void showNoData();
}
