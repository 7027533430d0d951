/*
 * Response wrapper exposing the user-create payload through a typed getData override; it stays
 * null until setData runs.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymTemplateUserCreateResponse extends BaseOutDo{
public MtopJymTemplateUserCreateResponseData data;
	
	
	public void setData(MtopJymTemplateUserCreateResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymTemplateUserCreateResponseData getData() {
		return data;
	}
}
