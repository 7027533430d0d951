/*
 * An event object carrying an id and a user id string.
 */
package com.gallafen.mall.entity.videoflow;

/**
 * 刷新用户页面
 * */
public class RefreshPersonalEvent {
    public String uid;
    public int id;

    public RefreshPersonalEvent(int id, String uid) {
        this.id = id;
        this.uid = uid;
    }
}
