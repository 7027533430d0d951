package com.gallafen.mall.legacy.goodslist.database;

import com.gallafen.mall.legacy.goodslist.bean.GoodsVisitLog;

import java.util.List;

/**
 * The old goods list's visit log table (tb_goods_visit): goods seen per server client, kept until
 * their expire time. Room's GoodsVisitDao_Impl implements it.
 */
public interface GoodsVisitDao {
    void insert(GoodsVisitLog visitLog);

    void deleteExpired(long expireTime);

    List<GoodsVisitLog> queryVisits(long gameId, long expireTime);

    /** The logs of a client that have not expired at the given time (seconds). */
    default List<GoodsVisitLog> queryValidLogs(long clientId, long time) {
        return queryVisits(clientId, time);
    }
}
