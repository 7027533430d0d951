/*
 * Password-login payload that holds the login outcome as a UCLoginResult in a public result field.
 */
package com.gallafen.mall.mtop.pojo.login;

import com.gallafen.mall.entity.login.UCLoginResult;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginUcPwdLoginResponseData implements IMTOPDataObject {

    public UCLoginResult result;

}
