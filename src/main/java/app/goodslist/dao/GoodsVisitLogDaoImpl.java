/*
 * Stores and reads visit records in the Room table tb_goods_visit: one record at a time is
 * inserted or replaced, records that expired before a given time are deleted, and a game's records
 * still valid after a given time are listed. All three methods work on the RoomDatabase passed to
 * the constructor. The insert adapter and the delete statement are built once there and reused on
 * every call, while the read query is acquired and released per call. Each write runs inside its
 * own transaction, and every method first asserts that it is not inside a suspending transaction.
 */
package app.goodslist.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallafen.mall.goodslist.bean.GoodsVisitLog;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class GoodsVisitLogDaoImpl implements GoodsVisitLogDao {

    /**
     * Shared by the insert adapter, the delete statement and every query, so all of them act on
     * the same database.
     */
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<GoodsVisitLog> __insertionAdapterOfGoodsVisitLog;

    public final SharedSQLiteStatement __preparedStmtOfDeleteExpired;

    public GoodsVisitLogDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfGoodsVisitLog = new EntityInsertionAdapter<GoodsVisitLog>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) binds NULL instead of 0 for id, so a record whose id is still 0 is
                // not stored with the literal key 0. OR REPLACE makes a row that clashes on a
                // unique key overwrite the stored row rather than fail.
                return "INSERT OR REPLACE INTO `tb_goods_visit` (`id`,`game_id`,`category_id`,`goods_id`,`expire_time`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GoodsVisitLog value) {
                // Bind indices 1 to 5 follow the column order in the INSERT text, so reordering
                // either one alone shifts values into the wrong columns.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getGameId());
                stmt.bindLong(3, value.getCategoryId());
                // goods id may be null, and bindString does not take null, so NULL is bound
                // explicitly.
                if (value.getGoodsId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getGoodsId());
                }
                stmt.bindLong(5, value.getExpireTime());
            }
        };
        // A single statement is shared across calls; deleteExpired must pair each acquire with a
        // release so the next call can reuse it.
        this.__preparedStmtOfDeleteExpired = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The comparison is strict: a record whose expire_time equals the bound time is
                // kept.
                final String _query = "DELETE FROM tb_goods_visit WHERE expire_time < ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final GoodsVisitLog goodsVisit) {
        __db.assertNotSuspendingTransaction();
        // endTransaction in the finally block rolls the insert back if it throws before
        // setTransactionSuccessful is reached.
        __db.beginTransaction();
        try {
            __insertionAdapterOfGoodsVisitLog.insert(goodsVisit);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteExpired(long time) {
        __db.assertNotSuspendingTransaction();
        // Acquire before binding; the finally block releases the statement even when the delete
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        // Example: deleteExpired(1000) removes a row with expire_time 999 but keeps one with 1000.
        _stmt.bindLong(_argIndex, time);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteExpired.release(_stmt);
        }
    }

    @Override
    public List<GoodsVisitLog> queryVisitLogs(long gameId, long outDateTime) {
        // expire_time > outDateTime is also strict. With outDateTime 1000, a row expiring at
        // exactly 1000 is not returned, and deleteExpired(1000) does not remove it either.
        final String _sql = "SELECT * FROM tb_goods_visit WHERE game_id = ? AND expire_time > ?";
        // The argument count 2 must match the number of placeholders in _sql.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, gameId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, outDateTime);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; a missing column throws instead
            // of reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfGoodsId = CursorUtil.getColumnIndexOrThrow(_cursor, "goods_id");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
            // With no matching rows the loop never runs and an empty list is returned, never null.
            final List<GoodsVisitLog> _result = new ArrayList<GoodsVisitLog>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final GoodsVisitLog _item;
                _item = new GoodsVisitLog();
                // id is read as an int, while the other numeric columns are read as long.
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
                _item.setGameId(_tmpGameId);
                final long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                // A NULL goods_id comes back as null and is stored on the item as null.
                final String _tmpGoodsId = _cursor.getString(_cursorIndexOfGoodsId);
                _item.setGoodsId(_tmpGoodsId);
                final long _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
                _item.setExpireTime(_tmpExpireTime);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on both the normal path and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
