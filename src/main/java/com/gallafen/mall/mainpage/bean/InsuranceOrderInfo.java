/*
 * Holds claim-service data: a logo URL, a description and a list of successful claim records as
 * InsuranceInfo objects. Fields are set and read through plain accessors with no checks, and the
 * list is held by reference.
 */
package com.gallafen.mall.mainpage.bean;

import java.util.ArrayList;

/**
 * Description：理赔服务信息
 */
public class InsuranceOrderInfo {
    private String logoUrl;
    private String insuranceDes;
    private ArrayList<InsuranceInfo> successClaimRecordList;

    public String getInsuranceDes() {
        return insuranceDes;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public ArrayList<InsuranceInfo> getSuccessClaimRecordList() {
        return successClaimRecordList;
    }

    public void setInsuranceDes(String insuranceDes) {
        this.insuranceDes = insuranceDes;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setSuccessClaimRecordList(ArrayList<InsuranceInfo> successClaimRecordList) {
        this.successClaimRecordList = successClaimRecordList;
    }

    @Override
    public String toString() {
        // The record list prints through ArrayList's toString, which calls each InsuranceInfo's
        // toString, or prints as null when unset.
        return "InsuranceOrderInfo{" + "logoUrl='" + logoUrl + '\'' + ", insuranceDes='" + insuranceDes + '\''
            + ", successClaimRecordList=" + successClaimRecordList + '}';
    }
}
