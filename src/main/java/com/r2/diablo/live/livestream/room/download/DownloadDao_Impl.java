/*
 * Stores and reads download records in the SQLite table download_entity_info through Room, mapping
 * each DownloadEntity to thirteen columns. Writes go through a shared insertion adapter, which
 * runs an INSERT OR REPLACE bound field by field, or through a shared delete statement. Each write
 * runs inside a database transaction that commits only if the statement completes. Reads acquire a
 * pooled RoomSQLiteQuery, run it on the same database and copy cursor columns back into new
 * DownloadEntity objects by column name. Every method first checks the static $ipChange hook and,
 * when the runtime reports support for that method's id, hands the whole call to it.
 */
package com.r2.diablo.live.livestream.room.download;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.r2.diablo.live.livestream.room.download.DownloadDao;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadDao_Impl implements DownloadDao {
    // Hook checked at the top of every method; it is static, so one value is shared by all
    // instances of this class.
    public static transient IpChange $ipChange;

    // The Room database that all statements, queries and transactions in this class run against.
    public final RoomDatabase database;

    // Built once per instance and reused for every insert, so the INSERT statement is compiled
    // from createQuery rather than rebuilt per call.
    public final EntityInsertionAdapter<DownloadEntity> insertionAdapter;

    // Reusable delete statement; deleteById must release it after each use so later calls can
    // acquire it again.
    public final SharedSQLiteStatement deleteByIdStatement;

    public DownloadDao_Impl(RoomDatabase database) {
        this.database = database;
        // The adapter calls createQuery for the SQL and bind for each entity, so the bind indexes
        // below must stay in the same order as the column list in that query.
        this.insertionAdapter = new EntityInsertionAdapter<DownloadEntity>(database) {
            public static transient IpChange $ipChange;

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement,
                             DownloadEntity downloadEntity) {
                IpChange ipChange = $ipChange;
                // When the runtime reports support for this id, the receiver and arguments are
                // forwarded to ipc$dispatch and the binding below is skipped.
                if (AndroidInstantRuntime.support(ipChange,"1275733107")) {
                    ipChange.ipc$dispatch("1275733107",new Object[]{this,supportSQLiteStatement,downloadEntity}) ;
                    return;
                }
                // Nullable text fields are bound with bindNull when absent, so the column stores
                // SQL NULL instead of failing on a null string.
                if (downloadEntity.getDownloadId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, downloadEntity.getDownloadId());
                }
                // Primitive fields are bound directly with bindLong; for example, subId goes to
                // placeholder 2 and subType to placeholder 3, matching the second and third
                // columns of the INSERT.
                supportSQLiteStatement.bindLong(2, downloadEntity.getSubId());
                supportSQLiteStatement.bindLong(3, downloadEntity.getSubType());
                if (downloadEntity.getExtensionType() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, downloadEntity.getExtensionType());
                }
                if (downloadEntity.getUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, downloadEntity.getUrl());
                }
                supportSQLiteStatement.bindLong(6, downloadEntity.getVersion());
                if (downloadEntity.getMd5() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, downloadEntity.getMd5());
                }
                if (downloadEntity.getLocalPath() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, downloadEntity.getLocalPath());
                }
                // Placeholders 9 and 10 are the state and priority integers, widened to long for
                // binding.
                supportSQLiteStatement.bindLong(9, downloadEntity.getDownloadState());
                supportSQLiteStatement.bindLong(10, downloadEntity.getDownloadPriority());
                // Placeholders 11 to 13 take the three k fields in order and finish the thirteen
                // values of the INSERT.
                if (downloadEntity.getK1() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, downloadEntity.getK1());
                }
                if (downloadEntity.getK2() == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, downloadEntity.getK2());
                }
                if (downloadEntity.getK3() == null) {
                    supportSQLiteStatement.bindNull(13);
                } else {
                    supportSQLiteStatement.bindString(13, downloadEntity.getK3());
                }
            }

            @Override
            public String createQuery() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange,"-960769935")) {
                    return (String)ipChange.ipc$dispatch("-960769935",new Object[]{this});
                }
                // OR REPLACE means a row that conflicts on a key or unique constraint is deleted
                // and replaced by the new values rather than causing the insert to fail.
                return "INSERT OR REPLACE INTO `download_entity_info` (`downloadId`,`subId`,`subType`,`extensionType`,`url`,`version`,`md5`,`localPath`,`downloadState`,`downloadPriority`,`k1`,`k2`,`k3`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            public static transient IpChange $ipChange;

            @Override
            public String createQuery() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange,"764710962")) {
                    return (String)ipChange.ipc$dispatch("764710962",new Object[]{this});
                }
                // The single placeholder is bound to the id in deleteById.
                return "delete from download_entity_info where downloadId =?";
            }
        };
    }

    @Override
    public void insert(DownloadEntity downloadEntity) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"760359146")) {
            ipChange.ipc$dispatch("760359146",new Object[]{this,downloadEntity});
            return;
        }
        // Room checks the calling context before any blocking database work.
        this.database.assertNotSuspendingTransaction();
        // If the adapter throws, setTransactionSuccessful is never reached, so endTransaction
        // rolls the insert back.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(downloadEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    // All entities in the list are written in one transaction, so a failure on any one of them
    // rolls back every row of that call; an empty list commits with no change.
    @Override
    public void insert(List<DownloadEntity> list) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"2106908593")) {
            ipChange.ipc$dispatch("2106908593",new Object[]{this,list});
            return;
        }
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteById(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"1590354646")) {
            ipChange.ipc$dispatch("1590354646",new Object[]{this,str});
            return;
        }
        this.database.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and is released in the finally block
        // below, even when the delete throws.
        SupportSQLiteStatement acquire = this.deleteByIdStatement.acquire();
        // A null id binds SQL NULL; since "downloadId = NULL" is never true in SQL, that call
        // deletes no rows.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.beginTransaction();
        try {
            // executeUpdateDelete runs the DELETE; its affected-row count is not used, so deleting
            // an id that is not stored does nothing and raises no error.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Release comes after endTransaction so the statement is handed back only once the
            // transaction is closed.
            this.deleteByIdStatement.release(acquire);
        }
    }

    // Returns the first row whose downloadId equals the argument, or null when none matches.
    @Override
    public DownloadEntity findById(String str) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"-5827389")) {
            return (DownloadEntity)ipChange.ipc$dispatch("-5827389",new Object[]{this,str});
        }
        String str2 = "select `download_entity_info`.`downloadId` AS `downloadId`, `download_entity_info`.`subId` AS `subId`, `download_entity_info`.`subType` AS `subType`, `download_entity_info`.`extensionType` AS `extensionType`, `download_entity_info`.`url` AS `url`, `download_entity_info`.`version` AS `version`, `download_entity_info`.`md5` AS `md5`, `download_entity_info`.`localPath` AS `localPath`, `download_entity_info`.`downloadState` AS `downloadState`, `download_entity_info`.`downloadPriority` AS `downloadPriority`, `download_entity_info`.`k1` AS `k1`, `download_entity_info`.`k2` AS `k2`, `download_entity_info`.`k3` AS `k3` from download_entity_info where downloadId = ?";
        // Borrows a pooled query object sized for one bind argument; it is returned to the pool in
        // the finally block.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(str2, 1);
        // As in deleteById, a null id binds NULL and matches no row, so the method returns null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        this.database.assertNotSuspendingTransaction();
        // Passing false runs the query without copying the cursor, so the rows are read straight
        // from the open cursor below.
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Columns are looked up by alias, which throws if the query lacks a column the entity
            // needs, instead of reading the wrong index.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "downloadId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "subId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "extensionType");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "md5");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "localPath");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "downloadState");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "downloadPriority");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "k1");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "k2");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "k3");
            // Stays null when the cursor is empty, which is how a missing id is reported to the
            // caller.
            DownloadEntity downloadEntity = null;
            // Only the first row is read; any further matching rows are ignored.
            if (query.moveToFirst()) {
                DownloadEntity downloadEntity2 = new DownloadEntity();
                downloadEntity2.setDownloadId(query.getString(columnIndexOrThrow));
                downloadEntity2.setSubId(query.getLong(columnIndexOrThrow2));
                downloadEntity2.setSubType(query.getInt(columnIndexOrThrow3));
                downloadEntity2.setExtensionType(query.getString(columnIndexOrThrow4));
                downloadEntity2.setUrl(query.getString(columnIndexOrThrow5));
                downloadEntity2.setVersion(query.getInt(columnIndexOrThrow6));
                downloadEntity2.setMd5(query.getString(columnIndexOrThrow7));
                downloadEntity2.setLocalPath(query.getString(columnIndexOrThrow8));
                downloadEntity2.setDownloadState(query.getInt(columnIndexOrThrow9));
                downloadEntity2.setDownloadPriority(query.getInt(columnIndexOrThrow10));
                downloadEntity2.setK1(query.getString(columnIndexOrThrow11));
                downloadEntity2.setK2(query.getString(columnIndexOrThrow12));
                downloadEntity2.setK3(query.getString(columnIndexOrThrow13));
                downloadEntity = downloadEntity2;
            }
            return downloadEntity;
        } finally {
            // Closing the cursor before releasing the query keeps the pooled query from being
            // reused while its cursor is still open.
            query.close();
            acquire.release();
        }
    }

    // Returns every stored row, in the order SQLite yields them, since the query has no ORDER BY.
    @Override
    public List<DownloadEntity> findAll() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange,"535050619")) {
            return (List)ipChange.ipc$dispatch("535050619",new Object[]{this});
        }
        String str = "select `download_entity_info`.`downloadId` AS `downloadId`, `download_entity_info`.`subId` AS `subId`, `download_entity_info`.`subType` AS `subType`, `download_entity_info`.`extensionType` AS `extensionType`, `download_entity_info`.`url` AS `url`, `download_entity_info`.`version` AS `version`, `download_entity_info`.`md5` AS `md5`, `download_entity_info`.`localPath` AS `localPath`, `download_entity_info`.`downloadState` AS `downloadState`, `download_entity_info`.`downloadPriority` AS `downloadPriority`, `download_entity_info`.`k1` AS `k1`, `download_entity_info`.`k2` AS `k2`, `download_entity_info`.`k3` AS `k3` from download_entity_info";
        // No bind arguments are needed, so the pooled query is acquired with a count of zero.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(str, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "downloadId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "subId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "subType");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "extensionType");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "version");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "md5");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "localPath");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "downloadState");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "downloadPriority");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "k1");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "k2");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query, "k3");
            // The list is presized to the cursor's row count; for example, three stored rows give
            // a capacity of three and no regrowth while filling.
            ArrayList<DownloadEntity> arrayList = new ArrayList<>(query.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and an
            // empty table leaves the list empty rather than null.
            while (query.moveToNext()) {
                DownloadEntity downloadEntity = new DownloadEntity();
                downloadEntity.setDownloadId(query.getString(columnIndexOrThrow));
                downloadEntity.setSubId(query.getLong(columnIndexOrThrow2));
                downloadEntity.setSubType(query.getInt(columnIndexOrThrow3));
                downloadEntity.setExtensionType(query.getString(columnIndexOrThrow4));
                downloadEntity.setUrl(query.getString(columnIndexOrThrow5));
                downloadEntity.setVersion(query.getInt(columnIndexOrThrow6));
                downloadEntity.setMd5(query.getString(columnIndexOrThrow7));
                downloadEntity.setLocalPath(query.getString(columnIndexOrThrow8));
                downloadEntity.setDownloadState(query.getInt(columnIndexOrThrow9));
                downloadEntity.setDownloadPriority(query.getInt(columnIndexOrThrow10));
                downloadEntity.setK1(query.getString(columnIndexOrThrow11));
                downloadEntity.setK2(query.getString(columnIndexOrThrow12));
                downloadEntity.setK3(query.getString(columnIndexOrThrow13));
                arrayList.add(downloadEntity);
            }
            return arrayList;
        } finally {
            // Cursor and pooled query are freed whether mapping succeeds or throws, and the built
            // list stays valid after they are released.
            query.close();
            acquire.release();
        }
    }
}
