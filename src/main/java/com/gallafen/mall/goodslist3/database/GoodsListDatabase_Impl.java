/*
 * Builds and manages the Room database for the goods list. It opens SQLite through a
 * RoomOpenHelper whose anonymous delegate creates, drops and validates the tb_goods_visit and
 * tb_goods_server_info tables. On open, the delegate stores the live SupportSQLiteDatabase in
 * mDatabase and starts the invalidation tracker. It then forwards create, open and
 * destructive-migration events to the registered RoomDatabase.Callback list, which it reaches
 * through the static accessors. clearAllTables empties both tables, and getVisitLogDao hands out
 * one lazily built DAO per database instance. Every public method first offers its call to the
 * IpChange runtime and runs its own body only when no handler takes it.
 */
package com.gallafen.mall.goodslist3.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import app.goods.list.data.dao.GoodsServerDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GoodsListDatabase_Impl extends GoodsListDatabase {
    /**
     * Hook checked by each method: when AndroidInstantRuntime.support reports a handler for the
     * method's key, the call and its arguments go to ipc$dispatch and the body below is skipped.
     */
    public static transient IpChange $ipChange;

    /**
     * Volatile, so the unlocked null check in getVisitLogDao sees a DAO that another thread has
     * fully built.
     */
    public volatile GoodsServerDao goodsServerDao;

    /**
     * These accessors all return the same mCallbacks list so the anonymous delegate can read it;
     * the list may be null, which the delegate checks before iterating.
     */
    public static List callbacksCheckedOnDrop(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksCountedOnDrop(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksNotifiedOnOpen(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksNotifiedOnDrop(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksCheckedOnCreate(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksCountedOnCreate(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksNotifiedOnCreate(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksCheckedOnOpen(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List callbacksCountedOnOpen(GoodsListDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    /**
     * Sets mDatabase so Room's query methods work against the connection just opened, and returns
     * the same database.
     */
    public static SupportSQLiteDatabase assignDatabase(GoodsListDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    /**
     * Starts change tracking on the opened connection; it must run after mDatabase is set and
     * before any callback's onOpen.
     */
    public static void initTracker(GoodsListDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public void clearAllTables() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1550448308")) {
            ipChange.ipc$dispatch("1550448308", new Object[]{this});
            return;
        }
        // Throws if called on the main thread, since the deletes, checkpoint and VACUUM below
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if the second fails the first is rolled back:
            // setTransactionSuccessful is skipped and endTransaction discards the work.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_goods_visit`");
            _db.execSQL("DELETE FROM `tb_goods_server_info`");
            super.setTransactionSuccessful();
        } finally {
            // The finally block runs whether or not the deletes succeeded, so the checkpoint and
            // VACUUM are attempted even after a rollback.
            super.endTransaction();
            // A FULL checkpoint copies the write-ahead log into the main file so the following
            // VACUUM can shrink it; the cursor is closed at once because only the side effect is
            // wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an enclosing
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1862958404")) {
            return (InvalidationTracker) ipChange.ipc$dispatch("1862958404", new Object[]{this});
        }
        // Both maps are empty, so there are no FTS shadow tables and no views and only the two
        // named tables are watched. A new table must be added here, or observers of it will never
        // be notified.
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_goods_visit", "tb_goods_server_info");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1937209867")) {
            return (SupportSQLiteOpenHelper) ipChange.ipc$dispatch("1937209867", new Object[]{this, configuration});
        }
        // The 1 given to the delegate is the schema version the helper opens the file at; a stored
        // version that differs leads to migration.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public static transient IpChange $ipChange;

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-565741101")) {
                    ipChange.ipc$dispatch("-565741101", new Object[]{this, _db});
                    return;
                }
                // id uses AUTOINCREMENT, so a NULL id on insert gets a new value that is never
                // reused; goods_id is the only nullable column in this table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods_visit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `goods_id` TEXT, `expire_time` INTEGER NOT NULL)");
                // Unlike the visit table, id here has no AUTOINCREMENT and is supplied by the
                // caller, so under INSERT OR REPLACE an existing id replaces that row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods_server_info` (`id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `client_id` INTEGER NOT NULL, `server_json` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here must equal the first hash passed to RoomOpenHelper below;
                // if the stored and expected hashes differ on a later open, Room rejects the file
                // as having a different schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '00a2596c09a0c3206e7a96986a275ff9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1588457914")) {
                    ipChange.ipc$dispatch("-1588457914", new Object[]{this, _db});
                    return;
                }
                // Used when Room falls back to a destructive migration; only the two app tables
                // are dropped, while room_master_table stays and is rewritten by createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `tb_goods_visit`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_goods_server_info`");
                // A null list means no callbacks were registered. The size is read once before the
                // loop, so the loop visits only the callbacks present when it starts.
                if (GoodsListDatabase_Impl.callbacksCheckedOnDrop(GoodsListDatabase_Impl.this) != null) {
                    int _size = GoodsListDatabase_Impl.callbacksCountedOnDrop(GoodsListDatabase_Impl.this).size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) GoodsListDatabase_Impl.callbacksNotifiedOnDrop(GoodsListDatabase_Impl.this).get(i)).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1884924716")) {
                    ipChange.ipc$dispatch("1884924716", new Object[]{this, _db});
                    return;
                }
                // Runs after createAllTables on a brand-new file, so callbacks see the fresh,
                // empty tables.
                if (GoodsListDatabase_Impl.callbacksCheckedOnCreate(GoodsListDatabase_Impl.this) != null) {
                    int _size = GoodsListDatabase_Impl.callbacksCountedOnCreate(GoodsListDatabase_Impl.this).size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) GoodsListDatabase_Impl.callbacksNotifiedOnCreate(GoodsListDatabase_Impl.this).get(i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1176215070")) {
                    ipChange.ipc$dispatch("1176215070", new Object[]{this, _db});
                    return;
                }
                // Order matters: mDatabase and the tracker must be ready before the callbacks run,
                // so a callback's onOpen can already query through this database.
                GoodsListDatabase_Impl.assignDatabase(GoodsListDatabase_Impl.this, _db);
                GoodsListDatabase_Impl.initTracker(GoodsListDatabase_Impl.this, _db);
                if (GoodsListDatabase_Impl.callbacksCheckedOnOpen(GoodsListDatabase_Impl.this) != null) {
                    int _size = GoodsListDatabase_Impl.callbacksCountedOnOpen(GoodsListDatabase_Impl.this).size();
                    for (int i = 0; i < _size; i++) {
                        ((RoomDatabase.Callback) GoodsListDatabase_Impl.callbacksNotifiedOnOpen(GoodsListDatabase_Impl.this).get(i)).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-266473696")) {
                    ipChange.ipc$dispatch("-266473696", new Object[]{this, db});
                    return;
                }
                // Removes FTS sync triggers before migrations run, so they do not fire against
                // tables that are being changed.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
                IpChange ipChange = $ipChange;
                // After a migration, nothing is done beyond offering the call to the hook.
                if (AndroidInstantRuntime.support(ipChange, "791257105")) {
                    ipChange.ipc$dispatch("791257105", new Object[]{this, db});
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1230800663")) {
                    return (RoomOpenHelper.ValidationResult) ipChange.ipc$dispatch("-1230800663", new Object[]{this, _db});
                }
                // Each Column records name, SQL type, NOT NULL flag, primary-key position (1 for
                // id, 0 elsewhere) and default value (none); for example, goods_id is TEXT with
                // notNull false to match its nullable column.
                HashMap<String, TableInfo.Column> _columnsTbGoodsVisit = new HashMap<>(5);
                _columnsTbGoodsVisit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTbGoodsVisit.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, 1));
                _columnsTbGoodsVisit.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
                _columnsTbGoodsVisit.put("goods_id", new TableInfo.Column("goods_id", "TEXT", false, 0, null, 1));
                _columnsTbGoodsVisit.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTbGoodsVisit = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTbGoodsVisit = new HashSet<>(0);
                TableInfo _infoTbGoodsVisit = new TableInfo("tb_goods_visit", _columnsTbGoodsVisit, _foreignKeysTbGoodsVisit, _indicesTbGoodsVisit);
                // Reads the live table layout from the file. Equality compares columns, foreign
                // keys and indices, so an extra column, a changed type or a changed nullability
                // makes validation fail.
                TableInfo _existingTbGoodsVisit = TableInfo.read(_db, "tb_goods_visit");
                if (!_infoTbGoodsVisit.equals(_existingTbGoodsVisit)) {
                    // Returns at the first table that differs, so tb_goods_server_info is not
                    // checked when this one already fails; the message shows the expected and
                    // found layouts.
                    return new RoomOpenHelper.ValidationResult(false, "tb_goods_visit(com.gallafen.mall.goodslist3.bean.GoodsVisitLog).\n Expected:\n" + _infoTbGoodsVisit + "\n Found:\n" + _existingTbGoodsVisit);
                }
                HashMap<String, TableInfo.Column> _columnsTbGoodsServerInfo = new HashMap<>(5);
                _columnsTbGoodsServerInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsTbGoodsServerInfo.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, 1));
                _columnsTbGoodsServerInfo.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, 1));
                _columnsTbGoodsServerInfo.put("client_id", new TableInfo.Column("client_id", "INTEGER", true, 0, null, 1));
                _columnsTbGoodsServerInfo.put("server_json", new TableInfo.Column("server_json", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysTbGoodsServerInfo = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesTbGoodsServerInfo = new HashSet<>(0);
                TableInfo _infoTbGoodsServerInfo = new TableInfo("tb_goods_server_info", _columnsTbGoodsServerInfo, _foreignKeysTbGoodsServerInfo, _indicesTbGoodsServerInfo);
                TableInfo _existingTbGoodsServerInfo = TableInfo.read(_db, "tb_goods_server_info");
                if (!_infoTbGoodsServerInfo.equals(_existingTbGoodsServerInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_goods_server_info(com.gallafen.mall.goodslist3.menu.bean.ServerInfo).\n Expected:\n" + _infoTbGoodsServerInfo + "\n Found:\n" + _existingTbGoodsServerInfo);
                }
                // Both tables matched, so the open goes ahead with no error message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "00a2596c09a0c3206e7a96986a275ff9", "fbdf641863741f687821ce7ae00aa549");
        // The platform helper is built from the caller's context, file name and the Room callback
        // above, so all schema handling goes through that callback.
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public GoodsServerDao getVisitLogDao() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1503885478")) {
            return (GoodsServerDao) ipChange.ipc$dispatch("1503885478", new Object[]{this});
        }
        // Fast path that skips the lock once the DAO exists.
        if (this.goodsServerDao != null) {
            return this.goodsServerDao;
        }
        // The null check is repeated under the lock, so two threads that both pass the first check
        // still build only one GoodsServerDao_Impl.
        synchronized (this) {
            if (this.goodsServerDao == null) {
                this.goodsServerDao = new GoodsServerDao_Impl(this);
            }
            return this.goodsServerDao;
        }
    }
}
