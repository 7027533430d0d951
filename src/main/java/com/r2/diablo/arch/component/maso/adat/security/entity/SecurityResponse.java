/*
 * Parses a raw service reply as JSON, reading the code from key c and the data from key d.
 */
package com.r2.diablo.arch.component.maso.adat.security.entity;

import android.text.TextUtils;

import com.r2.diablo.arch.library.base.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应参数实体
 *
 */
public class SecurityResponse {
    /**
     * 错误码，0表示成功否则数据无效
     */
    public final int code;

    /**
     * data字段
     */
    public final String data;

    /**
     * 解析api服务响应
     *
     * @param byteData api服务响应的字节流
     * @throws JSONException 解析字节流如果出错将抛出此异常
     */
    public SecurityResponse(byte[] byteData) throws JSONException {
        // The bytes are decoded with the platform default charset and logged in full before
        // parsing.
        String jsonData = new String(byteData);
        Logger.debug("SecurityResponse==>" + jsonData, new Object[0]);
        if (!TextUtils.isEmpty(jsonData)) {
            JSONObject object = new JSONObject(jsonData);
            // Missing keys fall back to -1 and an empty string, the same values used for an empty
            // reply, so an absent code reads as a failure.
            this.code = object.optInt("c", -1);
            this.data = object.optString("d", "");
        } else {
            this.code = -1;
            this.data = "";
        }
    }
}
