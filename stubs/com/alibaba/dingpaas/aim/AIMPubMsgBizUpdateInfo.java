package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 消息业务附加信息的更新
 **/

public final class AIMPubMsgBizUpdateInfo implements Serializable {
    /** 公共群的 appCid */
    public String appCid;

    /** 需要更新附加信息消息的本地 id */
    public String localid;

    /** 更新方式，默认全更新 */
    public com.alibaba.dingpaas.aim.AIMMsgUpdateMode updateMode = AIMMsgUpdateMode.UPDATE_ALL;

    /** 最新的消息业务相关信息 */
    public com.alibaba.dingpaas.aim.AIMMsgBizInfo bizInfo;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -1132844454231668552L;

    public AIMPubMsgBizUpdateInfo(
            String appCid,
            String localid,
            com.alibaba.dingpaas.aim.AIMMsgUpdateMode updateMode,
            com.alibaba.dingpaas.aim.AIMMsgBizInfo bizInfo) {
        this.appCid = appCid;
        this.localid = localid;
        // A null mode keeps UPDATE_ALL, so omitting the mode means a full update rather than a
        // null mode.
        if (null != updateMode) {
            this.updateMode = updateMode;
        }
        this.bizInfo = bizInfo;
    }

    /**
     * Leaves updateMode at UPDATE_ALL and the other fields null.
     */
    public AIMPubMsgBizUpdateInfo() {
    }

    /**
     * 公共群的 appCid
     */
    public String getAppCid() {
        return this.appCid;
    }

    /**
     * 最新的消息业务相关信息
     */
    public com.alibaba.dingpaas.aim.AIMMsgBizInfo getBizInfo() {
        return this.bizInfo;
    }

    /**
     * 需要更新附加信息消息的本地 id
     */
    public String getLocalid() {
        return this.localid;
    }

    /**
     * 更新方式，默认全更新
     */
    public com.alibaba.dingpaas.aim.AIMMsgUpdateMode getUpdateMode() {
        return this.updateMode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubMsgBizUpdateInfo{");
        sb.append("appCid=").append(this.appCid);
        sb.append(",localid=").append(this.localid);
        sb.append(",updateMode=").append(this.updateMode);
        sb.append(",bizInfo=").append(this.bizInfo);
        sb.append("}");
        return sb.toString();
    }
}
