/*
 * Sends two feedback requests about verification results through MtopManager, one with no fields
 * set and one carrying a scene and a ticket id. Neither method registers a listener, so the reply
 * is parsed into its response class but nothing here reads it and callers get no result back.
 */
package com.gallafen.mall.member.model;

import com.gallafen.mall.mtop.MtopManager;
import com.gallafen.mall.mtop.pojo.cert.MtopJymAppserverCertFeedbackVerifyResultResponse;
import com.gallafen.mall.mtop.pojo.cert.MtopJymAppserverCertVerifypeopleResultFeedbackRequest;
import com.gallafen.mall.mtop.pojo.cert.MtopJymAppserverCertVerifypeopleResultFeedbackResponse;
import com.gallafen.mall.mtop.pojo.jymlogin.MtopJymAppserverCertVerifyresultFeedbackRequest;
import com.taobao.tao.remotebusiness.MtopBusiness;

/**
 * 实名认证
 */
public class CertModel {

    /**
     * 反馈实名认证结果
     */
    public static void feedbackVerifyResult() {
        MtopJymAppserverCertVerifyresultFeedbackRequest mtopRequest = new MtopJymAppserverCertVerifyresultFeedbackRequest();
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
        mtopBusiness.startRequest(MtopJymAppserverCertFeedbackVerifyResultResponse.class);
    }

    /**
     * 反馈实人认证结果
     */
    public static void feedbackVerifyIdentityResult(String verifyScene, String ticketId) {
        // verifyScene and ticketId are set without checks, so null values are forwarded as they
        // are.
        MtopJymAppserverCertVerifypeopleResultFeedbackRequest mtopRequest = new MtopJymAppserverCertVerifypeopleResultFeedbackRequest();
        mtopRequest.setVerifyScene(verifyScene);
        mtopRequest.setTicketId(ticketId);
        MtopBusiness mtopBusiness = MtopManager.getMtopBusiness(mtopRequest, true);
        mtopBusiness.startRequest(MtopJymAppserverCertVerifypeopleResultFeedbackResponse.class);
    }

}
