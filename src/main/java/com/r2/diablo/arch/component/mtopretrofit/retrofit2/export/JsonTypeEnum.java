/*
 * Maps each request data format constant to the lowercase string kept in jsonType and returned by
 * getJsonType.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.export;

/**
 * @Description 请求数据格式枚举配置
 */
public enum JsonTypeEnum {
    JSON("json"), //普通json格式
    ORIGINALJSON("originaljson"); //原始json格式

    JsonTypeEnum(String jsonType){
        this.jsonType = jsonType;
    }

    public String jsonType;

    public String getJsonType() {
        return jsonType;
    }
}
