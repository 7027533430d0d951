/*
 * Typed response for the screen-info call; it extends BaseOutDo and overrides getData so callers
 * receive the specific payload type.
 */
package com.gallafen.mall.mtop.pojo.hmcp;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCloudDeviceScreenGetScreenInfoResponse extends BaseOutDo {

	private MtopJymAppserverCloudDeviceScreenGetScreenInfoResponseData data;

	public void setData(MtopJymAppserverCloudDeviceScreenGetScreenInfoResponseData data) {
	    this.data = data;
	}

	/**
	 * Returns whatever setData last stored, or null if it was never called.
	 */
	@Override
	public MtopJymAppserverCloudDeviceScreenGetScreenInfoResponseData getData() {
	    return this.data;
	}
	

}
