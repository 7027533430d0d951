/*
 * Display contract a seller screen implements so a presenter can push loading, resell info, recent
 * trades, recommended games, empty and error states.
 */
package com.gallafen.mall.seller;

import com.gallafen.mall.game.bean.GameForSeller;
import com.gallafen.mall.model.RecentTrade;
import com.gallafen.mall.order.bean.ResellInfoData;

import java.util.List;

public interface ISellerView {
    void showLoading();
    void showResellInfo(ResellInfoData data);
    void showResentTrade(List<RecentTrade> data);
    void showRecommendGameList(List<GameForSeller.Game> list);
    void showNoData();
    void showError();
}
