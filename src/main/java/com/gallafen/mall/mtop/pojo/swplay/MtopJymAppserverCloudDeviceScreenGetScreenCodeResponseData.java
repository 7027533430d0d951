/*
 * Payload of the screen-code response, with the result carried as a plain String.
 */
package com.gallafen.mall.mtop.pojo.swplay;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceScreenGetScreenCodeResponseData implements
		IMTOPDataObject {
	public String result;
}
