/*
 * Extends mtopsdk's BaseOutDo as the saveUserDeviceInfo result, narrowing getData to the typed
 * ResponseData in data, which is null until set.
 */
package com.gallafen.mall.mtop.pojo.cloudDevice;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponse extends BaseOutDo {
	public void setData(MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponseData data) {
		this.data = data;
	}

	@Override
	public MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponseData getData() {
		return this.data;
	}

	public MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponseData data;
}
