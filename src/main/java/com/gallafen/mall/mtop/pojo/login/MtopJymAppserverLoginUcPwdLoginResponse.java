/*
 * Response wrapper extending BaseOutDo that exposes the password-login payload through a public
 * data field and getData/setData.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverLoginUcPwdLoginResponse extends BaseOutDo {

    public MtopJymAppserverLoginUcPwdLoginResponseData data;

    public void setData(MtopJymAppserverLoginUcPwdLoginResponseData data) {
        this.data = data;
    }

    public MtopJymAppserverLoginUcPwdLoginResponseData getData() {
        return this.data;
    }
}
