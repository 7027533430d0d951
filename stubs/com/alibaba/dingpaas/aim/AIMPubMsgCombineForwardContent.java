package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 合并转发内容支持
 **/

public final class AIMPubMsgCombineForwardContent implements Serializable {
    /**
     * May be null. An empty list is stored as is and is not turned into null.
     */
    public ArrayList<com.alibaba.dingpaas.aim.AIMPubMsgCombineForward> combineForward;

    /**
     * Changing this value breaks deserialization of previously serialized instances.
     */
    public static final long serialVersionUID = -6899056405224562814L;

    /**
     * The list is kept by reference, so later edits by the caller show here.
     */
    public AIMPubMsgCombineForwardContent(
            ArrayList<com.alibaba.dingpaas.aim.AIMPubMsgCombineForward> combineForward) {
        this.combineForward = combineForward;
    }

    public AIMPubMsgCombineForwardContent() {
    }

    /**
     * 被转发消息列表
     */
    public ArrayList<com.alibaba.dingpaas.aim.AIMPubMsgCombineForward> getCombineForward() {
        return this.combineForward;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AIMPubMsgCombineForwardContent{");
        sb.append("combineForward=").append(this.combineForward);
        sb.append("}");
        return sb.toString();
    }
}
