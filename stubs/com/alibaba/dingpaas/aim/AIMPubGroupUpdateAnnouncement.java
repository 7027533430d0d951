package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 群公告更新
 **/

public final class AIMPubGroupUpdateAnnouncement implements Serializable {
    /** 公共群的 appCid */
    public String appCid;

    /** 群公告 */
    public String announcement;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -64429965202330875L;

    /**
     * Neither value is checked; null is stored as given.
     */
    public AIMPubGroupUpdateAnnouncement(
            String appCid,
            String announcement) {
        this.appCid = appCid;
        this.announcement = announcement;
    }

    /**
     * Leaves both fields null.
     */
    public AIMPubGroupUpdateAnnouncement() {
    }

    public String getAnnouncement() {
        return this.announcement;
    }

    public String getAppCid() {
        return this.appCid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupUpdateAnnouncement{");
        sb.append("appCid=").append(this.appCid);
        sb.append(",announcement=").append(this.announcement);
        sb.append("}");
        return sb.toString();
    }
}
