/*
 * A comment event carrying an id, a target id and an add flag.
 */
package com.gallafen.mall.entity.videoflow;

/**
 * 评论事件
 * */
public class CommentEvent {
    public int id;
    public String mTargetId;
    /**
     * The constructor sets this from its isAdd argument.
     */
    public boolean isAdd;

    public CommentEvent(int id, String targetId, boolean isAdd) {
        this.id = id;
        this.mTargetId = targetId;
        this.isAdd = isAdd;
    }
}
