/*
 * Request object for checking a goods link, carrying a detail URL and a goods name alongside fixed
 * call settings. Unlike the favorites and on-sale requests, it defaults NEED_ECODE to false.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityGoodsLinkCheckRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.jym.appserver.community.goods.link.check";
    private String VERSION = "1.0";
    /**
     * NEED_ECODE starts false while NEED_SESSION starts true, and each setter flips its flag for
     * this instance only.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = true;
    /**
     * Both parameters start null, and the setters store any value, including null or an empty
     * string, without checks.
     */
    private String goodsDetailUrl = null;
    private String goodsName = null;


    public String getGoodsDetailUrl() {
        return this.goodsDetailUrl;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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
