/*
 * Collects device and app fields as string pairs under fixed keys; get returns the live map
 * itself, and setting a field twice replaces its earlier value.
 */
package cn.gardero.im.common.network;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ParamsBuilder {

    public Map<String, String> params = new HashMap<>();

    @NonNull
    public Map<String, String> get() {
        return params;
    }

    public void setUtdid(String utdid) {
        params.put("utdid", utdid);
    }

    public void setImei(String imei) {
        params.put("imei", imei);
    }

    public void setMac(String mac) {
        params.put("mac", mac);
    }

    public void setAppVer(String appVer) {
        params.put("app_ver", appVer);
    }

    public void setImsi(String imsi) {
        params.put("imsi", imsi);
    }

}
