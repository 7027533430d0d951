/*
 * Empty typed payload for the saveUserDeviceInfo result; it declares no fields.
 */
package com.gallafen.mall.mtop.pojo.cloudDevice;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceUserdeviceSaveUserDeviceInfoResponseData implements IMTOPDataObject {
}
