/*
 * Stores visit records in tb_goods_visit with an expiry timestamp, and reads or purges them by
 * comparing expire_time against a cutoff. insert writes one GoodsVisitLog in a transaction,
 * deleteExpired removes rows whose expire_time is below the cutoff, and queryVisits returns one
 * game's rows whose expire_time is above it. Both comparisons are strict, so with the same cutoff
 * of 1000 a row at 999 is deleted, a row at 1000 is kept but not returned, and a row at 1001 is
 * returned. All three methods share the RoomDatabase given to the constructor.
 */
package com.gallafen.mall.legacy.goodslist.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallafen.mall.legacy.goodslist.bean.GoodsVisitLog;


import java.util.ArrayList;
import java.util.List;

public final class GoodsVisitDao_Impl implements GoodsVisitDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<GoodsVisitLog> __insertionAdapterOfGoodsVisitLog;

    public final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    public GoodsVisitDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGoodsVisitLog = new EntityInsertionAdapter<GoodsVisitLog>(__db) {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity that has no id yet is not stored
                // with 0. Any other id is stored as given and, with OR REPLACE, overwrites the row
                // it clashes with.
                return "INSERT OR REPLACE INTO `tb_goods_visit` (`id`,`game_id`,`category_id`,`goods_id`,`expire_time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GoodsVisitLog value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getGameId());
                stmt.bindLong(3, value.getCategoryId());
                // A null goods id is stored as SQL NULL instead of being passed to bindString.
                if (value.getGoodsId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGoodsId());
                }
                stmt.bindLong(5, value.getExpireTime());
            }
        };
        // One compiled DELETE is kept and reused across calls; every acquire must be paired with a
        // release, as deleteExpired does in its finally block.
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM tb_goods_visit WHERE expire_time < ?";
            }
        };
    }

    @Override
    public void insert(final GoodsVisitLog visitLog) {
        __db.assertNotSuspendingTransaction();

        __db.beginTransaction();
        try {
            __insertionAdapterOfGoodsVisitLog.insert(visitLog);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteExpired(final long expireTime) {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired and bound before the transaction opens, and it is released
        // only after endTransaction, even on failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, expireTime);
        __db.beginTransaction();
        try {
            // The count of deleted rows is returned by this call but not used; deleting nothing is
            // not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteExpired.release(_stmt);
        }
    }

    @Override
    public List<GoodsVisitLog> queryVisits(final long gameId, final long expireTime) {
        final String _sql = "SELECT * FROM tb_goods_visit WHERE game_id = ? AND expire_time > ?";
        // Pooled statement with two arguments, released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, gameId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, expireTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfGoodsId = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_id");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            // An empty list, never null, when the game has no unexpired visits.
            final List<GoodsVisitLog> _result = new ArrayList<GoodsVisitLog>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final GoodsVisitLog _item;
                _item = new GoodsVisitLog();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGameId;
                _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
                _item.setGameId(_tmpGameId);
                final long _tmpCategoryId;
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                final String _tmpGoodsId;
                _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
                _item.setGoodsId(_tmpGoodsId);
                final long _tmpExpireTime;
                _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.setExpireTime(_tmpExpireTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
