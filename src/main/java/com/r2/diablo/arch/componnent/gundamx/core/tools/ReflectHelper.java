/*
 * Reflection helpers. One creates an instance from a class name through its no-argument
 * constructor; the other finds a field by name anywhere in an object's class chain and opens it
 * for access.
 */
package com.r2.diablo.arch.componnent.gundamx.core.tools;

import android.text.TextUtils;

import java.lang.reflect.Field;

/**
 * Reflect工具类
 */

public final class ReflectHelper {
    /**
     * 通过反射创建对象
     * @param className 完整类名
     * @return  null or 类的实例
     */
    public static Object loadClass(String className) {
        Object obj = null;
        try {

            if (TextUtils.isEmpty(className)){
                return null;
            }

            Class<?> targetClass = Class.forName(className);
            if (targetClass != null) {
                obj =  targetClass.getDeclaredConstructor().newInstance();
            }else{
                return null;
            }
        } catch (Exception e) {
            // Any failure, such as an unknown class, no no-argument constructor or a constructor
            // that throws, is printed, and null is returned.
            e.printStackTrace();
        }
        return obj;
    }


    public static Field findField(Object targetObject , String fieldName) throws NoSuchFieldException{
        Class<?> clazz  = targetObject.getClass();
        // Searches from the runtime class up to Object, so a field declared in both a class and
        // its superclass resolves to the subclass's field.
        while (clazz != null) {
            try {
                Field f = clazz.getDeclaredField(fieldName);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                return f;
            }catch (NoSuchFieldException e){
                clazz = clazz.getSuperclass();

            }
        }
        throw new NoSuchFieldException("Field "+fieldName+" not found in "+ targetObject.getClass());

    }
}
