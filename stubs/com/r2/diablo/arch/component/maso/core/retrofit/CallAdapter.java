/* Stand-in for the maso network library's Retrofit (com.r2.diablo.arch.component.maso.core.retrofit, the
 * maker's Retrofit fork with public fields; not served): the members its callers use. Calls go out through
 * the library's HTTP client stand-in (maso.core.http, sent by okhttp3). */
package com.r2.diablo.arch.component.maso.core.retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Turns a Call&lt;R&gt; into what a service method returns (T). */
public interface CallAdapter<R, T> {
    /** The type the body converter produces, e.g. X for a method returning Call&lt;X&gt;. */
    Type responseType();

    /** Takes any call: the adapter is picked per method, whose calls all give R. */
    <E> T adapt(Call<E> call);

    abstract class Factory {
        /** An adapter for methods returning returnType, or null if this factory does not handle it. */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Utils.getParameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return Utils.getRawType(type);
        }
    }
}
