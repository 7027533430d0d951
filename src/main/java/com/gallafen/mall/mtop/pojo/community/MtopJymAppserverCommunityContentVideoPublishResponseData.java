/*
 * Payload of video publishing: a single public String result that is null unless assigned.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentVideoPublishResponseData implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentVideoPublishResponseData() {
	}
	
	public String result;

	

			
}
