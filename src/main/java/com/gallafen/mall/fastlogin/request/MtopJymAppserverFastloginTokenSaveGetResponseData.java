/*
 * Payload type for the token.save.get response, which has no fields.
 */
package com.gallafen.mall.fastlogin.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverFastloginTokenSaveGetResponseData implements IMTOPDataObject {
	
}
