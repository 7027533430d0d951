/*
 * Second request for "mtop.jym.appserver.community.comment.publish": it carries targetId, type,
 * content and uid, has no goods fields, and defaults both NEED_ECODE and NEED_SESSION to true. Its
 * strings start null and its numbers start at 0.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopPublishCommentRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.jym.appserver.community.comment.publish";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = true;

    private boolean NEED_SESSION = true;

    private String targetId = null;

    private long type = 0;

    private String content = null;

    /**
     * A long defaulting to 0, the same type as the uid field of CommentData.
     */
    private long uid = 0;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getContent() {
        return content;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getType() {
        return type;
    }

    public long getUid() {
        return uid;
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

    public void setContent(String content) {
        this.content = content;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
