/*
 * Builds the Room database for the goods list. It supplies an open helper that creates, drops,
 * opens and validates two tables, a tracker that watches those tables, a routine that empties
 * them, and lazily built accessors for two DAO implementations. When a database is opened, the
 * delegate stores it, starts invalidation tracking and only then runs registered callbacks. Every
 * method first defers to an installed patch when the runtime reports one for its key.
 */
package com.gallafen.mall.legacy.goodslist.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class GoodsListDatabase_Impl extends GoodsListDatabase {
    public static transient IpChange $ipChange;

    /**
     * Cached DAO instances, null until first requested. They are volatile so that a thread which
     * skips the lock still sees a fully built object.
     */
    public volatile GoodsServerDao serverDao;

    public volatile GoodsVisitDao visitDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1482699578")) {
            return (SupportSQLiteOpenHelper) change.ipc$dispatch("1482699578", new Object[]{this, configuration});
        }
        // The delegate declares schema version 1. The two strings passed after it are the identity
        // hash and legacy hash that Room compares with the value stored in room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            public static transient IpChange $ipChange;

            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-531135676")) {
                    change.ipc$dispatch("-531135676", new Object[]{this, _db});
                    return;
                }
                // IF NOT EXISTS makes these statements harmless when a table is already present.
                // Column types and nullability here must match the expectations in
                // onValidateSchema, or validation fails on a later open.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods_visit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `game_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `goods_id` TEXT, `expire_time` INTEGER NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods_server_info` (`id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `client_id` INTEGER NOT NULL, `server_json` TEXT, PRIMARY KEY(`id`))");
                // Records the identity hash in Room's bookkeeping table. INSERT OR REPLACE keeps a
                // single row under the fixed id, and the hash must equal the first hash passed to
                // RoomOpenHelper.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '00a2596c09a0c3206e7a96986a275ff9')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-100155401")) {
                    change.ipc$dispatch("-100155401", new Object[]{this, _db});
                    return;
                }
                // Only the two data tables are dropped and room_master_table stays. Registered
                // callbacks are then told a destructive migration happened; a null callback list
                // skips the loop.
                _db.execSQL("DROP TABLE IF EXISTS `tb_goods_visit`");
                _db.execSQL("DROP TABLE IF EXISTS `tb_goods_server_info`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "1215688411")) {
                    change.ipc$dispatch("1215688411", new Object[]{this, _db});
                    return;
                }
                // Forwards creation to each registered callback in list order; nothing runs when
                // no callbacks were added.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-1702690419")) {
                    change.ipc$dispatch("-1702690419", new Object[]{this, _db});
                    return;
                }
                // The database is stored and the tracker initialised before callbacks run, so a
                // callback that queries or observes tables already has a working database.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "335725391")) {
                    change.ipc$dispatch("335725391", new Object[]{this, _db});
                    return;
                }
                // Drops any FTS sync triggers present before the migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "-2015407678")) {
                    // No post-migration work is defined here beyond the patch dispatch.
                    change.ipc$dispatch("-2015407678", new Object[]{this, _db});
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                IpChange change = $ipChange;
                if (AndroidInstantRuntime.support(change, "884327256")) {
                    return (RoomOpenHelper.ValidationResult) change.ipc$dispatch("884327256",
                            new Object[]{this, _db});
                }
                // Expected shape of tb_goods_visit. Each Column takes a name, a type, a not-null
                // flag and a primary-key position. For example, id is INTEGER, not null, at
                // position 1, while goods_id is TEXT with not-null false, matching the CREATE
                // statement.
                final HashMap<String, TableInfo.Column> _columnsTbGoodsVisit = new HashMap<String, TableInfo.Column>(5);
                _columnsTbGoodsVisit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoodsVisit.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoodsVisit.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoodsVisit.put("goods_id", new TableInfo.Column("goods_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoodsVisit.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbGoodsVisit = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbGoodsVisit = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbGoodsVisit = new TableInfo("tb_goods_visit", _columnsTbGoodsVisit, _foreignKeysTbGoodsVisit, _indicesTbGoodsVisit);
                final TableInfo _existingTbGoodsVisit = TableInfo.read(_db, "tb_goods_visit");
                // Any difference, such as a missing column or changed nullability, ends validation
                // with a failed result that embeds both descriptions, and the second table is then
                // never checked.
                if (! _infoTbGoodsVisit.equals(_existingTbGoodsVisit)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_goods_visit(com.gallafen.mall.legacy.goodslist.bean.GoodsVisitLog).\n"
                            + " Expected:\n" + _infoTbGoodsVisit + "\n"
                            + " Found:\n" + _existingTbGoodsVisit);
                }
                // Same check for tb_goods_server_info, where id is the only primary-key column and
                // server_json the only nullable one.
                final HashMap<String, TableInfo.Column> _columnsTbGoodsServerInfo = new HashMap<String, TableInfo.Column>(5);
                _columnsTbGoodsServerInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoodsServerInfo.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoodsServerInfo.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoodsServerInfo.put("client_id", new TableInfo.Column("client_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTbGoodsServerInfo.put("server_json", new TableInfo.Column("server_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTbGoodsServerInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTbGoodsServerInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTbGoodsServerInfo = new TableInfo("tb_goods_server_info", _columnsTbGoodsServerInfo, _foreignKeysTbGoodsServerInfo, _indicesTbGoodsServerInfo);
                final TableInfo _existingTbGoodsServerInfo = TableInfo.read(_db, "tb_goods_server_info");
                if (! _infoTbGoodsServerInfo.equals(_existingTbGoodsServerInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_goods_server_info(com.gallafen.mall.legacy.goodslist.bean.ServerInfo).\n"
                            + " Expected:\n" + _infoTbGoodsServerInfo + "\n"
                            + " Found:\n" + _existingTbGoodsServerInfo);
                }
                // Reached only when both tables match, so validation passes with no message.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "00a2596c09a0c3206e7a96986a275ff9", "fbdf641863741f687821ce7ae00aa549");
        // The helper takes the context and name from Room's configuration together with the
        // callback built above, and the configured factory then creates it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1897563829")) {
            return (InvalidationTracker) change.ipc$dispatch("1897563829", new Object[]{this});
        }
        // No FTS shadow tables or views are declared, so both maps are empty and the tracker
        // watches only the two named tables.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tb_goods_visit","tb_goods_server_info");
    }

    @Override
    public void clearAllTables() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "268559779")) {
            change.ipc$dispatch("268559779", new Object[]{this});
            return;
        }
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction. If either statement throws, the transaction is
            // not marked successful, so neither deletion is committed.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tb_goods_visit`");
            _db.execSQL("DELETE FROM `tb_goods_server_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the log back into the main
            // file; the cursor is closed at once because only the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so this step is skipped while an outer
            // transaction is still open on the connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Returns the GoodsVisitDao_Impl cached in visitDao and builds it on first use. The unlocked
     * check makes later calls cheap.
     */
    @Override
    public GoodsVisitDao serverInfoDao() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-279059486")) {
            return (GoodsVisitDao) change.ipc$dispatch("-279059486", new Object[]{this});
        }
        if (visitDao != null) {
            return visitDao;
        } else {
            synchronized(this) {
                // Second check under the lock: a thread that waited while another built the DAO
                // finds it already set and reuses it, so only one instance is made.
                if(visitDao == null) {
                    visitDao = new GoodsVisitDao_Impl(this);
                }
                return visitDao;
            }
        }
    }

    /**
     * Same lazy, double-checked pattern for serverDao, which holds the GoodsServerDao_Impl this
     * method returns.
     */
    @Override
    public GoodsServerDao goodsVisitDao() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1964935432")) {
            return (GoodsServerDao) change.ipc$dispatch("1964935432", new Object[]{this});
        }
        if (serverDao != null) {
            return serverDao;
        } else {
            synchronized(this) {
                if(serverDao == null) {
                    serverDao = new GoodsServerDao_Impl(this);
                }
                return serverDao;
            }
        }
    }
}
