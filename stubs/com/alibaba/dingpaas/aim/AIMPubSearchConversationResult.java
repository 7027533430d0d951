package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

public final class AIMPubSearchConversationResult implements Serializable{

    /**
     * Changing this value breaks deserialization of instances written earlier. Serializing also
     * needs every non-null field's runtime type to be Serializable.
     */
    public static final long serialVersionUID = -6237153974008607012L;

    /**
     * 会话
     */
    public AIMPubConversation conversation;
    /**
     * 第一个消息
     */
    public AIMPubMessage firstMessage;
    /**
     * 要高亮的ranges
     */
    public ArrayList<AIMSearchHighlightRange> ranges;

    public AIMPubSearchConversationResult(
            AIMPubConversation conversation,
            AIMPubMessage firstMessage,
            ArrayList<AIMSearchHighlightRange> ranges) {
        this.conversation = conversation;
        this.firstMessage = firstMessage;
        this.ranges = ranges;
    }

    public AIMPubConversation getConversation() {
        return conversation;
    }

    public AIMPubMessage getFirstMessage() {
        return firstMessage;
    }

    public ArrayList<AIMSearchHighlightRange> getRanges() {
        return ranges;
    }

    @Override
    public String toString() {
        return "AIMPubSearchConversationResult{" +
                "conversation=" + conversation +
                ",firstMessage=" + firstMessage +
                ",ranges=" + ranges +
                "}";
    }

    /**
     * Leaves all three fields null, and toString then prints "null" for each.
     */
    public AIMPubSearchConversationResult() {}

}
