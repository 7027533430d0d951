/*
 * Persists and reads per-game server records in the Room table tb_goods_server_info. A record's
 * server data is held as one JSON string column. insert writes or replaces a single record inside
 * a transaction, and queryServers returns every record that matches a game, a category and a
 * client exactly. Both methods use the RoomDatabase given to the constructor, and the insert
 * adapter is built once and reused.
 */
package app.goodslist.dao;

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

@SuppressWarnings("unchecked")
public final class ServerInfoDaoImpl implements ServerDao {

    public final RoomDatabase __db;

    public final EntityInsertionAdapter<ServerInfo> __insertionAdapterOfServerInfo;

    public ServerInfoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfServerInfo = new EntityInsertionAdapter<ServerInfo>(__db) {
            @Override
            public String createQuery() {
                // Unlike an insert that wraps id in nullif, this one binds id as it is, so an id
                // of 0 is written as 0. OR REPLACE then overwrites any row that clashes on a
                // unique key.
                return "INSERT OR REPLACE INTO `tb_goods_server_info` (`id`,`game_id`,`category_id`,`client_id`,`server_json`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServerInfo value) {
                // Indices 1 to 5 match the column order in the INSERT text.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getGameId());
                stmt.bindLong(3, value.getCategoryId());
                stmt.bindLong(4, value.getClientId());
                // server_json may be null and bindString does not take null, so NULL is bound
                // instead.
                if (value.getServerJson() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getServerJson());
                }
            }
        };
    }

    @Override
    public void insert(final ServerInfo server) {
        __db.assertNotSuspendingTransaction();
        // If the insert throws, the transaction ends without being marked successful and is rolled
        // back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfServerInfo.insert(server);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ServerInfo> queryServers(long gameId, long categoryId, long clientId) {
        // All three ids must match exactly; there is no partial or wildcard matching.
        final String _sql = "SELECT * FROM tb_goods_server_info WHERE game_id = ? AND category_id=? AND client_id=?";
        // The argument count 3 must equal the number of placeholders bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, gameId);
        _argIndex = 2;
        _statement.bindLong(_argIndex, categoryId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, clientId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are resolved once, and a missing column throws before any row is
            // read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
            final int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
            // No matching rows yields an empty list rather than null.
            final List<ServerInfo> _result = new ArrayList<ServerInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ServerInfo _item;
                _item = new ServerInfo();
                final int _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final long _tmpGameId = _cursor.getLong(_cursorIndexOfGameId);
                _item.setGameId(_tmpGameId);
                final long _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
                _item.setCategoryId(_tmpCategoryId);
                final long _tmpClientId = _cursor.getLong(_cursorIndexOfClientId);
                _item.setClientId(_tmpClientId);
                // A NULL server_json is read back as null.
                final String _tmpServerJson = _cursor.getString(_cursorIndexOfServerJson);
                _item.setServerJson(_tmpServerJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and query are released even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
