package com.gallafen.mall.imnative.bean;

/**
 * A chat message whose content is an image (the JSON of an image message read a second time).
 */
public class IMImageMessage {
    private IMImage content;

    public IMImage getContent() {
        return content;
    }

    public void setContent(IMImage content) {
        this.content = content;
    }
}
