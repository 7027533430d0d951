/*
 * Response wrapper that extends the SDK's BaseOutDo and exposes the bind-mobile payload through a
 * public data field and getData/setData.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginServiceTicketLoginBindMobileResponse extends BaseOutDo {

    public MtopJymAppserverLoginServiceTicketLoginBindMobileResponseData data;

    public void setData(MtopJymAppserverLoginServiceTicketLoginBindMobileResponseData data) {
        this.data = data;
    }

    public MtopJymAppserverLoginServiceTicketLoginBindMobileResponseData getData() {
        return this.data;
    }
}
