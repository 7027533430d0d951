/*
 * An event object carrying an id and a tab index.
 */
package com.gallafen.mall.entity.videoflow;

/**
 * 切换tab栏事件
 * */
public class SwitchTabEvent {
    public int index;
    public int id;

    public SwitchTabEvent(int id, int index) {
        this.id = id;
        this.index = index;
    }
}
