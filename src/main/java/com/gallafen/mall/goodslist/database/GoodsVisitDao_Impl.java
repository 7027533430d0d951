/*
 * Implements the Room DAO for goods visit logs kept in tb_goods_visit, where every row carries an
 * expiry time. The constructor builds the insert adapter and the shared delete statement once, and
 * each call reuses them. insert writes one row in its own transaction and replaces any row it
 * conflicts with. deleteAllInvalidData drops rows whose expiry is below a cutoff. getAllValidData
 * builds a fresh query on each call and maps every cursor row of one game, with expiry above a
 * cutoff, to a GoodsVisitLog.
 */
package com.gallafen.mall.goodslist.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallafen.mall.goodslist3.bean.GoodsVisitLog;

import java.util.ArrayList;
import java.util.List;

public final class GoodsVisitDao_Impl implements GoodsVisitDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GoodsVisitLog> __insertionAdapterOfGoodsVisitLog;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllInvalidData;

  public GoodsVisitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGoodsVisitLog = new EntityInsertionAdapter<GoodsVisitLog>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a log whose id was never set gets a key from the
        // database instead of replacing a row with id 0.
        return "INSERT OR REPLACE INTO `tb_goods_visit` (`id`,`game_id`,`category_id`,`goods_id`,`expire_time`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GoodsVisitLog value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGameId());
        stmt.bindLong(3, value.getCategoryId());
        // goodsId may be null, and it is written as an SQL NULL through bindNull rather than
        // bindString.
        if (value.getGoodsId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getGoodsId());
        }
        stmt.bindLong(5, value.getExpireTime());
      }
    };
    this.__preparedStmtOfDeleteAllInvalidData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The cutoff is strict, and getAllValidData is strict the other way. With a cutoff of
        // 1000, a row expiring at exactly 1000 is neither deleted nor returned.
        final String _query = "DELETE FROM tb_goods_visit WHERE expire_time < ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(GoodsVisitLog log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGoodsVisitLog.insert(log);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllInvalidData(long expireTime) {
    __db.assertNotSuspendingTransaction();
    // The compiled statement is shared across calls. It is released in finally so the next call
    // can reuse it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllInvalidData.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, expireTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllInvalidData.release(_stmt);
    }
  }

  @Override
  public List<GoodsVisitLog> getAllValidData(long gameId, long expireTime) {
    final String _sql = "SELECT * FROM tb_goods_visit WHERE game_id = ? AND expire_time > ?";
    // Takes a pooled query with two bind slots. It is handed back in finally after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, gameId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, expireTime);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and the lookup throws if the
      // table lacks a column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      final int _cursorIndexOfGoodsId = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_id");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      // No matching rows gives an empty list, never null.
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
        // A NULL goods_id comes back as null, which matches how insert binds it.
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
