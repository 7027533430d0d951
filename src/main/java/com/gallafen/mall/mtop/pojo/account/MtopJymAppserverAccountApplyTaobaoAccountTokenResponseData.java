/*
 * Payload carrying one result string returned by the token-application API.
 */
package com.gallafen.mall.mtop.pojo.account;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverAccountApplyTaobaoAccountTokenResponseData implements IMTOPDataObject {
	
	public String result;

}
