/*
 * Parameters for "mtop.jym.appserver.community.comment.list.get", version 1.0, which pages through
 * top-level comments. It sets NEED_SESSION to true and NEED_ECODE to false. pageSize defaults to
 * 10, subSize to 3 and direction to 1. beginId and beginScore start null and are the paging
 * position a caller moves forward. No setter checks its value, so every field is stored exactly as
 * given.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 评论请求
 */

public class MtopCommentListRequest implements IMTOPDataObject{

    private String API_NAME="mtop.jym.appserver.community.comment.list.get";

    private String VERSION="1.0";

    private boolean NEED_ECODE=false;
    private boolean NEED_SESSION=true;

    /**
     * Starts null, like beginId. CommentData declares fields with the same two names, both
     * Strings, so values can be copied across without conversion.
     */
    private String beginScore = null;
    //目标id
    private String targetId=null;
    //每页数量
    private int pageSize=10;
    //开始的id
    private String beginId=null;
    //子评论数量
    private int subSize=3;

    /**
     * Defaults to 1, whereas the sub-comment list request starts its direction at 0; the class
     * gives no meaning to either value.
     */
    private int direction=1;

    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getBeginId() {
        return beginId;
    }

    public String getBeginScore() {
        return beginScore;
    }

    public int getDirection() {
        return direction;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSubSize() {
        return subSize;
    }

    public String getTargetId() {
        return targetId;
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

    public void setBeginId(String beginId) {
        this.beginId = beginId;
    }

    public void setBeginScore(String beginScore) {
        this.beginScore = beginScore;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    /**
     * Stored unchecked: zero or a negative count is not rejected here.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSubSize(int subSize) {
        this.subSize = subSize;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
