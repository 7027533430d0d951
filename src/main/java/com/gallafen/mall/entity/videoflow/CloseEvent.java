/*
 * An event object carrying one int id.
 */
package com.gallafen.mall.entity.videoflow;

/**
 * 关闭事件
 * */
public class CloseEvent {
    public int id;

    public CloseEvent(int id) {
        this.id = id;
    }
}
