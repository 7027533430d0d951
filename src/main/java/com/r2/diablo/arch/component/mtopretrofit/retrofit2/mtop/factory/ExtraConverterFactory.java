/*
 * Supplies converters only for String, Object, JSONObject and JSONArray and returns null for any
 * other type, so MtopRetrofit moves on to the next factory.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.mtop.factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.component.mtopretrofit.retrofit2.MtopRetrofit;

import java.lang.reflect.Type;

/** Answers read as they are: String gets the data's JSON text, JSONObject / JSONArray the parsed tree. */
public class ExtraConverterFactory extends MtopRetrofit.Factory {

    public static ExtraConverterFactory create() {
        return new ExtraConverterFactory();
    }

    @Override
    public MtopRetrofit.Converter converter(Type type) {
        // Object also receives the raw text, so a method returning Call<Object> gets the data's
        // JSON string.
        if (type == String.class || type == Object.class) {
            return json -> json;
        }
        if (type == JSONObject.class) {
            return JSON::parseObject;
        }
        if (type == JSONArray.class) {
            return JSON::parseArray;
        }
        return null;
    }
}
