/*
 * Payload of the screen-info response; its public result field holds a ScreenInfo entity.
 */
package com.gallafen.mall.mtop.pojo.hmcp;

import com.gallafen.mall.entity.clouddevice.ScreenInfo;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceScreenGetScreenInfoResponseData implements
		IMTOPDataObject {
	public ScreenInfo result;
}
