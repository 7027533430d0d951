/*
 * Plain data holder pairing an appCid and a mid with two lists of user ids: users who have read
 * the message and users who have not. The fields are public and are also reachable through getters
 * and setters.
 */
package cn.gardero.im.core.export.entity;

import java.util.ArrayList;

/**
 * Description: 消息已读未读结果
 */

public class MessageListReadStatus {

    public String appCid;
    public String mid;
    public ArrayList<String> readUids; // 已读用户
    public ArrayList<String> unreadUids; // 未读用户

    public String getAppCid() {
        return appCid;
    }

    public String getMid() {
        return mid;
    }

    public ArrayList<String> getReadUids() {
        return readUids;
    }

    public ArrayList<String> getUnreadUids() {
        return unreadUids;
    }

    public void setAppCid(String appCid) {
        this.appCid = appCid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes the caller makes to
     * that list show up here.
     */
    public void setReadUids(ArrayList<String> readUids) {
        this.readUids = readUids;
    }

    public void setUnreadUids(ArrayList<String> unreadUids) {
        this.unreadUids = unreadUids;
    }
}
