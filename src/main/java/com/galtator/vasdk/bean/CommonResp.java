package com.galtator.vasdk.bean;

/**
 * The envelope of every answer of the verification service: a code (200 when the call
 * succeeded), a message and the data.
 */
public class CommonResp<T> {
    public int code;
    public String msg;
    public T data;

    public boolean isSuccess() {
        return code == 200;
    }
}
