package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公共消息结构
 **/

public final class AIMPubMessage implements Serializable {
    /** 公共群的 appCid */
    public String appCid;

    /** 消息 id */
    public String mid;

    /** 本地消息 id */
    public String localid;

    /** 消息发送者 */
    public String sender;

    /** 消息发送者 tag */
    public long senderTag = 0L;

    /** 创建时间 */
    public long createdAt = -1;

    /** 未读消息数 */
    public int unreadCount = -1;

    /**
     * Defaults to -1, as do unreadCount and createdAt, so an object that was never filled in can
     * be told apart from a real count of 0.
     */
    public int receiverCount = -1;

    /** 接收者 */
    public ArrayList<String> receivers;

    /** 消息是否已读 */
    public boolean isRead = false;

    /** 扩展字段 */
    public HashMap<String, String> extension;

    /** 本地扩展字段 */
    public HashMap<String, String> localExtension;

    /** 用户扩展字段 */
    public HashMap<String, String> userExtension;

    /** 消息内容 */
    public AIMPubMsgContent content;

    /** 消息发送状态 */
    public AIMMsgSendStatus status = AIMMsgSendStatus.SEND_STATUS_UNKNOWN;

    /** 消息删除标识 */
    public boolean isDelete = false;

    /** 消息是否已撤回 */
    public boolean isRecall = false;

    /** 消息是否禁止已读功能 */
    public boolean isDisableRead = false;

    /** 消息是否是本地产生的消息 */
    public boolean isLocal = false;

    /** 消息业务相关信息, 可选 */
    public com.alibaba.dingpaas.aim.AIMMsgBizInfo bizInfo;

    /** 消息撤回属性 */
    public com.alibaba.dingpaas.aim.AIMPubMsgRecallFeature recallFeature;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -4915025156555570795L;

    /**
     * Lists, maps and nested objects are stored by reference, not copied. Every argument except
     * status is stored as given, null included.
     */
    public AIMPubMessage(
            String appCid,
            String mid,
            String localid,
            String sender,
            long senderTag,
            long createdAt,
            int unreadCount,
            int receiverCount,
            ArrayList<String> receivers,
            boolean isRead,
            HashMap<String, String> extension,
            HashMap<String, String> localExtension,
            HashMap<String, String> userExtension,
            com.alibaba.dingpaas.aim.AIMPubMsgContent content,
            com.alibaba.dingpaas.aim.AIMMsgSendStatus status,
            boolean isDelete,
            boolean isRecall,
            boolean isDisableRead,
            boolean isLocal,
            com.alibaba.dingpaas.aim.AIMMsgBizInfo bizInfo,
            com.alibaba.dingpaas.aim.AIMPubMsgRecallFeature recallFeature) {
        this.appCid = appCid;
        this.mid = mid;
        this.localid = localid;
        this.sender = sender;
        this.senderTag = senderTag;
        this.createdAt = createdAt;
        this.unreadCount = unreadCount;
        this.receiverCount = receiverCount;
        this.receivers = receivers;
        this.isRead = isRead;
        this.extension = extension;
        this.localExtension = localExtension;
        this.userExtension = userExtension;
        this.content = content;
        // A null status is skipped, so the field keeps SEND_STATUS_UNKNOWN. getStatus then returns
        // non-null for objects built here unless the public field is later set to null.
        if (null != status) {
            this.status = status;
        }
        this.isDelete = isDelete;
        this.isRecall = isRecall;
        this.isDisableRead = isDisableRead;
        this.isLocal = isLocal;
        this.bizInfo = bizInfo;
        this.recallFeature = recallFeature;
    }

    /**
     * Leaves createdAt, unreadCount and receiverCount at -1, status at SEND_STATUS_UNKNOWN, the
     * flags false and all references null.
     */
    public AIMPubMessage() {
    }

    /**
     * 公共群的 appCid
     */
    public String getAppCid() {
        return this.appCid;
    }

    /**
     * 消息业务相关信息, 可选
     */
    public com.alibaba.dingpaas.aim.AIMMsgBizInfo getBizInfo() {
        return this.bizInfo;
    }

    /**
     * 消息内容
     */
    public com.alibaba.dingpaas.aim.AIMPubMsgContent getContent() {
        return this.content;
    }

    /**
     * 创建时间
     */
    public long getCreatedAt() {
        return this.createdAt;
    }

    /**
     * 扩展字段
     */
    public HashMap<String, String> getExtension() {
        return this.extension;
    }

    /**
     * 消息删除标识
     */
    public boolean getIsDelete() {
        return this.isDelete;
    }

    /**
     * 消息是否禁止已读功能
     */
    public boolean getIsDisableRead() {
        return this.isDisableRead;
    }

    /**
     * 消息是否是本地产生的消息
     */
    public boolean getIsLocal() {
        return this.isLocal;
    }

    /**
     * 消息是否已读
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    /**
     * 消息是否已撤回
     */
    public boolean getIsRecall() {
        return this.isRecall;
    }

    /**
     * 本地扩展字段
     */
    public HashMap<String, String> getLocalExtension() {
        return this.localExtension;
    }

    /**
     * 本地消息 id
     */
    public String getLocalid() {
        return this.localid;
    }

    /**
     * 消息 id
     */
    public String getMid() {
        return this.mid;
    }

    /**
     * 消息撤回属性
     */
    public com.alibaba.dingpaas.aim.AIMPubMsgRecallFeature getRecallFeature() {
        return this.recallFeature;
    }

    public int getReceiverCount() {
        return this.receiverCount;
    }

    /**
     * 接收者
     */
    public ArrayList<String> getReceivers() {
        return this.receivers;
    }

    /**
     * 消息发送者
     */
    public String getSender() {
        return this.sender;
    }

    /**
     * 消息发送者 tag
     */
    public long getSenderTag() {
        return this.senderTag;
    }

    /**
     * 消息发送状态
     */
    public com.alibaba.dingpaas.aim.AIMMsgSendStatus getStatus() {
        return this.status;
    }

    /**
     * 未读消息数
     */
    public int getUnreadCount() {
        return this.unreadCount;
    }

    /**
     * 用户扩展字段
     */
    public HashMap<String, String> getUserExtension() {
        return this.userExtension;
    }

    /**
     * Recurses into content, bizInfo and recallFeature through their own toString, so the output
     * grows with the message content and maps.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubMessage{");
        sb.append("appCid=").append(this.appCid);
        sb.append(",mid=").append(this.mid);
        sb.append(",localid=").append(this.localid);
        sb.append(",sender=").append(this.sender);
        sb.append(",senderTag=").append(this.senderTag);
        sb.append(",createdAt=").append(this.createdAt);
        sb.append(",unreadCount=").append(this.unreadCount);
        sb.append(",receiverCount=").append(this.receiverCount);
        sb.append(",receivers=").append(this.receivers);
        sb.append(",isRead=").append(this.isRead);
        sb.append(",extension=").append(this.extension);
        sb.append(",localExtension=").append(this.localExtension);
        sb.append(",userExtension=").append(this.userExtension);
        sb.append(",content=").append(this.content);
        sb.append(",status=").append(this.status);
        sb.append(",isDelete=").append(this.isDelete);
        sb.append(",isRecall=").append(this.isRecall);
        sb.append(",isDisableRead=").append(this.isDisableRead);
        sb.append(",isLocal=").append(this.isLocal);
        sb.append(",bizInfo=").append(this.bizInfo);
        sb.append(",recallFeature=").append(this.recallFeature);
        sb.append("}");
        return sb.toString();
    }
}
