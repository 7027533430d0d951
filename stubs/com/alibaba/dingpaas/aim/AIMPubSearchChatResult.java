package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

public final class AIMPubSearchChatResult implements Serializable{

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    public static final long serialVersionUID = 7269392635615068841L;

    /**
     * 搜索到的特定消息
     */
    public AIMPubMessage message;
    /**
     * 要高亮的ranges
     */
    public ArrayList<AIMSearchHighlightRange> ranges;
    
    /**
     * Stores the list reference as given, so later changes made by the caller show through
     * getRanges.
     */
    public AIMPubSearchChatResult(
            AIMPubMessage message,
            ArrayList<AIMSearchHighlightRange> ranges) {
        this.message = message;
        this.ranges = ranges;
    }

    public AIMPubMessage getMessage() {
        return message;
    }

    public ArrayList<AIMSearchHighlightRange> getRanges() {
        return ranges;
    }

    @Override
    public String toString() {
        return "AIMPubSearchChatResult{" +
                "message=" + message +
                ",ranges=" + ranges +
                "}";
    }

    public AIMPubSearchChatResult() {}

}
