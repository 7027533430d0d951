/*
 * Payload of that response: a single public result field typed as CheckConfig.
 */
package com.gallafen.mall.mtop.pojo;

import com.gallafen.mall.entity.fastlogin.CheckConfig;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponseData implements IMTOPDataObject {

    public CheckConfig result;

}
