/* Stand-in for the maso network library's Retrofit (com.r2.diablo.arch.component.maso.core.retrofit, the
 * maker's Retrofit fork with public fields; not served): the members its callers use. Calls go out through
 * the library's HTTP client stand-in (maso.core.http, sent by okhttp3). */
package com.r2.diablo.arch.component.maso.core.retrofit;

import com.r2.diablo.arch.component.maso.core.http.RequestBody;
import com.r2.diablo.arch.component.maso.core.http.ResponseBody;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public interface Converter<F, T> {
    T convert(F value) throws IOException;

    /** Each method gives a converter for the type, or null when this factory does not handle it. */
    abstract class Factory {
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return null;
        }

        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            return null;
        }
    }
}
