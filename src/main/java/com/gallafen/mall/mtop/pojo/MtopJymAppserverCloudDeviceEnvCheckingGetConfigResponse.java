/*
 * Response wrapper for the cloud-device config call: it overrides getData with a narrowed return
 * type, so callers get the typed payload without a cast, and data stays null until setData runs.
 */
package com.gallafen.mall.mtop.pojo;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponse extends BaseOutDo {

    private MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponseData data;

    public void setData(MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponseData data) {
        this.data = data;
    }

    @Override
    public MtopJymAppserverCloudDeviceEnvCheckingGetConfigResponseData getData() {
        return data;
    }
}
