/*
 * Describes the request for a category's hot filter conditions, sent through the mtop SDK as an
 * IMTOPDataObject. The API name and version pick the endpoint, and NEED_ECODE and NEED_SESSION are
 * both false. categoryId is the only business parameter; it stays at its default of 0 unless
 * setCategoryId is called.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCategoryHotConditionGetRequest implements IMTOPDataObject{
    public String API_NAME = "mtop.jym.appserver.category.hot.condition.get";
    public String VERSION = "1.0";
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public long categoryId = 0;

    public long getCategoryId() {
        return categoryId;
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }
}
