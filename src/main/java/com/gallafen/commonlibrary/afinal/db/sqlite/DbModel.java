/*
 * Holds one result row of FinalDb's raw queries as column name to cell value: Long, Double, String
 * or null.
 */
package com.gallafen.commonlibrary.afinal.db.sqlite;

import java.util.HashMap;

/** One row of a query, by column name. */
public class DbModel {
    private final HashMap<String, Object> dataMap = new HashMap<>();

    public Object get(String column) {
        return dataMap.get(column);
    }

    public String getString(String column) {
        Object value = dataMap.get(column);
        return value == null ? null : String.valueOf(value);
    }

    public int getInt(String column) {
        Object value = dataMap.get(column);
        // A Number is narrowed, e.g. a Long above Integer.MAX_VALUE wraps. A missing or null cell
        // gives 0. Text is parsed and throws NumberFormatException when not numeric.
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
    }

    public long getLong(String column) {
        Object value = dataMap.get(column);
        return value instanceof Number ? ((Number) value).longValue() : value == null ? 0L : Long.parseLong(value.toString());
    }

    public void set(String column, Object value) {
        dataMap.put(column, value);
    }
}
