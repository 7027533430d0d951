/*
 * Request for "mtop.jym.appserver.community.comment.delete", version 1.0, with one parameter: the
 * id of the comment to remove. Unlike the list requests, both NEED_ECODE and NEED_SESSION default
 * to true.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 删除评论请求
 */

public class MtopDeleteCommentRequest implements IMTOPDataObject {

    private String API_NAME="mtop.jym.appserver.community.comment.delete";

    private String VERSION="1.0";

    private boolean NEED_ECODE=true;
    private boolean NEED_SESSION=true;

    //要删除的评论id
    private String commentId=null;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getVERSION() {
        return VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
