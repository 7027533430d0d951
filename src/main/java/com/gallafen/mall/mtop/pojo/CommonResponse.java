/*
 * Response wrapper holding a CommonResponseData payload, with getResult reading its result text.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.BaseOutDo;

public class CommonResponse extends BaseOutDo {
	public CommonResponseData data;
	
	/**
	 * 返回信息
	 */
	public String getResult() {
		// Returns null when no payload was set, instead of throwing.
		return null != this.data ? this.data.result : null;
	}
	
	public void setData(CommonResponseData data) {
		this.data = data;
	}
	
	@Override
	public CommonResponseData getData() {
		return this.data;
	}
}
