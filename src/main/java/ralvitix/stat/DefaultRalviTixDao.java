/*
 * Stores statistics strings in a SQLite table, encrypting each one on insert and decrypting it on
 * fetch, as the StatStore implementation. Built from a Context, it creates the table through an
 * SQLiteOpenHelper. Built from an SQLiteDatabase, it uses that database as given. Writes go
 * through addImpl, either as a single insert or as one transaction per batch. Reads turn cursor
 * rows into StatInfo objects. Size limiting and expiry delete rows either by collected ids or by
 * insert time. The public StatStore methods lock the instance and share mDatabase, which close()
 * sets to null. Database errors caught inside try blocks are logged and reported to the stat hook
 * as numeric codes, not rethrown.
 */
package ralvitix.stat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.log2.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultRalviTixDao implements StatStore {
	public static final Logger logger = Logger.getLogger(DefaultRalviTixDao.class.getName());

    public static final int DATABASE_VERSION = 1;

    public static final String DATABASE_NAME = "ralvitix_stat_default.db";

    public static final String TABLE_NAME = "stat";

    public static final String COLUMN_NAME_KEY_ID = "";

    public static final String COLUMN_NAME_DATA = "data";
    
    public static final String COLUMN_NAME_PRIORITY = "priority";

    public static final String COLUMN_NAME_INSERT_TIME = "insert_time";

    public static final String COLUMN_NAME_EXTEND1 = "extend1";

    public static final String COLUMN_NAME_EXTEND2 = "extend2";

    /**
     * onCreate fills %s with mTableName. The column order here is what getStatInfoList reads by
     * index 0 to 5, so reordering or inserting columns breaks those reads.
     */
    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS %s (_id integer primary key AUTOINCREMENT,"
            + "data blob,"
            + "priority int,"
    		+ "insert_time long,"
            + "extend1 int,"
            + "extend2 text)";

    /**
     * Codes 1 to 6 are passed to stat() when a read, insert, delete or batch commit fails, or when
     * rows are trimmed by size or removed as expired.
     */
    public static final int READ_FAILED = 1;
    
    public static final int INSERT_FAILED = 2;

    public static final int SIZE_LIMITED = 3;

    public static final int DELETE_FAILED = 4;

    public static final int REMOVE_EXPIRED = 5;

    public static final int BATCH_INSERT_FAILED = 6;

    public static final String TAG = "DefaultRalviTixDao";

    /**
     * Assigned by a constructor. close() sets it to null, after which getCount returns 0.
     */
    public SQLiteDatabase mDatabase;

    /**
     * Replaced only when a constructor receives a non-null, non-empty table name.
     */
    public String mTableName = TABLE_NAME;

    /**
     * Uses the default database file and, since the table name is null, the default table.
     */
    public DefaultRalviTixDao(Context context){
        this(context, DATABASE_NAME, null);
    }

    public DefaultRalviTixDao(Context context, String databaseName, String tableName){
        initDB(context, databaseName, tableName);
    }

    public DefaultRalviTixDao(SQLiteDatabase database){
        this(database, null);
    }

    /**
     * No open helper runs on this path, so the table must already exist in the supplied database.
     */
    public DefaultRalviTixDao(SQLiteDatabase database, String tableName){
        this.mDatabase = database;
        if(tableName != null && !tableName.isEmpty()) {
            mTableName = tableName;
        }
    }
    @Override
    public synchronized void add(long insertTime, int priority, String data){
        addImpl(insertTime, priority, data);
    }
    @Override
    public synchronized void add(long insertTime, int priority, Collection<String> data){
        addImpl(insertTime, priority, data);
    }

	/**
	 * Throwable is caught so that closing never propagates an error. mDatabase is cleared only if
	 * close() itself returns normally.
	 */
	@Override
	public synchronized void close() {
		try {
			mDatabase.close();
			mDatabase = null;
		}catch(Throwable e) {
			e.printStackTrace();
		}
	}
    
    /**
     * Null or empty input returns an empty array without calling AesCrypto. An empty string
     * therefore round-trips to an empty array.
     */
    public byte[] encrypt(byte[] rawData) {
		if (rawData == null || rawData.length == 0) {
			return new byte[] {};
		}
		return AesCrypto.encrypt(rawData, "");
	}

	/**
	 * Mirrors encrypt: null or empty input yields an empty array, which fetch turns into an empty
	 * string value.
	 */
	public byte[] decrypt(byte[] encryptedData) {
		if (encryptedData == null || encryptedData.length == 0) {
			return new byte[] {};
		}
		return AesCrypto.decrypt(encryptedData, "");
	}

    /**
     * Passes Integer.MAX_VALUE as the count, so every matching row is returned.
     */
    public synchronized Map<Integer, String> fetch(long insertTime, int priority){
        return fetch(insertTime, priority, Integer.MAX_VALUE);
    }

    @Override
    public synchronized Map<Integer, String> fetch(long insertTime, int priority, int count){
        // Any negative count means no limit. For example, fetch(t, 1, -1) becomes fetch(t, 1,
        // Integer.MAX_VALUE).
        if (count < 0) {
            count = Integer.MAX_VALUE;
        }
        List<StatInfo> statInfoList = getStatInfoList(insertTime, priority, count);
        Map<Integer, String> map = new HashMap<Integer, String>();
        Integer key = null;
        String value = null;
        // Rows arrive newest first, because getStatInfoList orders by _id DESC. Each value is
        // stored under its row id, so the caller can pass the keys to remove(Collection) after
        // use.
        if(statInfoList != null && !statInfoList.isEmpty()) {
        	int size = statInfoList.size();
            map = new HashMap<Integer, String>(size);
            for(int i = 0; i < size && i<count; i++) {
            	key = statInfoList.get(i).id;
            	byte[] decrypted = decrypt(statInfoList.get(i).data);
            	if(decrypted != null) {
            		value = new String(decrypted);
            		map.put(key, value);
            	}
            }
        }
        return map;
    }
    
    /**
     * Returns null rather than an empty list when nothing matches or the query fails. Errors here
     * are only logged and are not reported through stat.
     */
    private List<Integer> collectIds(int priority, int count){
    	List<Integer> ids = null;
        Cursor cursor = null;
        try {
            String sql = null;
            // A negative priority drops the priority filter, so only the ordering and the limit
            // apply.
            if(priority >= 0) {
                sql = String.format("select %s from %s where %s = %d order by %s asc limit %d",
                        COLUMN_NAME_KEY_ID, mTableName, COLUMN_NAME_PRIORITY, priority, COLUMN_NAME_KEY_ID, count);
            }else {
            	sql = String.format("select %s from %s order by %s asc limit %d",
                        COLUMN_NAME_KEY_ID, mTableName, COLUMN_NAME_KEY_ID, count);
            }
            if (logger.isDebugEnabled()) {
                logger.debug(TAG, "Collect sql : " + sql);
            }
            cursor = mDatabase.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
            	ids = new ArrayList<Integer>();
                while (!cursor.isAfterLast()) {
                    ids.add(cursor.getInt(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            logger.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * Returns rows inserted before the given time, newest first, with no limit.
     */
    private List<StatInfo> getStatInfoListByInsertTime(long insertTime) {
        return getStatInfoList(
        		COLUMN_NAME_INSERT_TIME + "<?",
                new String[] { String.valueOf(insertTime) }, null, null, "_id DESC", null);
    }
    
    /**
     * Returns rows of exactly this priority, newest first, with no limit.
     */
    private List<StatInfo> getStatInfoListByPriority(int priority) {
        return getStatInfoList(
        		COLUMN_NAME_PRIORITY + "=?",
                new String[] { String.valueOf(priority) }, null, null, "_id DESC", null);
    }
    
    /**
     * Selects rows with insert_time strictly below insertTime and the exact priority, newest
     * first, capped at count. For example, (1000, 2, 5) returns at most the five highest-id rows
     * of priority 2 inserted before 1000.
     */
    public List<StatInfo> getStatInfoList(long insertTime, int priority, int count){
    	return getStatInfoList(
    			COLUMN_NAME_INSERT_TIME + "<? AND " +
                COLUMN_NAME_PRIORITY + "=?",
                new String[] { String.valueOf(insertTime), String.valueOf(priority) }, null, null, "_id DESC", String.valueOf(count));
    }
    
    /**
     * Always returns a non-null list. If an exception occurs mid-scan, the rows read so far are
     * kept, and READ_FAILED is reported.
     */
    public List<StatInfo> getStatInfoList(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<StatInfo> list = new ArrayList<StatInfo>();
        Cursor cursor = null;
        try {
            cursor = mDatabase.query(mTableName, null, selection, selectionArgs, groupBy, having, orderBy, limit);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                	// The projection is null, so every column comes back in table-creation order:
                	// _id, data, priority, insert_time, extend1, extend2.
                	int id = cursor.getInt(0);
                	byte[] data = cursor.getBlob(1);
                    int priority = cursor.getInt(2);
                    long insertTime = cursor.getLong(3);
                    int extend1 = cursor.getInt(4);
                    String extend2 = cursor.getString(5);
                    StatInfo statInfo = new StatInfo(id, data, priority, insertTime, extend1, extend2);
                    list.add(statInfo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            logger.error(e);
            stat(READ_FAILED);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * A null context or an empty database name throws IllegalArgumentException before anything is
     * opened.
     */
    private void initDB(Context context, String databaseName, String tableName){
        if(context == null || TextUtils.isEmpty(databaseName)){
            throw new IllegalArgumentException("parameter error.");
        }
        // The table name must be set before the helper exists, because onCreate formats
        // CREATE_TABLE_SQL with mTableName.
        if(tableName != null && !tableName.isEmpty()) {
	        mTableName = tableName;
        }
        SQLiteOpenHelper openHelper = new SQLiteOpenHelper(context, databaseName, null,
                DATABASE_VERSION) {

            @Override
            public void onCreate(SQLiteDatabase db) {
                String tableSQL = String.format(CREATE_TABLE_SQL, mTableName);
                db.execSQL(tableSQL);
            }

            // With DATABASE_VERSION fixed at 1, this upgrade hook does nothing.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            }
        };
        // On first creation of the file, this call runs onCreate. It can also throw if the
        // database cannot be opened, and that error is not caught here.
        mDatabase = openHelper.getWritableDatabase();
    }
    
    /**
     * Returns the new row id, or -1. SQLiteDatabase.insert itself reports errors by returning -1,
     * and a thrown exception also leaves -1. The public add() discards this value.
     */
    private long addImpl(long insertTime, int priority, String data) {
    	long result = -1;
        // The bytes come from the platform default charset. This line sits outside the try, so a
        // null data string throws to the caller.
        StatInfo statInfo = new StatInfo(0, encrypt(data.getBytes()), priority, insertTime);
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_NAME_DATA, statInfo.data);
            contentValues.put(COLUMN_NAME_PRIORITY, statInfo.priority);
            contentValues.put(COLUMN_NAME_INSERT_TIME, statInfo.insertTime);
            contentValues.put(COLUMN_NAME_EXTEND1, statInfo.extend1);
            contentValues.put(COLUMN_NAME_EXTEND2, statInfo.extend2);
            long rowId = mDatabase.insert(mTableName, null, contentValues);
            logger.debug("Stat# result: " + rowId);
            result = rowId;
        } catch (Exception e) {
            logger.error(e);
            stat(INSERT_FAILED);
        }
        return result;
    }
    
    /**
     * All inserts share one transaction, so the batch is committed together or not at all.
     */
    private long addImpl(long insertTime, int priority, Collection<String> dataList) {
    	int result = -1;
        try {
        	mDatabase.beginTransaction();
        	for(String data: dataList) {
		        ContentValues contentValues = new ContentValues();
		        contentValues.put(COLUMN_NAME_DATA, encrypt(data.getBytes()));
		        contentValues.put(COLUMN_NAME_PRIORITY, priority);
		        contentValues.put(COLUMN_NAME_INSERT_TIME, insertTime);
		        contentValues.put(COLUMN_NAME_EXTEND1, "");
		        contentValues.put(COLUMN_NAME_EXTEND2, "");
		        mDatabase.insert(mTableName, null, contentValues);
        	}
        	// Marking success only after the loop means an exception on any element leaves the
        	// transaction unmarked, and endTransaction then rolls it back.
        	mDatabase.setTransactionSuccessful();
            // Counts the strings submitted, not the row ids that insert returned.
            result = dataList.size();
            logger.debug("Stat# result: " + result);
        } catch (Exception e) {
            logger.error(e);
            stat(INSERT_FAILED);
        } finally {
            try {
	            // Runs in finally so the transaction is always closed. A failure while committing
	            // is reported separately as BATCH_INSERT_FAILED.
	            mDatabase.endTransaction();
			}catch(Throwable e) {
				logger.error(e);
				stat(BATCH_INSERT_FAILED);
			}
        }
        return result;
    }

    /**
     * Deletes only the excess. For example, with 120 rows and maxSize 100, it collects up to 20
     * ids with no priority filter and removes them. When count is at or below the limit, it
     * returns 0 without deleting.
     */
    public int limitSizeByTime(int maxSize){
    	int result = 0;
        int deleteSize = getCount() - maxSize;
        if(deleteSize > 0){
            result = remove(collectIds(-1, deleteSize));
        }
        return result;
    }
    
    /**
     * Takes the excess from the lowest priority value first, then the next. For example, with an
     * excess of 30 and 10 rows at priority 1, it takes those 10, then up to 20 from priority 2,
     * and stops once the remaining count reaches zero.
     */
    public int limitSizeByPriorityAndThenTime(int maxSize){
    	int result = 0;
    	int deleteSize = getCount() - maxSize;
    	if(deleteSize > 0) {
        	List<Integer> ids = new ArrayList<Integer>();
        	int[] priorities = PriorityLevels.getPriorities();
        	// Sorting mutates the array, which is safe because PriorityLevels returns a new one on
        	// each call.
        	Arrays.sort(priorities);
        	for(int priority: priorities) {
        		List<Integer> priorityIds = collectIds(priority, deleteSize);
        		if(priorityIds != null && !priorityIds.isEmpty()) {
        			deleteSize -= priorityIds.size();
            		ids.addAll(priorityIds);
        		}
        		if(deleteSize <= 0) break;
        	}
        	return remove(ids);
        }
    	return result;
    }
    
    /**
     * Trims by collected ids only, with no priority pass. SIZE_LIMITED is reported only when at
     * least one row was deleted.
     */
    @Override
	public synchronized int limitSize(int maxSize) {
		int res = limitSizeByTime(maxSize);
		if(res > 0) stat(SIZE_LIMITED);
		return res;
	}

    /**
     * Deletes rows whose insert_time is strictly below expiredTime. Returns the number of rows
     * deleted, or -1 on an exception.
     */
    private int removeExpiredData(long expiredTime) {
        int result = -1;
        try {
            int rows = mDatabase.delete(mTableName, COLUMN_NAME_INSERT_TIME + "<" + expiredTime,
                    null);
            logger.debug("Stat# result:%d, expired:%d ", rows, expiredTime);
            result = rows;
        } catch (Exception e) {
            logger.error(e);
            stat(DELETE_FAILED);
        }
        return result;
    }
    
    /**
     * Receives the parenthesised id list built by remove(Collection). Returns the rows deleted, or
     * -1 after reporting DELETE_FAILED.
     */
    private int removeIds(String ids) {
        int result = -1;
        try {
            int rows = mDatabase.delete(mTableName, COLUMN_NAME_KEY_ID + ids,
                    null);
            logger.debug("Stat# result:%d, ids:%s ", rows, ids);
            result = rows;
        } catch (Exception e) {
            logger.error(e);
            stat(DELETE_FAILED);
        }
        return result;
    }

	/**
	 * REMOVE_EXPIRED is reported only when rows were actually deleted, not on 0 or -1.
	 */
	@Override
	public synchronized int remove(long expiredTime) {
		int res = removeExpiredData(expiredTime);
		if(res > 0) stat(REMOVE_EXPIRED);
		return res;
	}
	
	@Override
	public synchronized int remove(Collection<Integer> ids) {
		// A null or empty collection returns 0 without touching the database. Null elements inside
		// the collection are skipped.
		if(ids == null || ids.isEmpty()) return 0;
    	StringBuilder sb = new StringBuilder();
    	sb.append('(');
		for(Integer id: ids) {
			if(id != null) sb.append(id).append(',');
		}
		// Replaces the trailing comma with ')'. For example, ids 3, 7, 9 produce "(3,7,9)".
		sb.deleteCharAt(sb.length()-1).append(')');
		return removeIds(sb.toString());
	}
	
    /**
     * Returns 0 after close(), and also when the count query throws.
     */
    public synchronized int getCount(){
        int ret = 0;
        if(mDatabase == null){
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = mDatabase.rawQuery("select count(*) from "+mTableName, null);
            cursor.moveToFirst();
            ret = cursor.getInt(0);
        }catch (Exception e){
            logger.error(e);
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return ret;
    }

    /**
     * Receives one of the event codes above. The body is empty, and because the method is public
     * and non-final, a subclass can override it to record them.
     */
    public void stat(int stat) {
    }
}
