package com.gallafen.mall.uploadpics.bean;

/** Answer of the picture cloud to an upload: a message ("SUCCESS") and the urls as a JSON string. */
public class PicResonseBean {
    private String message;
    private String data;

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
