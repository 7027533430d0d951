package com.gallafen.arch.netadapter.retrofit.utils;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.lang.reflect.Array;

/**
 * Reflection helpers for service interfaces and their generic return types.
 */
public final class TypeUtils {
    private TypeUtils() {
    }

    /** The class a type erases to: Foo for Foo, List<Foo> and ? extends Foo, Foo[] for Foo<T>[]. */
    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, GenericArrayType, TypeVariable or WildcardType, but <"
                + type + "> is of type " + (type == null ? "null" : type.getClass().getName()));
    }

    /** A service must be an interface that extends no other interface. */
    public static <T> void validateServiceInterface(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
    }

    /** Whether a type variable or wildcard appears anywhere in the type. */
    public static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (hasUnresolvableType(argument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        return type instanceof TypeVariable || type instanceof WildcardType;
    }

    /** The index-th type argument; for ? extends Foo, Foo. */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] arguments = type.getActualTypeArguments();
        if (index < 0 || index >= arguments.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + arguments.length + ") for " + type);
        }
        Type argument = arguments[index];
        return argument instanceof WildcardType ? ((WildcardType) argument).getUpperBounds()[0] : argument;
    }

    /**
     * The T of a suspend method that returns Response&lt;T&gt;: read from its last parameter,
     * Continuation&lt;? super Response&lt;T&gt;&gt;. String when it is not written so.
     */
    public static Type getSuspendResponseType(java.lang.reflect.Method method) {
        Type[] types = method.getGenericParameterTypes();
        Type continuation = types[types.length - 1];
        if (continuation instanceof ParameterizedType) {
            Type result = ((ParameterizedType) continuation).getActualTypeArguments()[0];
            if (result instanceof WildcardType) {
                result = ((WildcardType) result).getLowerBounds()[0];
            }
            if (result instanceof ParameterizedType) {
                return ((ParameterizedType) result).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }
}
