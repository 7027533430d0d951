/*
 * Carries the four fields of an encrypted request and serialises them as a JSON object with the
 * keys k, v, d and i.
 */
package com.r2.diablo.arch.component.maso.adat.security.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求参数实体
 *
 */
public class SecurityRequest {
    public String k;

    public int v;

    public String d;

    public String i;

    /**
     * 构造
     *
     * @param key 加密后的密钥
     * @param version 密钥版本
     * @param data 加密后的数据
     * @param iv 加密后的向量
     */
    public SecurityRequest(String key, int version, String data, String iv) {
        this.k = key;
        this.v = version;
        this.d = data;
        this.i = iv;
    }

    /**
     * 将实体转换为json字符串
     */
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("k", k);
            object.put("v", v);
            object.put("d", d);
            object.put("i", i);
        } catch (JSONException e) {
            // A JSON error is only printed, so the method still returns whatever fields were put
            // before the error.
            e.printStackTrace();
        }

        return object.toString();
    }
}
