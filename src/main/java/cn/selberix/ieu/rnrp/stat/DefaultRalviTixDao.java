/*
 * Stores statistics records as AES-encrypted blobs in one SQLite table and returns them decrypted.
 * The constructor opens the database and creates the table. The add overloads encrypt and insert;
 * fetch selects rows by age and priority and decrypts them; remove, limitSize and getCount trim or
 * measure the table. All database work goes through the single mDatabase handle opened in initDB,
 * and the synchronized methods take turns on the instance lock. Row ids come from AUTOINCREMENT,
 * so ascending id order is insertion order, and limitSizeByTime relies on that to drop the oldest
 * rows first.
 */
package cn.selberix.ieu.rnrp.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import cn.selberix.ieu.rnrp.log.MLog;
import cn.selberix.ieu.rnrp.stat.sec.AES;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultRalviTixDao {

    public static final String TABLE_NAME = "stat";

    public static final String COLUMN_NAME_KEY_ID = "_id";
    public static final String COLUMN_NAME_DATA = "data";
    public static final String COLUMN_NAME_PRIORITY = "priority";
    public static final String COLUMN_NAME_INSERT_TIME = "insert_time";//时间戳
    public static final String COLUMN_NAME_EXTEND1 = "extend1";//预留扩展项1
    public static final String COLUMN_NAME_EXTEND2 = "extend2";//预留扩展项2

    public SQLiteDatabase mDatabase;
    public String mDBName = "ralvitix_rnrp_stat_default.db";
    /**
     * Replaced only by a non-empty tableName argument, and it must be set before the helper opens
     * the database, because onCreate formats this field into its CREATE statement.
     */
    public String mTableName = "stat"; // 初始值
    public static final String TAG = "DefaultRalviTixDao";
    public static final int DATABASE_VERSION = 1;

    public DefaultRalviTixDao(Context context) {
        this.initDB(context, mDBName, "");
    }

    public DefaultRalviTixDao(Context context, String dbName, String tableName) {
        this.initDB(context, dbName, tableName);
    }

    private void initDB(Context context, String dbName, String tableName) {
        // A null context or an empty database name throws IllegalArgumentException before any
        // database is opened.
        if (context == null || TextUtils.isEmpty(dbName)) {
            throw new IllegalArgumentException("parameter error.");
        }

        // A null or empty tableName keeps the default "stat"; the one-argument constructor relies
        // on this by passing "".
        if (tableName != null && !tableName.isEmpty()) {
            mTableName = tableName;
        }

        SQLiteOpenHelper helper = new SQLiteOpenHelper(context, dbName, null, DATABASE_VERSION) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                // The column order here fixes the indexes 0 to 5 that getStatInfoList reads back
                // with a null projection.
                db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (" +
                        COLUMN_NAME_KEY_ID + " integer primary key AUTOINCREMENT," +
                        COLUMN_NAME_DATA + " blob," +
                        COLUMN_NAME_PRIORITY + " int," +
                        COLUMN_NAME_INSERT_TIME + " long," +
                        COLUMN_NAME_EXTEND1 + " int," +
                        COLUMN_NAME_EXTEND2 + " text)", mTableName));
            }

            // DATABASE_VERSION stays at 1, so the helper never has an upgrade to run here.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Opening the writable database runs onCreate on first use; any failure propagates out of
        // the constructor.
        mDatabase = helper.getWritableDatabase();
    }

    public byte[] encrypt(byte[] bytes) {
        // Null or empty input yields an empty array rather than null, so an empty record is stored
        // as an empty blob and fetch returns it as an empty string.
        if (bytes == null || bytes.length == 0) {
            return new byte[0];
        } else {
            bytes = AES.encrypt(bytes, "AES_KEY_16_BYTES");
            return bytes;
        }
    }

    public byte[] decrypt(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return new byte[0];
        } else {
            bytes = AES.decrypt(bytes, "AES_KEY_16_BYTES");
            return bytes;
        }
    }

    /**
     * Returns the new row id from insert, or -1 when insert reports failure or an exception is
     * thrown. A null records string throws before the try block and reaches the caller.
     */
    private long addImpl(long time, int priority, String records) {

        StatInfo info = new StatInfo(
                0,
                encrypt(records.getBytes()),
                priority,
                time);

        try {
            ContentValues recordValues = new ContentValues();
            recordValues.put(COLUMN_NAME_DATA, info.data);
            recordValues.put(COLUMN_NAME_PRIORITY, info.priority);
            recordValues.put(COLUMN_NAME_INSERT_TIME, info.insertTime);
            recordValues.put(COLUMN_NAME_EXTEND1, info.extend1);
            recordValues.put(COLUMN_NAME_EXTEND2, info.extend2);
            long result = mDatabase.insert(mTableName, null, recordValues);
            MLog.d(TAG, "Stat# result: " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Inserts every string in one transaction with a shared time and priority. Returns
     * records.size() after commit, -1 if an exception aborts the batch, and 0 for an empty
     * collection.
     */
    private long addImpl(long time, int priority, Collection<String> records) {
        int result = -1;
        try {
            mDatabase.beginTransaction();
            for (String s : records) {
                ContentValues recordValues = new ContentValues();
                recordValues.put(COLUMN_NAME_DATA, encrypt(s.getBytes()));
                recordValues.put(COLUMN_NAME_PRIORITY, priority);
                recordValues.put(COLUMN_NAME_INSERT_TIME, time);
                recordValues.put(COLUMN_NAME_EXTEND1, "");
                recordValues.put(COLUMN_NAME_EXTEND2, "");
                mDatabase.insert(mTableName, null, recordValues);
            }
            // Marked successful only after the whole loop, so if any step throws, endTransaction
            // in the finally block rolls back every insert of this batch.
            mDatabase.setTransactionSuccessful();
            result = records.size();
            MLog.d(TAG, "Stat# result: " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        } finally {
            // endTransaction has its own try so that an exception there cannot replace the value
            // already being returned.
            try {
                mDatabase.endTransaction();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public synchronized void add(long time, int priority, String records) {
        addImpl(time, priority, records);
    }

    public synchronized void add(long time, int priority, Collection<String> records) {
        addImpl(time, priority, records);
    }

    /**
     * Passes its arguments straight to SQLiteDatabase.query with all columns selected. It returns
     * an empty list, never null, when there are no rows or any exception occurs. The data field
     * stays encrypted.
     */
    public List<StatInfo> getStatInfoList(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<StatInfo> result = new ArrayList<StatInfo>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(mTableName, null, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // The indexes follow the column order of the CREATE statement, because the
                    // projection is null.
                    int id = cursor.getInt(0);
                    byte[] data = cursor.getBlob(1);
                    int priority = cursor.getInt(2);
                    long insertTime = cursor.getLong(3);
                    int extend1 = cursor.getInt(4);
                    String extend2 = cursor.getString(5);

                    result.add(new StatInfo(id, data, priority, insertTime, extend1, extend2));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Selects rows inserted strictly before time whose priority is at least priority, newest id
     * first. Example: time=1000, priority=2, limit=50 returns up to 50 rows with insert_time below
     * 1000 and priority 2 or higher.
     */
    public List<StatInfo> getStatInfoList(long time, int priority, int limit) {
        return getStatInfoList(
                COLUMN_NAME_INSERT_TIME + "<? AND " + COLUMN_NAME_PRIORITY + ">=?",
                new String[]{String.valueOf(time), String.valueOf(priority)},
                null,
                null,
                COLUMN_NAME_KEY_ID + " DESC",
                String.valueOf(limit));
    }

    public synchronized Map<Integer, String> fetch(long time, int priority) {
        return fetch(time, priority, Integer.MAX_VALUE);
    }

    public synchronized Map<Integer, String> fetch(long time, int priority, int limit) {

        // A negative limit means no limit: -1 becomes Integer.MAX_VALUE and reaches SQL as
        // "2147483647".
        if (limit < 0) {
            limit = Integer.MAX_VALUE;
        }

        List<StatInfo> infos = getStatInfoList(time, priority, limit);

        Map<Integer, String> result = new HashMap<Integer, String>();
        if (infos != null && !infos.isEmpty()) {
            result = new HashMap<Integer, String>(infos.size());
            // The keys are row ids, the same values remove(Collection) accepts for deleting these
            // rows.
            for (int i = 0, len = infos.size(); i < len && i < limit; i++) {
                byte[] bytes = decrypt(infos.get(i).data);
                if (bytes != null) {
                    result.put(infos.get(i)._id, new String(bytes));
                }
            }
        }
        return result;
    }

    /**
     * Returns 0 both when the database is null and when the query fails, so a failure looks the
     * same as an empty table.
     */
    public synchronized int getCount() {
        if (mDatabase != null) {
            Cursor cursor = null;
            try {
                cursor = mDatabase.rawQuery("select count(*) from " + mTableName, null);
                cursor.moveToFirst();
                return cursor.getInt(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return 0;
    }

    /**
     * Runs limitSizeByTime under the instance lock.
     */
    public synchronized int limitSize(int maxCount) {
        return limitSizeByTime(maxCount);
    }

    private int removeExpiredData(long time) {
        try {
            // Deletes rows whose insert_time is strictly less than time. Returns the number
            // deleted, or -1 on an exception.
            int result = mDatabase.delete(mTableName, COLUMN_NAME_INSERT_TIME + "<" + time, null);
            Log.d(TAG, String.format("Stat# result:%d, expired:%d ", result, time));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private int removeIds(String ids) {
        try {
            // ids must already be a parenthesized SQL list such as "(3,7)", as built by
            // remove(Collection).
            int result = mDatabase.delete(mTableName, COLUMN_NAME_KEY_ID + " in " + ids, null);
            Log.d(TAG, String.format("Stat# result:%d, ids:%s ", result, ids));
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int remove(long time) {
        return removeExpiredData(time);
    }

    public synchronized int remove(Collection<Integer> ids) {
        // Example: [3, null, 7] builds "(3,7," and the trailing comma is swapped for ")" to give
        // "(3,7)". A null or empty collection returns 0 without touching the database.
        if (ids != null && !ids.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            builder.append('(');
            for (Integer id : ids) {
                if (id != null) {
                    builder.append(id);
                    builder.append(',');
                }

            }
            builder.deleteCharAt(builder.length() - 1).append(')');
            return removeIds(builder.toString());
        } else {
            return 0;
        }
    }

    /**
     * Returns up to limit ids in ascending order. A priority of zero or more restricts the ids to
     * that exact priority, and a negative priority takes ids of any priority. Returns null when no
     * row matches or the query fails.
     */
    private List<Integer> collectIds(int priority, int limit) {
        ArrayList result = null;
        Cursor cursor = null;

        String statement;
        try {
            if (priority >= 0) {
                statement = String.format("select %s from %s where %s = %d order by %s asc limit %d", new Object[]{"_id", this.mTableName, "priority", Integer.valueOf(priority), "_id", Integer.valueOf(limit)});
            } else {
                statement = String.format("select %s from %s order by %s asc limit %d", new Object[]{"_id", this.mTableName, "_id", Integer.valueOf(limit)});
            }
            Log.d(TAG, "Collect sql : " + statement);
            cursor = this.mDatabase.rawQuery(statement, null);
            if (cursor != null && cursor.moveToFirst()) {
                result = new ArrayList();

                while(!cursor.isAfterLast()) {
                    result.add(cursor.getInt(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Example: 120 rows with maxCount 100 gives excess 20, so the 20 lowest ids, the oldest rows,
     * are deleted. At or under maxCount it returns 0, and a null id list from collectIds also ends
     * as 0.
     */
    public int limitSizeByTime(int maxCount) {
        int count = getCount();
        int excess = count - maxCount;
        int result = 0;
        if (excess > 0) {
            result = remove(collectIds(-1, excess));
        }
        return result;
    }
}
