/*
 * Payload of the start-inspect result; result reads false when it is left unset.
 */
package com.gallafen.mall.mtop.pojo.cloudverifyaccount;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverStartVerifyAccountResponseData implements IMTOPDataObject {
	// 是否成功
	public boolean result;
}
