/*
 * Reads a bean's field values by reflection, walking its class chain, and returns them keyed by
 * field name.
 */
package com.brivovia.base.common.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a data bean into the parameter map of a request: one entry per non-static field with a
 * value.
 */
public class MapUtil {
    public static Map<String, Object> entity2Map(Object entity) {
        Map<String, Object> map = new HashMap<>();
        if (entity == null) {
            return map;
        }
        // Walks from the bean's class up to just below Object. The containsKey check below keeps a
        // subclass field when a superclass has one of the same name.
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields, such as compiler-added outer references, are not
                // parameters.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(entity);
                    // Fields holding null are left out, so the map has no null values.
                    if (value != null && !map.containsKey(field.getName())) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return map;
    }
}
