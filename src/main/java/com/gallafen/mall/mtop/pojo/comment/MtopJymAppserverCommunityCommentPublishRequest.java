/*
 * Parameters for "mtop.jym.appserver.community.comment.publish", version 1.0: a target id, a type
 * and the content, plus goods detail URL, price and goods name strings. MtopPublishCommentRequest
 * names the same call but carries a uid instead of the goods fields and defaults NEED_ECODE to
 * true. This class keeps NEED_ECODE false, and both default NEED_SESSION to true. Every string
 * starts null and type starts at 0.
 */
package com.gallafen.mall.mtop.pojo.comment;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityCommentPublishRequest implements IMTOPDataObject {

    private String API_NAME = "mtop.jym.appserver.community.comment.publish";

    private String VERSION = "1.0";

    private boolean NEED_ECODE = false;

    private boolean NEED_SESSION = true;

    private String targetId = null;

    /**
     * goodsDetailUrl, price and goodsName are separate nullable fields; nothing here requires them
     * to be set together.
     */
    private String goodsDetailUrl = null;

    /**
     * Held as a String rather than a number, so whatever format the caller writes is kept
     * unchanged.
     */
    private String price = null;

    /**
     * A long defaulting to 0; the class attaches no meaning to particular values.
     */
    private long type = 0;


    private String goodsName = null;

    private String content = null;


    public String getAPI_NAME() {
        return API_NAME;
    }

    public String getContent() {
        return content;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getPrice() {
        return price;
    }

    public String getTargetId() {
        return targetId;
    }

    public long getType() {
        return type;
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

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setType(long type) {
        this.type = type;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }
}
