package com.gallafen.mall.user.bean;

/** How many unread messages of one kind the user has. */
public class UnReadMsgInfo {
    private final String type;
    private final int count;

    public UnReadMsgInfo(String type, int count) {
        this.type = type;
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
