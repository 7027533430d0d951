/*
 * Describes the goods list search request sent through the mtop SDK, with the endpoint name,
 * version and flags first and the query parameters after. Every query parameter, paging and ids
 * included, is a String that starts as null. Numbers such as page and pageSize must therefore be
 * set as text.
 */
package com.gallafen.mall.goodslist.bean;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverGoodsListSearchV3Request implements IMTOPDataObject {

    public String API_NAME = "mtop.jym.appserver.goods.list.search.v3"; //API 名称
    public String VERSION = "1.0"; // API 版本  （1.0）
    public boolean NEED_ECODE = false;
    /**
     * True here, unlike the hot-condition request, so this call is marked as needing a session.
     */
    public boolean NEED_SESSION = true;

    public String uid  = null;             //用户id
    public String selectId  = null;        //选择项目
    /**
     * These condition strings, like extendCondition and specialCondition below, are plain text;
     * this class enforces no format on them.
     */
    public String commonCondition  = null;
    public String gameCondition  = null;
    public String sortId  = null;          //排序id
    /**
     * Page size and page number travel as strings, for example setPage(String.valueOf(2)) for page
     * 2; this class does not check that they are numeric.
     */
    public String pageSize  = null;        //每页条数
    public String personalRecommend  = null;
    public String page  = null;        //第几页
    public String keyword  = null;        //关键字
    public String extendCondition  = null;
    /**
     * Holds the category as text, while GoodsListParams keeps it as a long, so the value must be
     * converted when building this request.
     */
    public String categoryId  = null;        // 分类的id
    public String specialCondition  = null;

    /**
     * The getters and setters below only read and write the public fields, so setting a field
     * directly has the same effect.
     */
    public String getCategoryId() {
        return categoryId;
    }

    public String getSortId() {
        return sortId;
    }

    public String getExtendCondition() {
        return extendCondition;
    }

    public String getGameCondition() {
        return gameCondition;
    }

    public String getSpecialCondition() {
        return specialCondition;
    }

    public String getPage() {
        return page;
    }

    public String getSelectId() {
        return selectId;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getCommonCondition() {
        return commonCondition;
    }

    public String getAPI_NAME() {
        return API_NAME;
    }

    public boolean isNEED_SESSION() {
        return NEED_SESSION;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getUid() {
        return uid;
    }

    public boolean isNEED_ECODE() {
        return NEED_ECODE;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPersonalRecommend() {
        return personalRecommend;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setGameCondition(String gameCondition) {
        this.gameCondition = gameCondition;
    }

    public void setExtendCondition(String extendCondition) {
        this.extendCondition = extendCondition;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setSpecialCondition(String specialCondition) {
        this.specialCondition = specialCondition;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public void setCommonCondition(String commonCondition) {
        this.commonCondition = commonCondition;
    }

    public void setAPI_NAME(String API_NAME) {
        this.API_NAME = API_NAME;
    }

    public void setNEED_SESSION(boolean NEED_SESSION) {
        this.NEED_SESSION = NEED_SESSION;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        this.NEED_ECODE = NEED_ECODE;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPersonalRecommend(String personalRecommend) {
        this.personalRecommend = personalRecommend;
    }
}
