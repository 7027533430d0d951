/*
 * Walks from the object's own class up to, but not including, Object. At each level it reads every
 * instance field by reflection and stores String.valueOf of the value under the field's name.
 */
package com.gallafen.commonlibrary.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/** Turns a bean into request parameters: each non-null field by name, as text. */
public class EntityUtil {

    public static HashMap<String, Object> entity2Map(Object entity) {
        HashMap<String, Object> map = new HashMap<>();
        // A null entity gives an empty map rather than an error.
        if (entity == null) {
            return map;
        }
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields belong to the class rather than this object. Synthetic fields,
                // such as an inner class's reference to its outer instance, would otherwise show
                // up as extra parameters.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(entity);
                    // Subclass fields are visited first, so the subclass value wins on a name
                    // clash. A null keeps the key free: if a subclass has status null and its
                    // parent has status 3, the map gets "status" = "3".
                    if (value != null && !map.containsKey(field.getName())) {
                        map.put(field.getName(), String.valueOf(value));
                    }
                } catch (IllegalAccessException ignored) {
                    // a field that can't be read is left out
                }
            }
        }
        return map;
    }
}
