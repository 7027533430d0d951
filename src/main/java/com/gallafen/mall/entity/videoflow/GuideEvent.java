package com.gallafen.mall.entity.videoflow;

/**
 * An event object carrying an id and an int type.
 */
public class GuideEvent {
    public int id;
    public int type;

    public GuideEvent(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
