/*
 * Request object for a paged recommended-video feed, keyed by a post id held as a String and paged
 * by pageSize and page. It requires a session by default but not ECODE.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityRecommendVideoFeedListGetRequest implements IMTOPDataObject {
    /**
     * Overriding the name through setAPI_NAME changes only this instance.
     */
    private String API_NAME = "mtop.jym.appserver.community.recommend.video.feed.list.get";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * Unlike the long id fields in the other requests, the post id is a String, and it starts
     * null; pageSize and page start at 0.
     */
    private String postIdStr = null;
    private long pageSize = 0L;
    private long page = 0L;

    public long getPage() {
        return this.page;
    }

    public long getPageSize() {
        return this.pageSize;
    }

    public String getPostIdStr() {
        return this.postIdStr;
    }

    public void setPage(long page) {
        this.page = page;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Stores the value as given, with no check for null, empty or non-numeric strings.
     */
    public void setPostIdStr(String postIdStr) {
        this.postIdStr = postIdStr;
    }

    public String getAPI_NAME() {
        return this.API_NAME;
    }

    public String getVERSION() {
        return this.VERSION;
    }

    public boolean isNEED_ECODE() {
        return this.NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return this.NEED_SESSION;
    }

    public void setAPI_NAME(String apiName) {
        this.API_NAME = apiName;
    }

    public void setNEED_ECODE(boolean needEcode) {
        this.NEED_ECODE = needEcode;
    }

    public void setNEED_SESSION(boolean needSession) {
        this.NEED_SESSION = needSession;
    }

    public void setVERSION(String version) {
        this.VERSION = version;
    }
}
