/* Stand-in for the DingPaaS messaging engine (native SDK, not served): the engine's settings, kept in
   memory. No server address is ever dialled; the token callback is what login asks for a token. */
package com.alibaba.dingpaas.base;

import java.util.ArrayList;

public class DPSPubSettingService {
    public String dataPath;
    public String appID;
    public String appKey;
    public String appName;
    public String appVersion;
    public String deviceId;
    public String deviceName;
    public String deviceType;
    public String deviceLocale;
    public String osName;
    public String osVersion;
    public String longlinkServerAddress;
    public String fileUploadServerAddress;
    public ArrayList<DPSMediaHost> mediaHosts = new ArrayList<>();
    public DPSEnvType envType = DPSEnvType.ENV_TYPE_ONLINE;
    public DPSPubAuthTokenCallback authTokenCallback;

    public void setDataPath(String dataPath) { this.dataPath = dataPath; }

    public void setAppID(String appID) { this.appID = appID; }

    public void setAppKey(String appKey) { this.appKey = appKey; }

    public void setAppName(String appName) { this.appName = appName; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }

    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }

    public void setDeviceLocale(String deviceLocale) { this.deviceLocale = deviceLocale; }

    public void setOSName(String osName) { this.osName = osName; }

    public void setOSVersion(String osVersion) { this.osVersion = osVersion; }

    public void setLonglinkServerAddress(String address) { this.longlinkServerAddress = address; }

    public void setFileUploadServerAddress(String address) { this.fileUploadServerAddress = address; }

    public void setMediaHost(ArrayList<DPSMediaHost> mediaHosts) { this.mediaHosts = mediaHosts; }

    public void setEnvType(DPSEnvType envType) { this.envType = envType; }

    public void setAuthTokenCallback(DPSPubAuthTokenCallback callback) { this.authTokenCallback = callback; }
}
