/*
 * Empty payload type for the refreshUcCaptcha response; it declares no fields.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverLoginRefreshUcCaptchaResponseData implements IMTOPDataObject{

}
