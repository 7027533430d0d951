/*
 * Response wrapper for adding to a share count; it extends BaseOutDo and holds a payload that
 * stays null until setData is called.
 */
package com.gallafen.mall.mtop.pojo.community;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCommunityContentPostShareCountAddResponse extends BaseOutDo{

	private MtopJymAppserverCommunityContentPostShareCountAddResponseData data;
	
	public void setData(MtopJymAppserverCommunityContentPostShareCountAddResponseData data) {
		this.data = data;
	}

	public MtopJymAppserverCommunityContentPostShareCountAddResponseData getData() {
		return this.data;
	}
	
}
