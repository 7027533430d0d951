/*
 * Implements the database over one table, tb_goods_server_info, keyed by id with game, category
 * and client ids and a nullable JSON text of servers. The open helper creates that table and
 * Room's master row holding IDENTITY_HASH. On open it checks the existing table against the
 * expected columns and starts the invalidation tracker. The DAO is built lazily, once per database
 * instance.
 */
package com.gallafen.mall.goodslist.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room implementation of GoodsListDatabase (what Room's processor makes from the entity ServerInfo).
 */
public final class GoodsListDatabase_Impl extends GoodsListDatabase {

    /**
     * Stored in room_master_table and compared by Room on open to detect a schema that no longer
     * matches this code.
     */
    private static final String IDENTITY_HASH = "6f1c2a7e0b3d4c5e8a9b0c1d2e3f4a5b";

    /**
     * Volatile so the double-checked locking in serverDao publishes a fully built DAO to other
     * threads.
     */
    private volatile GoodsServerDao serverDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `tb_goods_server_info` (`id` INTEGER NOT NULL, `game_id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `client_id` INTEGER NOT NULL, `server_json` TEXT, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row, so reopening or recreating the
                // tables never duplicates it.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only this table is dropped; GoodsListDatabase builds with
                // fallbackToDestructiveMigration, so a version change recreates it empty.
                db.execSQL("DROP TABLE IF EXISTS `tb_goods_server_info`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be assigned before the tracker is initialised on it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column gives its name, type, NOT NULL flag and primary-key position: id is
                // key position 1, the others 0, and only server_json may be null.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(5);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("game_id", new TableInfo.Column("game_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("client_id", new TableInfo.Column("client_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("server_json", new TableInfo.Column("server_json", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("tb_goods_server_info", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, "tb_goods_server_info");
                // Any difference in columns, foreign keys or indices fails validation, and Room
                // then refuses to open the database, reporting both schemas.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "tb_goods_server_info(ServerInfo).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(config);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The tracker watches only the one table, with no views or shadow tables.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "tb_goods_server_info");
    }

    @Override
    public void clearAllTables() {
        // This passes when the database is built with allowMainThreadQueries, as GoodsListDatabase
        // builds it; otherwise it throws on the main thread.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `tb_goods_server_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run in finally, so they happen even when the delete fails.
            // VACUUM is skipped inside an outer transaction, where SQLite rejects it.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public GoodsServerDao serverDao() {
        // Double-checked locking: the unlocked check avoids synchronising once the DAO exists, and
        // the locked check stops two threads from each creating one.
        if (serverDao == null) {
            synchronized (this) {
                if (serverDao == null) {
                    serverDao = new GoodsServerDao_Impl(this);
                }
            }
        }
        return serverDao;
    }
}
