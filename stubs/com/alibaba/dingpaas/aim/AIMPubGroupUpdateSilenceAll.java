package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 群组的全员禁言状态更新
 **/

public final class AIMPubGroupUpdateSilenceAll implements Serializable {
    /** 公共群的 appCid */
    public String appCid;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -2017118144152488815L;

    /**
     * Carries only the group id; no silence state is held in this object.
     */
    public AIMPubGroupUpdateSilenceAll(
            String appCid) {
        this.appCid = appCid;
    }

    public AIMPubGroupUpdateSilenceAll() {
    }

    public String getAppCid() {
        return this.appCid;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubGroupUpdateSilenceAll{");
        sb.append("appCid=").append(this.appCid);
        sb.append("}");
        return sb.toString();
    }
}
