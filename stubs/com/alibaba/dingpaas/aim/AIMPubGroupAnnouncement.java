package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * Value holder for one group announcement. Fields are public, so the getters add no protection and
 * any caller may change them.
 */
public final class AIMPubGroupAnnouncement implements Serializable {

    /**
     * 群公告内容
     */
    public String announcement;

    /**
     * 设置人
     */
    public String operatorUid;

    /**
     * 设置时间
     */
    public long modifyTime = 0;

    public AIMPubGroupAnnouncement(
            String announcement,
            String operatorUid,
            long modifyTime) {
        this.announcement = announcement;
        this.operatorUid = operatorUid;
        this.modifyTime = modifyTime;
    }

    /**
     * Leaves both strings null and modifyTime 0; toString then prints "null" for each string.
     */
    public AIMPubGroupAnnouncement() {
    }

    public String getAnnouncement() {
        return this.announcement;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public String getOperatorUid() {
        return this.operatorUid;
    }

    @Override
    public String toString() {
        return "AIMPubGroupAnnouncement{" +
            "announcement=" + announcement + "," +
            "operatorUid=" + operatorUid + "," +
            "modifyTime=" + modifyTime +
            "}";
    }

    public static final long serialVersionUID = -4943838954148280727L;
}
