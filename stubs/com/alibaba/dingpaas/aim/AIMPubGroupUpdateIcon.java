package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 更新群头像
 **/

public final class AIMPubGroupUpdateIcon implements Serializable {
    /** 公共群组的 appCid */
    public String appCid;

    /** 群头像 */
    public String icon;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = 7192343874063671520L;

    /**
     * Neither value is checked; null is stored as given.
     */
    public AIMPubGroupUpdateIcon(
            String appCid,
            String icon) {
        this.appCid = appCid;
        this.icon = icon;
    }

    public AIMPubGroupUpdateIcon() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    public String getIcon() {
        return this.icon;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupUpdateIcon{");
        sb.append("appCid=").append(this.appCid);
        sb.append(",icon=").append(this.icon);
        sb.append("}");
        return sb.toString();
    }
}
