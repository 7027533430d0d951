/*
 * Stores cookie records in a FinalDb database, encrypting each value with AESEncryptor on insert
 * and decrypting it again when all cookies are read back. Every operation reaches the database
 * through getFinalDb. getFinalDb switches to a database file on the sdcard path only when the
 * internal database files are missing. Otherwise it creates an internal database once and caches
 * it in the static mFinalDb. Before each insert, hasColumn probes for the isSecure column and
 * alter adds it when the probe fails. The insert, clear, schema and delete methods are static
 * synchronized, so they lock on the class.
 */
package com.gallafen.commonlibrary.cookie;

import android.app.Application;
import android.content.Context;

import com.gallafen.commonlibrary.afinal.db.sqlite.FinalDb;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.AESEncryptor;

import com.gallafen.commonlibrary.utils.PrefsProvider;

import java.io.File;
import java.util.ArrayList;

public class CookieDbUtil {

    public static final String JYM_CLIENT_DB = "jymClient.db";
    public static final String dbName_data = "jymClient_data.db";
    public static String dbName_push_data = "dbName_push_data.db";
    /**
     * Cached internal database, created by the first getFinalDb call that doesn't choose the
     * sdcard file; the sdcard database is not stored here.
     */
    public static FinalDb mFinalDb;

    /**
     * Mutates the passed cookie: its value is replaced by the encrypted form before saving, so the
     * caller's object holds ciphertext afterwards. Any exception, including one from the schema
     * check, alter or encryption, is logged and swallowed, so a failed save reports nothing to the
     * caller.
     */
    public static synchronized void insertCookie(Context context, CookieDto cookie) {
        try {
            LogUtil.d("CookieDbUtil", "save");
            FinalDb finalDb = getFinalDb(context);
            // hasColumn reports true when the table is absent, so alter is attempted only on an
            // existing table whose probe query failed.
            if (!hasColumn("isSecure", context)) {
                alter("isSecure", context);
            }
            // A null value is saved as null, without encryption.
            if (cookie.getValue() != null) {
                cookie.setValue(AESEncryptor.encrypt(context, cookie.getValue()));
            }

            finalDb.save(cookie);
        }catch (Exception ex) {
            LogUtil.e("CookieDbUtil", "Exception: " + ex.getMessage());
        }
    }

    /**
     * Deletes every cookie row but keeps the table; a missing table is a no-op, and errors are
     * logged rather than thrown.
     */
    public static synchronized void clearTable(Context context) {
        try {
            FinalDb finalDb = getFinalDb(context);
            if (finalDb.tableIsExist(CookieDto.class)){
                finalDb.deleteAll(CookieDto.class);
            }
        }catch (Exception ex) {
            LogUtil.e("CookieDbUtil", "Exception: " + ex.getMessage());
        }
    }

    /**
     * Each call runs FinalDb.create again for the sdcard file; the result is not kept in mFinalDb.
     */
    public static synchronized FinalDb getSdcardFinalDb(Context cx) {
        return FinalDb.create(cx, PrefsProvider.getSdcardPath(cx), JYM_CLIENT_DB, false);
    }

    /**
     * Adds a column with no declared type through raw SQL, with the name concatenated into the
     * statement, so callers must pass a plain identifier. Exceptions are not caught here.
     */
    public static synchronized void alter(String roomName, Context context) {
        FinalDb db = CookieDbUtil.getFinalDb(context);
        if (db.tableIsExist(CookieDto.class)){
            String sql = "alter table Cookies add " + roomName + ";";
            db.updateBySql(sql);
        }
    }

    /**
     * Example: internal files absent and sdcard file present returns the sdcard database; every
     * other combination, including neither file present, returns the cached internal one. Because
     * hasInnerDb needs both internal files, a missing push database alone switches to the sdcard
     * file when it exists.
     */
    public static FinalDb getFinalDb(Context context) {
        boolean hasInner = CookieDbUtil.hasInnerDb(context);
        boolean hasSdcard = CookieDbUtil.hasSdcardDb(context);
        if (!hasInner && hasSdcard) {  //sd卡中有数据库内部没有
            return CookieDbUtil.getSdcardFinalDb(context);
        }

        if (mFinalDb == null)
            mFinalDb = FinalDb.create(context, dbName_data);
        return mFinalDb;
    }

    public static boolean hasSdcardDb(Context context) {
        // The directory string is joined directly to the file name, so getSdcardPath must end with
        // a separator for this path to match.
        String path = PrefsProvider.getSdcardPath(context) + JYM_CLIENT_DB;
        File file = new File(path);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True only when both the data database and the push database exist in the app's databases
     * directory.
     */
    public static boolean hasInnerDb(Context context) {
        String path = "data/data/" + context.getPackageName() +
                "/databases/" + dbName_data;
        String path1 = "data/data/" + context.getPackageName() +
                "/databases/" + dbName_push_data;
        File file = new File(path);
        File file1 = new File(path1);

        if (file.exists() && file1.exists()) {
            LogUtil.d("copyfile", "hasInnerDb");
            return true;
        } else {
            LogUtil.d("copyfile", "no InnerDb");
            return false;
        }
    }

    /**
     * Probes by running a query that filters on the column and treats any exception as absence.
     * Returns true when the table doesn't exist, so insertCookie then skips alter.
     */
    public static synchronized boolean hasColumn(String column, Context context) {
        boolean hasColumn = true;
        FinalDb db = CookieDbUtil.getFinalDb(context);
        if (db.tableIsExist(CookieDto.class)){
            String sql = "select * from Cookies  where " + column +"='';";
            try {
                db.findAllByWhere(CookieDto.class, column +" = ?",new String[]{""});
            }catch (Exception exception) {
                hasColumn = false;
            }
        }
        return  hasColumn;
    }

    /**
     * Returns an empty list when the table is missing. If any step throws, the cookies decrypted
     * before the failure are returned and the rest are dropped.
     */
    public static synchronized ArrayList<CookieDto> getAllCookies(Context context) {
        ArrayList<CookieDto> cookies = new ArrayList();
        try {
            FinalDb finalDb = getFinalDb(context);
            if (finalDb.tableIsExist(CookieDto.class)){
                // The cast assumes findAll returns an ArrayList; a ClassCastException falls into
                // the catch below and yields the empty list.
                ArrayList<CookieDto> array = (ArrayList<CookieDto>) finalDb.findAll(CookieDto.class);
                for (int i = 0; i < array.size(); i++) {
                    CookieDto dto = array.get(i);
                    if (dto.getValue() != null) {
                        dto.setValue(AESEncryptor.decrypt(context, dto.getValue()));
                    }
                    cookies.add(dto);
                }
            }
        }catch (Exception ex) {
            LogUtil.e("CookieDbUtil", "Exception: " + ex.getMessage());
        }
        return cookies;
    }

    /**
     * Removes every row with a matching name, including duplicates. Unlike the other operations,
     * exceptions here are not caught and reach the caller.
     */
    public static synchronized void delete(Application application, String name) {
        FinalDb finalDb = getFinalDb(application);
        if (finalDb.tableIsExist(CookieDto.class)){
            finalDb.deleteByWhere(CookieDto.class, "name = ?", new String[]{name});
        }
    }
}
