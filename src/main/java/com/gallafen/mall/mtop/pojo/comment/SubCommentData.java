/*
 * One reply, with sender and receiver ids and names. equals and hashCode are keyed on commentId
 * alone, so two instances with the same id compare equal even when their other fields differ, and
 * List.contains or remove will find a reply by its id.
 */
package com.gallafen.mall.mtop.pojo.comment;

import android.os.Build;

import java.util.Arrays;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 子评论数据
 */

public class SubCommentData implements IMTOPDataObject {

    public String commentId;
    public String content;
    public long parentId;
    public long senderId;
    public String senderName;
    public long receiverId;
    public String receiverName;
    public long publishTime;

    //是否删除了
    public int status;
    public GoodsLinkDto goodsLinkDto;

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || !(obj instanceof SubCommentData))
            return false;
        SubCommentData data = (SubCommentData) obj;

        // A null on the other side already returned false above; a null commentId on this object
        // makes this call throw NullPointerException.
        return commentId.equals(data.commentId);
    }

    @Override
    public int hashCode() {
        // On API 19 and above the hash comes from commentId: Arrays.hashCode of a one-element
        // array is 31 plus commentId.hashCode(), or 31 when commentId is null. Below API 19 it
        // falls back to Object's identity hash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            return Arrays.hashCode(new Object[] { commentId });
        return super.hashCode();
    }

}
