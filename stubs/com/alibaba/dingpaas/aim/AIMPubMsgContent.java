package com.alibaba.dingpaas.aim;

import java.io.Serializable;

/**
 * 公共消息内容结构
 **/

public final class AIMPubMsgContent implements Serializable {
    /** 内容类型 */
    public com.alibaba.dingpaas.aim.AIMMsgContentType contentType = AIMMsgContentType.CONTENT_TYPE_UNKNOW;

    /** Text 内容 */
    public com.alibaba.dingpaas.aim.AIMPubMsgTextContent textContent;

    /** 图片内容 */
    public com.alibaba.dingpaas.aim.AIMMsgImageContent imageContent;

    /** 音频内容 */
    public com.alibaba.dingpaas.aim.AIMMsgAudioContent audioContent;

    /** 视频内容 */
    public com.alibaba.dingpaas.aim.AIMMsgVideoContent videoContent;

    /** 地理位置内容 */
    public com.alibaba.dingpaas.aim.AIMMsgGeoContent geoContent;

    /** 自定义内容 */
    public com.alibaba.dingpaas.aim.AIMMsgCustomContent customContent;

    /** 结构化内容 */
    public com.alibaba.dingpaas.aim.AIMPubMsgStructContent structContent;

    /** 文件内容 */
    public com.alibaba.dingpaas.aim.AIMMsgFileContent fileContent;

    /** 回复内容 */
    public com.alibaba.dingpaas.aim.AIMPubMsgReplyContent replyContent;

    /** 合并转发内容 */
    public com.alibaba.dingpaas.aim.AIMPubMsgCombineForwardContent combineForwardContent;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -7281134843562767964L;

    /**
     * There is one slot per content kind. Nothing here checks that the slot matching contentType
     * is set or that the others are null, so readers pick the slot from contentType.
     */
    public AIMPubMsgContent(
            com.alibaba.dingpaas.aim.AIMMsgContentType contentType,
            com.alibaba.dingpaas.aim.AIMPubMsgTextContent textContent,
            com.alibaba.dingpaas.aim.AIMMsgImageContent imageContent,
            com.alibaba.dingpaas.aim.AIMMsgAudioContent audioContent,
            com.alibaba.dingpaas.aim.AIMMsgVideoContent videoContent,
            com.alibaba.dingpaas.aim.AIMMsgGeoContent geoContent,
            com.alibaba.dingpaas.aim.AIMMsgCustomContent customContent,
            com.alibaba.dingpaas.aim.AIMPubMsgStructContent structContent,
            com.alibaba.dingpaas.aim.AIMMsgFileContent fileContent,
            com.alibaba.dingpaas.aim.AIMPubMsgReplyContent replyContent,
            com.alibaba.dingpaas.aim.AIMPubMsgCombineForwardContent combineForwardContent) {
        // A null type keeps CONTENT_TYPE_UNKNOW instead of storing null.
        if (null != contentType) {
            this.contentType = contentType;
        }
        this.textContent = textContent;
        this.imageContent = imageContent;
        this.audioContent = audioContent;
        this.videoContent = videoContent;
        this.geoContent = geoContent;
        this.customContent = customContent;
        this.structContent = structContent;
        this.fileContent = fileContent;
        this.replyContent = replyContent;
        this.combineForwardContent = combineForwardContent;
    }

    /**
     * Leaves contentType at CONTENT_TYPE_UNKNOW and every content slot null.
     */
    public AIMPubMsgContent() {
    }

    /**
     * 音频内容
     */
    public com.alibaba.dingpaas.aim.AIMMsgAudioContent getAudioContent() {
        return this.audioContent;
    }

    /**
     * 合并转发内容
     */
    public com.alibaba.dingpaas.aim.AIMPubMsgCombineForwardContent getCombineForwardContent() {
        return this.combineForwardContent;
    }

    /**
     * 内容类型
     */
    public com.alibaba.dingpaas.aim.AIMMsgContentType getContentType() {
        return this.contentType;
    }

    /**
     * 自定义内容
     */
    public com.alibaba.dingpaas.aim.AIMMsgCustomContent getCustomContent() {
        return this.customContent;
    }

    /**
     * 文件内容
     */
    public com.alibaba.dingpaas.aim.AIMMsgFileContent getFileContent() {
        return this.fileContent;
    }

    /**
     * 地理位置内容
     */
    public com.alibaba.dingpaas.aim.AIMMsgGeoContent getGeoContent() {
        return this.geoContent;
    }

    /**
     * 图片内容
     */
    public com.alibaba.dingpaas.aim.AIMMsgImageContent getImageContent() {
        return this.imageContent;
    }

    /**
     * 回复内容
     */
    public com.alibaba.dingpaas.aim.AIMPubMsgReplyContent getReplyContent() {
        return this.replyContent;
    }

    /**
     * 结构化内容
     */
    public com.alibaba.dingpaas.aim.AIMPubMsgStructContent getStructContent() {
        return this.structContent;
    }

    /**
     * Text 内容
     */
    public com.alibaba.dingpaas.aim.AIMPubMsgTextContent getTextContent() {
        return this.textContent;
    }

    /**
     * 视频内容
     */
    public com.alibaba.dingpaas.aim.AIMMsgVideoContent getVideoContent() {
        return this.videoContent;
    }

    /**
     * Prints every slot, including the empty ones as null.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubMsgContent{");
        sb.append("contentType=").append(this.contentType);
        sb.append(",textContent=").append(this.textContent);
        sb.append(",imageContent=").append(this.imageContent);
        sb.append(",audioContent=").append(this.audioContent);
        sb.append(",videoContent=").append(this.videoContent);
        sb.append(",geoContent=").append(this.geoContent);
        sb.append(",customContent=").append(this.customContent);
        sb.append(",structContent=").append(this.structContent);
        sb.append(",fileContent=").append(this.fileContent);
        sb.append(",replyContent=").append(this.replyContent);
        sb.append(",combineForwardContent=").append(this.combineForwardContent);
        sb.append("}");
        return sb.toString();
    }
}
