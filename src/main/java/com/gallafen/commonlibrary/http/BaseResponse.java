package com.gallafen.commonlibrary.http;

import com.gallafen.commonlibrary.utils.SecurityGuard;
import com.google.gson.JsonElement;

/**
 * The envelope of the app server's answers: stateCode, isSucc, message and data. Signed requests
 * get their data back encrypted; getData gives it decrypted, getRealData as it came.
 */
public class BaseResponse {
    private Integer stateCode;
    private boolean isSucc;
    private String message;
    private JsonElement data;
    private transient boolean sign;

    public Integer getStateCode() {
        return stateCode;
    }

    public void setStateCode(Integer stateCode) {
        this.stateCode = stateCode;
    }

    public boolean getIsSucc() {
        return isSucc;
    }

    public String getMessage() {
        return message;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    /** The data as the server sent it: a string as is, an object or list as its json. */
    public String getRealData() {
        if (data == null || data.isJsonNull()) {
            return null;
        }
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    /** The data to parse: decrypted when the request was signed and the data came as a string. */
    public String getData() {
        String realData = getRealData();
        if (sign && data != null && data.isJsonPrimitive() && data.getAsJsonPrimitive().isString()) {
            return SecurityGuard.staticSafeDecrypt(realData);
        }
        return realData;
    }
}
