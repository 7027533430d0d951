package com.gallafen.commonlibrary.bean;

/**
 * A result posted on the event bus, with the status its receivers tell the outcomes apart by
 * (0 for success; the other values each name a failure of that result).
 */
public class BaseEventBusBean implements EventBusAble {
    private int status;

    public BaseEventBusBean() {
    }

    public BaseEventBusBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
