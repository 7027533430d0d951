/*
 * Tracks cursor-style paging. After each list response, processData reads the pageFlag field of
 * the first and last items into firstId and lastId, and nextPageIndex returns lastId as the cursor
 * for the following request. The wrapped TaskParams supplies the key and the hash.
 * setupTaskPageParams attaches a CursorPage built from a cursor string.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 基于游标的动态分页(光标分页)
 */

public class PageCursorPaging implements IPaging<String> {

    public TaskParams mTaskParams;

    public String firstId;
    public String lastId;



    @Override
    public String firstPageIndex() {
        return "";
    }

    @Override
    public String nextPageIndex() {
        // An empty string means no cursor is known yet, the same value firstPageIndex gives.
        return TextUtils.isEmpty(lastId) ? "" : lastId;
    }

    /**
     * 生成key
     *
     * @return key
     */
    public String key() {
        return mTaskParams.toString();
    }

    @Override
    public int hashCode() {
        return mTaskParams.hashCode();
    }

    /**
     * 生成分页参数
     */
    public TaskParams setupTaskPageParams(String cursor) {
        // cursor().apply ignores the "cursor" label and stores the value as maxId;
        // appendCursorPage changes and returns this same TaskParams.
        return mTaskParams.appendCursorPage(TaskParams.cursor().apply("cursor", cursor));
    }

    public PageCursorPaging(@NonNull TaskParams mTaskParams) {
        this.mTaskParams = mTaskParams;
    }


    public PageCursorPaging() {
    }


    /**
     * 针对有游标字段的业务
     */
    public void processData(Object obj) {
        // Anything other than an ArrayList, or an empty list, leaves both ids unchanged.
        if (obj instanceof ArrayList) {
            ArrayList temp = (ArrayList) obj;
            int size = temp.size();
            if (size > 0) {
                Object first = temp.get(0);
                Object last = temp.get(size - 1);
                processData(first, last);
            }
        }
    }






    private void processData(Object object, Object lastObject) {
        if (object != null) {
            firstId = getId(object);
        }
        if (lastObject != null) {
            lastId = getId(lastObject);
        }
    }




    /**
     * 根据规范约定,默认查找pageFlag字段
     */
    public static String getId(Object object) {
        String idValue;
        try {
            // getDeclaredField only sees fields declared on the item's own class, not inherited
            // ones; a missing field, or a null value whose toString throws, yields null.
            Field field = object.getClass().getDeclaredField("pageFlag");
            field.setAccessible(true);
            idValue = field.get(object).toString();
        } catch (Exception e) {
            idValue = null;
            Log.w("", "PageCursorPaging#getId  pageFlag == null");
        }
        return idValue;
    }
}
