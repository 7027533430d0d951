/*
 * Payload for adding to a view count; it has no fields, so it carries no data.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentVideoViewCountAddResponseData implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentVideoViewCountAddResponseData() {
	}
	


	
			
}
