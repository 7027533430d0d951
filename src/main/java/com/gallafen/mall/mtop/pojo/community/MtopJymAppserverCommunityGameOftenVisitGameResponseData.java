/*
 * Payload of the oftenVisitGame call: a public List of GameBean that is null until assigned.
 */
package com.gallafen.mall.mtop.pojo.community;

import com.gallafen.mall.entity.publish.GameBean;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCommunityGameOftenVisitGameResponseData implements IMTOPDataObject{

	public MtopJymAppserverCommunityGameOftenVisitGameResponseData() {
	}
	
	public List<GameBean> result;

	

			
}
