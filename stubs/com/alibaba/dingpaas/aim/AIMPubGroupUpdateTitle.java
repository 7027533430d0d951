package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 群名更新
 **/

public final class AIMPubGroupUpdateTitle implements Serializable {
    /** 公共群的 appCid */
    public String appCid;

    /** 群名 */
    public String title;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -2168233673673332869L;

    /**
     * Neither value is checked; null is stored as given.
     */
    public AIMPubGroupUpdateTitle(
            String appCid,
            String title) {
        this.appCid = appCid;
        this.title = title;
    }

    public AIMPubGroupUpdateTitle() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public String getTitle() {
        return this.title;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupUpdateTitle{");
        sb.append("appCid=").append(this.appCid);
        sb.append(",title=").append(this.title);
        sb.append("}");
        return sb.toString();
    }
}
