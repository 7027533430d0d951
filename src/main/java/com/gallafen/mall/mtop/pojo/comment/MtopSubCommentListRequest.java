/*
 * Parameters for "mtop.jym.appserver.community.second.comment.list.get", version 1.0, which pages
 * through replies. It mirrors the top-level list request but adds parentId, drops subSize and
 * starts direction at 0 instead of 1. pageSize defaults to 10, and beginId and beginScore start
 * null. Every setter stores its value as given.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 子评论请求
 */

public class MtopSubCommentListRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.jym.appserver.community.second.comment.list.get";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;

    private String beginScore = null;

    private String targetId = null;

    private int pageSize = 10;


    private String beginId = null;

    /**
     * Held as a String, while SubCommentData.parentId is a long, so a value taken from there needs
     * converting; for example, String.valueOf(123L) gives "123".
     */
    private String parentId = null;

    /**
     * Defaults to 0, unlike the top-level list request's 1.
     */
    private int direction = 0;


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

    public String getParentId() {
        return parentId;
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

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
