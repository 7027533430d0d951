/*
 * Holds a verification outcome as three string fields with getters and setters. It serializes
 * itself with fastjson, and toString returns the same JSON.
 */
package cn.selberix.ieu.rnrp;

import com.alibaba.fastjson.JSON;

/**
 * The result handed to OnRNRPStateChangeListener.onFinish: code, message and data.
 */
public class RespInfo {

    public String code;
    public String message;
    public String data;

    /**
     * A new, empty result.
     */
    public static RespInfo warp() {
        return new RespInfo();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * fastjson reads the getters, so the keys are code, message and data. By default, null fields
     * are left out.
     */
    public String toJSONString() {
        return JSON.toJSONString(this);
    }

    @Override
    public String toString() {
        return toJSONString();
    }
}
