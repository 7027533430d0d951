/*
 * Instances are cached per directory and file name by create. Each entity operation first makes
 * sure the class's table exists through checkTable, then uses reflection to turn fields into
 * ContentValues or cursor rows into new objects. With a target directory, the file there is opened
 * and its version set directly. Without one, SQLiteOpenHelper opens the named database in the
 * app's database folder and runs upgrades.
 */
package com.gallafen.commonlibrary.afinal.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.gallafen.commonlibrary.afinal.annotation.sqlite.Id;
import com.gallafen.commonlibrary.afinal.annotation.sqlite.Table;
import com.gallafen.commonlibrary.afinal.annotation.sqlite.Transient;
import com.gallafen.commonlibrary.afinal.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * A small object store on SQLite: each stored class is a table (named by {@link Table}, else by its
 * class name), each stored field a column, created on first save. Fields marked {@link Transient},
 * static or final fields are not stored; the {@link Id} field (else a field named id or _id) is the
 * key, and an int or long key is assigned by the database.
 */
public class FinalDb {

    /**
     * Keyed by target directory + "/" + file name. With no directory the key starts with "null/".
     */
    private static final HashMap<String, FinalDb> DAO_MAP = new HashMap<>();

    private final SQLiteDatabase db;

    /**
     * A null config or context fails at once with DbException.
     */
    private FinalDb(DaoConfig config) {
        if (config == null || config.getContext() == null) {
            throw new DbException("daoConfig needs a context");
        }
        if (!TextUtils.isEmpty(config.getTargetDirectory())) {
            File dir = new File(config.getTargetDirectory());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.getDbName()), null);
            int oldVersion = db.getVersion();
            int newVersion = config.getDbVersion();
            // Versions only move up; a lower configured version leaves the file as it is. A new
            // file reports 0, so it only gets its version set. E.g. old 1, new 3 calls
            // onUpgrade(db, 1, 3) and then stores 3. If the listener throws, the transaction rolls
            // back, the file stays at 1 and the exception leaves the constructor.
            if (oldVersion < newVersion) {
                db.beginTransaction();
                try {
                    if (oldVersion != 0 && config.getDbUpdateListener() != null) {
                        config.getDbUpdateListener().onUpgrade(db, oldVersion, newVersion);
                    }
                    db.setVersion(newVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        } else {
            // getWritableDatabase is where SQLiteOpenHelper creates the file and calls
            // Helper.onUpgrade when the stored version is lower.
            db = new Helper(config).getWritableDatabase();
        }
    }

    public static synchronized FinalDb create(DaoConfig config) {
        // The first config for a path wins: later calls with another version or listener get the
        // cached instance unchanged.
        String key = config.getTargetDirectory() + "/" + config.getDbName();
        FinalDb dao = DAO_MAP.get(key);
        if (dao == null) {
            dao = new FinalDb(config);
            DAO_MAP.put(key, dao);
        }
        return dao;
    }

    /**
     * No target directory, so the Helper path with version 1.
     */
    public static FinalDb create(Context context, String dbName) {
        DaoConfig config = new DaoConfig();
        config.setContext(context);
        config.setDbName(dbName);
        return create(config);
    }

    public static FinalDb create(Context context, String targetDirectory, String dbName, boolean isDebug) {
        DaoConfig config = new DaoConfig();
        config.setContext(context);
        config.setTargetDirectory(targetDirectory);
        config.setDbName(dbName);
        config.setDebug(isDebug);
        return create(config);
    }

    /** Drops the table of the class, from inside an upgrade. */
    public static void dropDbByTableName(SQLiteDatabase db, Class<?> clazz) {
        // Static and given the db, so a DbUpdateListener can call it during an upgrade. The name
        // follows the same rules as the table's creation.
        db.execSQL("DROP TABLE IF EXISTS " + tableName(clazz));
    }

    public void save(Object entity) {
        checkTable(entity.getClass());
        // Every field is written except an int or long key that is null or 0, which SQLite then
        // assigns.
        db.insert(tableName(entity.getClass()), null, values(entity, true));
    }

    public void update(Object entity, String strWhere, String[] whereArgs) {
        checkTable(entity.getClass());
        // The key column is never written by an update. A null where clause updates every row.
        db.update(tableName(entity.getClass()), values(entity, false), trim(strWhere), whereArgs);
    }

    public void deleteByWhere(Class<?> clazz, String strWhere, String[] whereArgs) {
        checkTable(clazz);
        // A null where clause deletes every row, like deleteAll.
        db.delete(tableName(clazz), trim(strWhere), whereArgs);
    }

    public void deleteAll(Class<?> clazz) {
        checkTable(clazz);
        db.delete(tableName(clazz), null, null);
    }

    public void dropTable(Class<?> clazz) {
        dropDbByTableName(db, clazz);
    }

    public boolean tableIsExist(Class<?> clazz) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{tableName(clazz)});
        try {
            // The match is on the exact table name from tableName.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    public void updateBySql(String sql) {
        db.execSQL(sql);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null, null, null);
    }

    public <T> List<T> findAll(Class<T> clazz, String orderBy) {
        return findAllByWhere(clazz, null, null, orderBy);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String[] whereArgs) {
        return findAllByWhere(clazz, strWhere, whereArgs, null);
    }

    public <T> List<T> findAllByWhere(Class<T> clazz, String strWhere, String[] whereArgs, String orderBy) {
        checkTable(clazz);
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(tableName(clazz));
        // The clause is appended as given, so whereArgs fill its ? placeholders. A null or blank
        // clause or order is left out.
        if (!TextUtils.isEmpty(trim(strWhere))) {
            sql.append(" WHERE ").append(trim(strWhere));
        }
        if (!TextUtils.isEmpty(trim(orderBy))) {
            sql.append(" ORDER BY ").append(trim(orderBy));
        }
        List<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql.toString(), whereArgs);
        try {
            while (cursor.moveToNext()) {
                list.add(toEntity(cursor, clazz));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public DbModel findDbModelBySQL(String sql, String[] args) {
        List<DbModel> list = findDbModelListBySQL(sql, args);
        // The first row of the query, or null when it returns none.
        return list.isEmpty() ? null : list.get(0);
    }

    public List<DbModel> findDbModelListBySQL(String sql, String[] args) {
        List<DbModel> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Cells are keyed by column name, so when two columns share a name, e.g. in a
                    // join, the later one wins.
                    model.set(cursor.getColumnName(i), cellValue(cursor, i));
                }
                list.add(model);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---- mapping between classes and tables

    private static String trim(String sql) {
        // Trailing semicolons and spaces go, so the text can be appended into a larger statement,
        // e.g. "id=1 ; ;" becomes "id=1".
        if (sql == null) {
            return null;
        }
        String s = sql.trim();
        while (s.endsWith(";")) {
            s = s.substring(0, s.length() - 1).trim();
        }
        return s;
    }

    /**
     * An empty annotation name falls back too. E.g. com.a.Foo$Bar gives com_a_Foo_Bar.
     */
    static String tableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && !TextUtils.isEmpty(table.name())) {
            return table.name();
        }
        return clazz.getName().replace('.', '_').replace('$', '_');
    }

    private static List<Field> columns(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || Modifier.isTransient(mod)
                        || field.isAnnotationPresent(Transient.class) || field.isSynthetic()
                        || sqlType(field.getType()) == null) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Field idField(Class<?> clazz) {
        Field byName = null;
        for (Field field : columns(clazz)) {
            if (field.isAnnotationPresent(Id.class)) {
                return field;
            }
            if (byName == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
                byName = field;
            }
        }
        return byName;
    }

    private static boolean autoKey(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    /**
     * Dates are stored as epoch millis and booleans as 0/1 integers. A null result means the field
     * is not a column.
     */
    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        return null;
    }

    /**
     * Runs before every entity operation but only creates a missing table. An existing table is
     * never altered, so a field added to the class later has no column unless an upgrade changes
     * the table.
     */
    private void checkTable(Class<?> clazz) {
        if (tableIsExist(clazz)) {
            return;
        }
        Field id = idField(clazz);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(clazz)).append(" (");
        boolean first = true;
        // A class without a key gets a hidden key, e.g. fields name:String and age:int give
        // "(_auto_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, age INTEGER)".
        if (id == null) {
            sql.append("_auto_id INTEGER PRIMARY KEY AUTOINCREMENT");
            first = false;
        }
        for (Field field : columns(clazz)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(field.getName()).append(' ').append(sqlType(field.getType()));
            if (field == id) {
                // SQLite accepts AUTOINCREMENT only on an INTEGER PRIMARY KEY, which an int or
                // long key maps to. Other key types are a plain PRIMARY KEY.
                sql.append(autoKey(id) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        sql.append(")");
        db.execSQL(sql.toString());
    }

    private static ContentValues values(Object entity, boolean insert) {
        ContentValues values = new ContentValues();
        Field id = idField(entity.getClass());
        try {
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                // An unset auto key is left out so SQLite assigns it, e.g. id 0 is omitted while
                // id 5 is inserted as 5.
                if (field == id && autoKey(id) && (value == null || ((Number) value).longValue() == 0)) {
                    continue;
                }
                // Updates leave the key out so the row keeps its key.
                if (!insert && field == id) {
                    continue;
                }
                String name = field.getName();
                // Each value is written in the form toEntity reads back: null as NULL, Date as
                // millis, Boolean as 1/0, float and double as double, other numbers as long, and
                // anything else, char included, as text.
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Date) {
                    values.put(name, ((Date) value).getTime());
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Double || value instanceof Float) {
                    values.put(name, ((Number) value).doubleValue());
                } else if (value instanceof Number) {
                    values.put(name, ((Number) value).longValue());
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException("read " + entity.getClass().getName(), e);
        }
        return values;
    }

    private static Object cellValue(Cursor cursor, int i) {
        // Integers come back as Long and reals as Double. Any other non-null type is read as a
        // string.
        switch (cursor.getType(i)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(i);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(i);
            case Cursor.FIELD_TYPE_NULL:
                return null;
            default:
                return cursor.getString(i);
        }
    }

    private static <T> T toEntity(Cursor cursor, Class<T> clazz) {
        try {
            // Needs a no-argument constructor of any visibility; otherwise a DbException is
            // thrown.
            java.lang.reflect.Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T entity = constructor.newInstance();
            for (Field field : columns(clazz)) {
                int i = cursor.getColumnIndex(field.getName());
                // A column missing from the result, or holding NULL, leaves the field at its
                // constructed value.
                if (i < 0 || cursor.isNull(i)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == int.class || t == Integer.class) {
                    field.set(entity, cursor.getInt(i));
                } else if (t == long.class || t == Long.class) {
                    field.set(entity, cursor.getLong(i));
                } else if (t == short.class || t == Short.class) {
                    field.set(entity, cursor.getShort(i));
                } else if (t == byte.class || t == Byte.class) {
                    // The stored integer is narrowed to a byte.
                    field.set(entity, (byte) cursor.getInt(i));
                } else if (t == boolean.class || t == Boolean.class) {
                    field.set(entity, cursor.getInt(i) != 0);
                } else if (t == Date.class) {
                    field.set(entity, new Date(cursor.getLong(i)));
                } else if (t == float.class || t == Float.class) {
                    field.set(entity, cursor.getFloat(i));
                } else if (t == double.class || t == Double.class) {
                    field.set(entity, cursor.getDouble(i));
                } else if (t == char.class || t == Character.class) {
                    String s = cursor.getString(i);
                    // A char takes the first character, and empty text leaves the field unchanged.
                    if (!TextUtils.isEmpty(s)) {
                        field.set(entity, s.charAt(0));
                    }
                } else {
                    field.set(entity, cursor.getString(i));
                }
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new DbException("build " + clazz.getName(), e);
        }
    }

    /** Called when the database version changes. */
    public interface DbUpdateListener {
        void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
    }

    public static class DaoConfig {
        private Context context;
        /**
         * Defaults used when create gets no name or version: "afinal.db" and version 1.
         */
        private String dbName = "afinal.db";
        private int dbVersion = 1;
        private boolean debug;
        private String targetDirectory;
        private DbUpdateListener dbUpdateListener;

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            // A null or empty name is ignored and keeps the current one.
            if (!TextUtils.isEmpty(dbName)) {
                this.dbName = dbName;
            }
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }

        public boolean isDebug() {
            return debug;
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }

        public String getTargetDirectory() {
            return targetDirectory;
        }

        public void setTargetDirectory(String targetDirectory) {
            this.targetDirectory = targetDirectory;
        }

        public DbUpdateListener getDbUpdateListener() {
            return dbUpdateListener;
        }

        public void setDbUpdateListener(DbUpdateListener dbUpdateListener) {
            this.dbUpdateListener = dbUpdateListener;
        }
    }

    private static class Helper extends SQLiteOpenHelper {
        private final DbUpdateListener listener;

        Helper(DaoConfig config) {
            super(config.getContext(), config.getDbName(), null, config.getDbVersion());
            listener = config.getDbUpdateListener();
        }

        /**
         * Empty because tables are made lazily by checkTable on first use.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        /**
         * Called by SQLiteOpenHelper only when the configured version is higher than the file's.
         * This class has no onDowngrade, so a lower version makes SQLiteOpenHelper throw.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (listener != null) {
                listener.onUpgrade(db, oldVersion, newVersion);
            }
        }
    }
}
