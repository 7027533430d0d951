/*
 * Response wrapper whose getData returns the typed test payload, or null if setData was never
 * called.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverTestResponse extends BaseOutDo{
	
	public MtopJymAppserverTestResponseData data;
	
	
	public void setData(MtopJymAppserverTestResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverTestResponseData getData() {
		return data;
	}
}
