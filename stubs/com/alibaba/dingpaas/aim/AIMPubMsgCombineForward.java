package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 合并转发支持
 **/

public final class AIMPubMsgCombineForward implements Serializable {
    /** 发送者 Uid */
    public String sender;

    /** 群组id */
    public String appCid;

    /** 消息 id */
    public String mid;

    /** 消息创建时间 */
    public long createdAt = 0;

    /** 原消息的 content 内容 */
    public com.alibaba.dingpaas.aim.AIMPubMsgInnerCombineContent combineContent;

    /** 原消息的 extension 内容 */
    public HashMap<String, String> extension;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -8564785139015783239L;

    /**
     * combineContent and extension are stored by reference. createdAt defaults to 0 here, unlike
     * -1 in AIMPubMessage, so "unset" checks differ between the two.
     */
    public AIMPubMsgCombineForward(
            String sender,
            String appCid,
            String mid,
            long createdAt,
            com.alibaba.dingpaas.aim.AIMPubMsgInnerCombineContent combineContent,
            HashMap<String, String> extension) {
        this.sender = sender;
        this.appCid = appCid;
        this.mid = mid;
        this.createdAt = createdAt;
        this.combineContent = combineContent;
        this.extension = extension;
    }

    /**
     * Leaves createdAt at 0 and every reference null.
     */
    public AIMPubMsgCombineForward() {
    }

    /**
     * 群组id
     */
    public String getAppCid() {
        return this.appCid;
    }

    /**
     * 原消息的 content 内容
     */
    public com.alibaba.dingpaas.aim.AIMPubMsgInnerCombineContent getCombineContent() {
        return this.combineContent;
    }

    /**
     * 消息创建时间
     */
    public long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * 原消息的 extension 内容
     */
    public HashMap<String, String> getExtension() {
        return this.extension;
    }

    /**
     * 消息 id
     */
    public String getMid() {
        return this.mid;
    }

    /**
     * 发送者 Uid
     */
    public String getSender() {
        return this.sender;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubMsgCombineForward{");
        sb.append("sender=").append(this.sender);
        sb.append(",appCid=").append(this.appCid);
        sb.append(",mid=").append(this.mid);
        sb.append(",createdAt=").append(this.createdAt);
        sb.append(",combineContent=").append(this.combineContent);
        sb.append(",extension=").append(this.extension);
        sb.append("}");
        return sb.toString();
    }
}
