/*
 * Payload of the whitelist check: a single public boolean result that is false if never assigned.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityCommentWhitelistCheckResponseData implements IMTOPDataObject{

	public MtopJymAppserverCommunityCommentWhitelistCheckResponseData() {
		//whitelist — 白名单
	}
	
	public boolean result;

	

			
}
