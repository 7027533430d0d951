/*
 * Payload of the verification-code response: one public String result, null until it is filled.
 */
package com.gallafen.mall.mtop.pojo.login;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 验证手机返回结果
 */
public class MtopJymAppserverLoginSendMobileVerificationCodeResponseData implements IMTOPDataObject{

	public String result;
}
