/*
 * Request model for the connect call. Data wraps a Client that describes the device, app and
 * network as strings plus an Ex map of extra key-value pairs.
 */
package com.r2.diablo.arch.component.maso.core.api.model.maga.system;

import com.r2.diablo.arch.component.maso.core.annotation.ModelRef;
import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;

import java.util.HashMap;

@ModelRef
public class ConnectRequest extends NGRequest<ConnectRequest.Data> {
    /**
     * Filling in data here means client and ex already exist, so callers can set fields straight
     * away without null checks.
     */
    public ConnectRequest() {
        data = new Data();
    }

    @ModelRef
    public static class Ex extends HashMap<String, String> {
        public void syncData() {

        }
    }

    @ModelRef
    public static class Client {
        public String os;
        public String ver;
        public String network;
        public String build;
        public String imei;
        public String model;
        public String brand;
        public String apiLevel;
        public String width;
        public String height;
        public String screen;
        public String initTime;
        public String deviceId;
        public String deviceIdType;
        public String appId;
        public String hostAppId;
        public String versionCode;
        public String appName;
        public String ch;
        public String imsi;
        public String mac;
        public String fr;
        public String uuid;
        public String phoneBaseInfo;
        public Ex ex = new Ex();
    }

    @ModelRef
    public static class Data {
        public Client client = new Client();
    }

    @Override
    public String toString() {
        // The fields are joined with no separators right after "ver=2.0.0", and null fields appear
        // as the text "null". For example, deviceId "d1" and deviceIdType "imei" produce
        // "...ver=2.0.0d1imei..." followed by the remaining fields.
        return "/api/maga.system.connect?ver=2.0.0" + data.client.deviceId
                + data.client.deviceIdType + data.client.os + data.client.ver
                + data.client.uuid + data.client.ch + data.client.imei
                + data.client.build;
    }
}
