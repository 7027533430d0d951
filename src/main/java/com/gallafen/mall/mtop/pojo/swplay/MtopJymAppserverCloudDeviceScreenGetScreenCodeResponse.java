/*
 * Typed response for the screen-code call; it extends BaseOutDo and overrides getData so callers
 * receive the specific payload type.
 */
package com.gallafen.mall.mtop.pojo.swplay;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCloudDeviceScreenGetScreenCodeResponse extends BaseOutDo {

	private MtopJymAppserverCloudDeviceScreenGetScreenCodeResponseData data;

	public void setData(MtopJymAppserverCloudDeviceScreenGetScreenCodeResponseData data) {
	    this.data = data;
	}

	/**
	 * Returns whatever setData last stored, or null if it was never called.
	 */
	@Override
	public MtopJymAppserverCloudDeviceScreenGetScreenCodeResponseData getData() {
	    return this.data;
	}
	

}
