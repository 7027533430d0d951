package com.gallafen.commonlibrary.jsbridge;

/**
 * What a native handler answers to a JS call; JSBridgeImpl hands it to the JS callback as JSON.
 */
public class JSNativeResult {
    public boolean success;
    public String message;
    public Object data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
