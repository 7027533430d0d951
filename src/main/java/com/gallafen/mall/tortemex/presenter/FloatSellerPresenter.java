/*
 * Contract for requesting a game's sell link from a game id, a context string and a loading flag.
 */
package com.gallafen.mall.tortemex.presenter;

/**
 * 卖号时获取链接
 */
public interface FloatSellerPresenter {
    void getSellUrl(String gameId,String context,boolean isLoading);
}
