/*
 * Stores and reads ServerInfo rows in tb_goods_server_info through a RoomDatabase. insert runs the
 * insertion adapter inside a transaction, writing the five entity fields into statement slots in
 * column order. getServerInfos binds three filter values to a pooled query and maps each cursor
 * row back into a new ServerInfo. It then frees the cursor and the statement.
 */
package com.gallafen.mall.goodslist3.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.menu.bean.ServerInfo;

import app.goods.list.data.dao.GoodsServerDao;

import java.util.ArrayList;
import java.util.List;

public final class GoodsServerDao_Impl implements GoodsServerDao {
    public static transient IpChange $ipChange;

    /**
     * The database that every statement runs on; the adapter is built against it in the
     * constructor.
     */
    public final RoomDatabase __db;

    /**
     * Built once per DAO, and its insert statement is shared across calls to insert.
     */
    public final EntityInsertionAdapter<ServerInfo> __insertionAdapterOfServerInfo_1;

    public GoodsServerDao_Impl(RoomDatabase __db) {
        this.__db = __db;

        this.__insertionAdapterOfServerInfo_1 = new EntityInsertionAdapter<ServerInfo>(__db) {
            public static transient IpChange $ipChange;


            @Override
            public String createQuery() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "895969770")) {
                    return (String) ipChange.ipc$dispatch("895969770", new Object[]{this});
                }
                // OR REPLACE makes this an upsert on the id primary key: inserting a ServerInfo
                // whose id already exists replaces that whole row.
                return "INSERT OR REPLACE INTO `tb_goods_server_info` (`id`,`game_id`,`category_id`,`client_id`,`server_json`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServerInfo value) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "498035657")) {
                    ipChange.ipc$dispatch("498035657", new Object[]{this, stmt, value});
                    return;
                }
                // Slot numbers follow the column order in the query above, so any reordering there
                // must be mirrored here.
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getGameId());
                stmt.bindLong(3, value.getCategoryId());
                stmt.bindLong(4, value.getClientId());
                // server_json is the only nullable column, so a null string is bound as SQL NULL
                // instead of being passed to bindString.
                if (value.getServerJson() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getServerJson());
                }

            }
        };
    }

    @Override
    public void insert(ServerInfo serverInfo) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1496624675")) {
            ipChange.ipc$dispatch("-1496624675", new Object[]{this, serverInfo});
            return;
        }
        // Room rejects this blocking call while a coroutine-based transaction is open on the
        // current thread.
        this.__db.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfServerInfo_1.insert(serverInfo);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }


    @Override
    public List<ServerInfo> getServerInfos(long gameId, long categoryId, long clientId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-3873927")) {
            return (List) ipChange.ipc$dispatch("-3873927", new Object[]{this, gameId, categoryId, clientId});
        }
        String _sql = "SELECT * FROM tb_goods_server_info WHERE game_id = ? AND category_id=? AND client_id=?";
        // Takes a pooled statement sized for three arguments; it must be released in the finally
        // block so it returns to the pool.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);

        // Positions 1, 2 and 3 fill the game_id, category_id and client_id placeholders in that
        // order; for example, (5, 12, 3) selects rows with exactly those values.
        _statement.bindLong(1, gameId);

        _statement.bindLong(2, categoryId);

        _statement.bindLong(3, clientId);

        this.__db.assertNotSuspendingTransaction();
        // The cursor is not copied into memory, and no cancellation signal is given.
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name, so a missing column throws instead of reading the
            // wrong slot.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
            int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_id");
            int _cursorIndexOfServerJson = CursorUtil.getColumnIndexOrThrow(_cursor, "server_json");
            // Sized to the row count; when no rows match, the result is an empty list, never null.
            List<ServerInfo> _result = new ArrayList<ServerInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                ServerInfo _item;
                _item = new ServerInfo();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setGameId(_cursor.getLong(_cursorIndexOfGameId));
                _item.setCategoryId(_cursor.getLong(_cursorIndexOfCategoryId));
                _item.setClientId(_cursor.getLong(_cursorIndexOfClientId));
                // getString gives null for a NULL server_json, which matches the nullable binding
                // on insert.
                _item.setServerJson(_cursor.getString(_cursorIndexOfServerJson));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, so the cursor is not leaked and the statement goes back
            // to the pool.
            _cursor.close();
            _statement.release();
        }
    }
}
