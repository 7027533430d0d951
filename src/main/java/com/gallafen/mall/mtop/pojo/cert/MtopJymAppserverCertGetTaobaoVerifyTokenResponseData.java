/*
 * Holds the Taobao verify-token result as the shared entity VerifyTokenDTO, not the cert nested
 * class.
 */
package com.gallafen.mall.mtop.pojo.cert;

import com.gallafen.mall.entity.VerifyTokenDTO;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCertGetTaobaoVerifyTokenResponseData implements IMTOPDataObject {

	public VerifyTokenDTO result;

}
