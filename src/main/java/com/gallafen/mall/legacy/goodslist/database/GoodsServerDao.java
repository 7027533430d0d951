package com.gallafen.mall.legacy.goodslist.database;

import com.gallafen.mall.legacy.goodslist.bean.ServerInfo;

import java.util.List;

/**
 * The old goods list's servers last chosen per game, category and client (ServerInfo rows).
 * Room's GoodsServerDao_Impl implements it.
 */
public interface GoodsServerDao {
    void insert(ServerInfo serverInfo);

    List<ServerInfo> queryServers(long gameId, long categoryId, long clientId);

    default List<ServerInfo> queryServerInfos(long gameId, long categoryId, long clientId) {
        return queryServers(gameId, categoryId, clientId);
    }

    default void insertServerInfo(ServerInfo serverInfo) {
        insert(serverInfo);
    }
}
