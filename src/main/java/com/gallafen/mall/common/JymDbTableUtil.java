package com.gallafen.mall.common;

import android.text.TextUtils;

import com.gallafen.commonlibrary.afinal.db.sqlite.FinalDb;
import com.gallafen.commonlibrary.afinal.exception.DbException;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method is synchronized on the class and shares one lazily created FinalDb.
 */
public class JymDbTableUtil {

    private static FinalDb mFinalDb;

    /**
     * 懒加载数据库实例，库名为空时使用默认库
     *
     * @return
     */
    public static synchronized FinalDb getFinalDb(String db) {
        if (TextUtils.isEmpty(db)) {
            db = "jymClient_data.db";
        }
        // Only the first call's name takes effect. After that the same instance is returned
        // whatever db is passed.
        if (mFinalDb == null) {
            mFinalDb = FinalDb.create(JymApplication.getInstance(), db);
        }
        return mFinalDb;
    }

    public static synchronized FinalDb getFinalDb() {
        return getFinalDb("");
    }

    /**
     * Save failures are logged at debug level and dropped.
     */
    public static synchronized void insert(Object t) {
        try {
            LogUtil.d("db", "save");
            getFinalDb().save(t);
        } catch (Exception e) {
            LogUtil.d("insert error_" + e.getMessage());
        }
    }

    /**
     * Returns null when the table does not exist. Unlike the other methods, exceptions are not
     * caught here.
     */
    public static synchronized <T> List<T> getAll(Class<T> t) {
        FinalDb db = getFinalDb();
        if (db.tableIsExist(t)) {
            return db.findAll(t);
        }
        return null;
    }

    /**
     * @param clazz   继承自JymDbBaseBean类的子类模型的class
     * @param orderBy 排序条件，例如："id desc"
     * @param <T>     查询结果需要封装的实体对象类型
     * @return 返回List<T>表示查询结果的集合，否则返回null
     */
    public static synchronized <T> List<T> getAllOrderBy(Class<T> clazz, String orderBy) {
        // Stays null when the table is missing or the query throws. Errors are logged, not
        // rethrown.
        List<T> result = null;
        try {
            //获取表
            FinalDb db = JymDbTableUtil.getFinalDb();
            //判断表是否存在
            if (db.tableIsExist(clazz)) {
                result = db.findAll(clazz, orderBy);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new DbException("getAllOrderBy", e));
        }
        return result;
    }

    /**
     * @param clazz       继承自JymDbBaseBean类的子类模型的class
     * @param where       The WHERE clause
     * @param selectionArgs You may include ?s in whereClause,
     *                    which will be replaced by the values from selectionArgs,
     *                    in order that they appear in the selection. The values will be, bound as Strings.
     * @param orderBy     排序条件，例如："id desc"
     * @param <T>         查询结果需要封装的实体对象类型
     * @return 返回List<T>表示查询结果的集合，否则返回null
     */

    public static synchronized <T> List<T> getAllByWhere(Class<T> clazz, String where, String[] selectionArgs, String orderBy) {
        List<T> result = null;
        try {
            //获取表
            FinalDb db = JymDbTableUtil.getFinalDb();
            //判断表是否存在
            if (db.tableIsExist(clazz)) {
                result = db.findAllByWhere(clazz, where, selectionArgs, orderBy);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new DbException("getAllOrderBy", e));
        }
        return result;
    }

    /**
     * 按条件删除数据
     *
     * @param clazz       继承自JymDbBaseBean类的子类模型的class
     * @param where       The WHERE clause
     * @param selectionArgs You may include ?s in whereClause,
     *                    which will be replaced by the values from selectionArgs,
     *                    in order that they appear in the selection. The values will be, bound as Strings.
     * @param <T>         实体对象类型
     */

    public static synchronized <T> void deleteOneItem(Class<T> clazz, String where, String[] selectionArgs) {
        // No-op when the table for clazz does not exist. Failures are logged.
        try {
            FinalDb db = JymDbTableUtil.getFinalDb();
            if (db.tableIsExist(clazz)) {
                db.deleteByWhere(clazz, where, selectionArgs);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new DbException("deleteOneItem", e));
        }
    }

    /**
     * The existence check uses clazz, while data determines what is written, so both should be the
     * same type.
     */
    public static synchronized <T> void update(Class<T> clazz, Object data, String where, String[] selectionArgs) {
        try {
            FinalDb db = JymDbTableUtil.getFinalDb();
            if (db.tableIsExist(clazz)) {
                db.update(data, where, selectionArgs);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new DbException("update", e));
        }
    }

    //自定义方法，以下方法均为自定义方法
    public static synchronized <T> List<T> select(Class<T> clazz, FinalDb db, String where, String[] selectionArgs) {
        List<T> result = new ArrayList<T>();
        try {
            if (db.tableIsExist(clazz)) {
                result = db.findAllByWhere(clazz, where, selectionArgs);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new DbException("select", e));
        }
        return result;
    }

    //执行更新SQL
    public static synchronized <T> void setAllType(Class<T> clazz, String sql) {
        try {
            FinalDb db = JymDbTableUtil.getFinalDb();
            if (db.tableIsExist(clazz)) {
                db.updateBySql(sql);
            }
        } catch (Exception e) {
            LogUtil.e(JymApplication.getInstance(), new DbException("setAllType", e));
        }
    }


}
