package cn.selberix.ieu.member;

import android.text.TextUtils;

import cn.selberix.ieu.member.base.export.entity.ClientInitConfigInfo;

import com.alibaba.fastjson.JSON;

/**
 * The member SDK's init config from the server (queried by AppInitTask) and the device id the
 * SDK reports with it. getConfigData is the config as JSON, empty until it has been fetched.
 */
public class ConfigDataManager {

    public static final ConfigDataManager INSTANCE = new ConfigDataManager();

    public volatile ClientInitConfigInfo configInfo;
    public volatile String deviceId;

    public static ConfigDataManager getInstance() {
        return INSTANCE;
    }

    public String getConfigData() {
        ClientInitConfigInfo info = configInfo;
        return info == null ? "" : JSON.toJSONString(info);
    }

    public ClientInitConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(ClientInitConfigInfo configInfo) {
        this.configInfo = configInfo;
    }

    public String getDeviceId() {
        return TextUtils.isEmpty(deviceId) ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
