/*
 * Payload of post details: a single public VideoFlowInfo result that is null until something
 * assigns it.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.entity.videoflow.VideoFlowInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityContentPostDetailGetResponseData implements IMTOPDataObject{

	public MtopJymAppserverCommunityContentPostDetailGetResponseData() {
	}
	
	public VideoFlowInfo result;

	

			
}
