/*
 * Supplies a fastjson converter for every type. Any converter factory added after this one is
 * therefore never reached, since the search stops at the first non-null answer.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.factory;

import com.alibaba.fastjson.JSON;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.MtopRetrofit;

import java.lang.reflect.Type;

/** Reads the answer's data JSON into any type (fastjson). */
public class BaseConverterFactory extends MtopRetrofit.Factory {

    public static BaseConverterFactory create() {
        return new BaseConverterFactory();
    }

    @Override
    public MtopRetrofit.Converter converter(Type type) {
        return json -> JSON.parseObject(json, type);
    }
}
