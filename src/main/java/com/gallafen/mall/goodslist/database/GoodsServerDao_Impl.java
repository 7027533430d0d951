/*
 * Stores and reads ServerInfo rows in the Room table tb_goods_server_info, using the RoomDatabase
 * passed to the constructor. The constructor sets up an insertion adapter whose SQL and binding
 * define how rows are written. insert runs that adapter inside a transaction. queryServers fills a
 * pooled parameterized SELECT, walks the cursor and copies each row into a new ServerInfo.
 */
package com.gallafen.mall.goodslist.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.legacy.goodslist.bean.ServerInfo;


import java.util.ArrayList;
import java.util.List;

public final class GoodsServerDao_Impl implements GoodsServerDao {
    /**
     * Instant-runtime hook read at the start of the methods below: when
     * AndroidInstantRuntime.support accepts the given method id, the call and its arguments go to
     * ipc$dispatch and the local body is skipped.
     */
    public static transient IpChange $ipChange;
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<ServerInfo> __insertionAdapterOfServerInfo;

    public GoodsServerDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Placeholder positions in bind must follow the column order written in createQuery: id,
        // game_id, category_id, client_id, server_json.
        this.__insertionAdapterOfServerInfo = new EntityInsertionAdapter<ServerInfo>(database) {
            public static transient IpChange $ipChange;

            @Override
            public void bind(SupportSQLiteStatement statement, ServerInfo value) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1880451577")) {
                    ipChange.ipc$dispatch("1880451577", new Object[]{this, statement, value});
                    return;
                }
                statement.bindLong(1, value.getId());
                statement.bindLong(2, value.getGameId());
                statement.bindLong(3, value.getCategoryId());
                statement.bindLong(4, value.getClientId());
                // server_json may be absent, so a null string is stored as SQL NULL instead of
                // being passed to bindString.
                if (value.getServerJson() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getServerJson());
                }
            }

            @Override
            public String createQuery() {
                IpChange ipChange = $ipChange;
                boolean isSupport = AndroidInstantRuntime.support(ipChange, "138498101");
                // With OR REPLACE, a row that conflicts with the table's constraints overwrites
                // the existing row instead of failing. The literal is built before the check but
                // is only returned when no dispatch handles the call.
                String str = "INSERT OR REPLACE INTO `tb_goods_server_info` (`id`,`game_id`,`category_id`,`client_id`,`server_json`) VALUES (?,?,?,?,?)";
                if (isSupport) {
                    return (String) ipChange.ipc$dispatch("138498101", new Object[]{this});
                }
                return str;
            }
        };
    }

    @Override
    public void insert(ServerInfo serverInfo) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "537096323")) {
            ipChange.ipc$dispatch("537096323", new Object[]{this, serverInfo});
            return;
        }
        // Room rejects this blocking call inside a suspending transaction. The write then gets its
        // own transaction: endTransaction rolls it back if setTransactionSuccessful was not
        // reached.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfServerInfo.insert(serverInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<ServerInfo> queryServers(long gameId, long categoryId, long clientId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-84191922")) {
            return (List) ipChange.ipc$dispatch("-84191922", new Object[]{this, Long.valueOf(gameId), Long.valueOf(categoryId), Long.valueOf(clientId)});
        }
        // The statement comes from Room's shared pool with three argument slots and must be
        // released in the finally block below.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM tb_goods_server_info WHERE game_id = ? AND category_id=? AND client_id=?", 3);
        _statement.bindLong(1, gameId);
        _statement.bindLong(2, categoryId);
        _statement.bindLong(3, clientId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Column indexes are resolved once per query, and a missing column throws before any
            // row is read.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
            int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
            // When no row matches, the result is an empty list, never null.
            List<ServerInfo> result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ServerInfo _item = new ServerInfo();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setGameId(_cursor.getLong(_cursorIndexOfGameId));
                _item.setCategoryId(_cursor.getLong(_cursorIndexOfCategoryId));
                _item.setClientId(_cursor.getLong(_cursorIndexOfClientId));
                _item.setServerJson(_cursor.getString(_cursorIndexOfServerJson));
                result.add(_item);
            }
            return result;
        } finally {
            // The cursor is closed and the statement returned to the pool both on success and when
            // mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
