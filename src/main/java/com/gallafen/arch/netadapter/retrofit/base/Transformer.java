/*
 * Turns a Caller into a T. A Factory chooses one from a method's generic return type, annotations
 * and Metrofit, and MethodHandler falls back to its default when it returns null.
 */
package com.gallafen.arch.netadapter.retrofit.base;

import com.gallafen.arch.netadapter.retrofit.Metrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface Transformer<T> {

    T transform(Caller<?> caller);

    abstract class Factory {

        public abstract Transformer<?> get(Type type, Annotation[] annotations, Metrofit mtopRetrofit);

    }

}
