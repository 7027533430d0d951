/*
 * Reads and writes server-info rows in the tb_goods_server_info table through Room, using the
 * RoomDatabase passed to the constructor for every call. insert stores one ServerInfo in its own
 * transaction through a prepared INSERT OR REPLACE, so a row that clashes on a unique constraint
 * is overwritten rather than rejected. queryServers selects the rows matching all three ids and
 * copies each cursor row into a new ServerInfo.
 */
package com.gallafen.mall.legacy.goodslist.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gallafen.mall.legacy.goodslist.bean.ServerInfo;


import java.util.ArrayList;
import java.util.List;

public final class GoodsServerDao_Impl implements GoodsServerDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ServerInfo> __insertionAdapterOfServerInfo;

    public GoodsServerDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter keeps the insert SQL and binds each entity's fields by position; positions 1
        // to 5 must follow the column order listed in createQuery.
        this.__insertionAdapterOfServerInfo = new EntityInsertionAdapter<ServerInfo>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `tb_goods_server_info` (`id`,`game_id`,`category_id`,`client_id`,`server_json`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServerInfo value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getGameId());
                stmt.bindLong(3, value.getCategoryId());
                stmt.bindLong(4, value.getClientId());
                // A null JSON string is written as SQL NULL through bindNull rather than passed to
                // bindString.
                if (value.getServerJson() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getServerJson());
                }
            }
        };
    }

    @Override
    public void insert(final ServerInfo serverInfo) {
        // Guards against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();

        // endTransaction commits only if setTransactionSuccessful was reached, so an exception
        // from the insert rolls the write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfServerInfo.insert(serverInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ServerInfo> queryServers(final long gameId, final long categoryId,
                                             final long clientId) {
        final String _sql = "SELECT * FROM tb_goods_server_info WHERE game_id = ? AND category_id=? AND client_id=?";
        // The statement comes from a shared pool sized for three arguments and must be handed back
        // through release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, gameId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, categoryId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, clientId);
        __db.assertNotSuspendingTransaction();
        // false asks for the cursor as returned, without copying it into memory first, and null
        // means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A missing column throws here, so a schema mismatch fails before any row is read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
            final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
            // Sized from the row count; when nothing matches, the caller gets an empty list, not
            // null.
            final List<ServerInfo> _result = new ArrayList<ServerInfo>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ServerInfo _item;
                _item = new ServerInfo();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGameId;
                _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
                _item.setGameId(_tmpGameId);
                final long _tmpCategoryId;
                _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                final long _tmpClientId;
                _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
                _item.setClientId(_tmpClientId);
                final String _tmpServerJson;
                _tmpServerJson = _cursor.getString(_cursorIndexOfServerJson);
                _item.setServerJson(_tmpServerJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
