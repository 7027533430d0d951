/*
 * Typed response for the screenshot call; getData overrides the BaseOutDo method and returns the
 * screenshot payload stored by setData.
 */
package com.gallafen.mall.mtop.pojo.swplay;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCloudDeviceScreenScreenshotResponse extends BaseOutDo {

	private MtopJymAppserverCloudDeviceScreenScreenshotResponseData data;

	public void setData(MtopJymAppserverCloudDeviceScreenScreenshotResponseData data) {
	    this.data = data;
	}

	@Override
	public MtopJymAppserverCloudDeviceScreenScreenshotResponseData getData() {
	    return this.data;
	}
	

}
