/*
 * Response wrapper extending BaseOutDo that exposes the service-ticket login payload through a
 * public data field and getData/setData.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginServiceTicketLoginResponse extends BaseOutDo {

    public MtopJymAppserverLoginServiceTicketLoginResponseData data;

    public void setData(MtopJymAppserverLoginServiceTicketLoginResponseData data) {
        this.data = data;
    }

    public MtopJymAppserverLoginServiceTicketLoginResponseData getData() {
        return this.data;
    }
}
