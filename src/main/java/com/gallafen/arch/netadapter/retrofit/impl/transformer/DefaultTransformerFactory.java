/*
 * Supplies a Transformer only when a method's declared return type has raw type Caller, and
 * returns null otherwise. The first type argument becomes the response type, which the transformer
 * sets on each Caller passed through it before handing that same caller back.
 */
package com.gallafen.arch.netadapter.retrofit.impl.transformer;

import com.gallafen.arch.netadapter.retrofit.Metrofit;
import com.gallafen.arch.netadapter.retrofit.base.Caller;
import com.gallafen.arch.netadapter.retrofit.base.Transformer;
import com.gallafen.arch.netadapter.retrofit.utils.TypeUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class DefaultTransformerFactory extends Transformer.Factory {

    @Override
    public Transformer<Caller<?>> get(Type returnType, Annotation[] annotations, Metrofit metrofit) {

        if (TypeUtils.getRawType(returnType) != Caller.class) {
            // 当前仅支持返回值为 Caller， 其它返回值类型返回 null
            return null;
        }

        // The cast assumes Caller is declared with a type argument; a raw Caller return type is
        // not a ParameterizedType and would throw ClassCastException here.
        final Type responseType = TypeUtils.getParameterUpperBound(
                0, (ParameterizedType) returnType);

        return new Transformer<Caller<?>>() {
            @Override
            public Caller<?> transform(Caller<?> caller) {
                caller = applyResponseType(caller);

                return caller;
            }

            public Caller<?> applyResponseType(Caller<?> caller) {

                caller.setResponseType(responseType);

                return caller;
            }
        };
    }
}
