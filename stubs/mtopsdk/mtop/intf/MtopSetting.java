/* Stand-in for the mtop SDK's MtopSetting (the maker's network SDK, not served): per-instance settings. Headers
 * set here (type "HEADER") and the app version go with every request of that instance.
 *
 * The gateway: every request goes to the address in the system property "mtop.gateway" (e.g.
 * http://127.0.0.1:8765), default http://127.0.0.1:8765 on this machine. The domains the code names
 * (setMtopDomain, MtopBusiness.setCustomDomain) are not called. The backend stand-in that answers there is
 * standin.backend.MtopBackendServer. */
package mtopsdk.mtop.intf;

import anetwork.network.cache.Cache;

import mtopsdk.config.MtopConfigOrangeListenerImpl;

import java.util.HashMap;
import java.util.Map;

public class MtopSetting {
    public static final String GATEWAY_PROPERTY = "mtop.gateway";
    static final String DEFAULT_GATEWAY = "http://127.0.0.1:8765";

    private static final Map<String, Map<String, String>> HEADERS = new HashMap<>();
    private static final Map<String, String> APP_VERSIONS = new HashMap<>();

    public static synchronized void setParam(String instanceId, String type, String key, String value) {
        if (!"HEADER".equals(type) || key == null) {
            return;
        }
        Map<String, String> headers = HEADERS.get(id(instanceId));
        if (headers == null) {
            headers = new HashMap<>();
            HEADERS.put(id(instanceId), headers);
        }
        if (value == null) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
    }

    public static synchronized void setAppVersion(String instanceId, String appVersion) {
        APP_VERSIONS.put(id(instanceId), appVersion);
    }

    /** App keys sign requests for the real gateway; the stand-in's gateway takes requests unsigned. */
    public static void setAppKeyIndex(String instanceId, int onlineIndex, int dailyIndex) {
    }

    /** The remote config service isn't here (see MtopConfigOrangeListenerImpl). */
    public static void setMtopConfigListener(MtopConfigOrangeListenerImpl listener) {
    }

    /** The stand-in keeps no answer cache: each request goes to the gateway. */
    public static void setCacheImpl(String instanceId, Cache cache) {
    }

    /** Requests go to the gateway setting, whatever domains the code names. */
    public static void setMtopDomain(String instanceId, String onlineDomain, String preDomain, String dailyDomain) {
    }

    static String gateway() {
        String gateway = System.getProperty(GATEWAY_PROPERTY);
        gateway = gateway == null || gateway.trim().isEmpty() ? DEFAULT_GATEWAY : gateway.trim();
        return gateway.endsWith("/") ? gateway.substring(0, gateway.length() - 1) : gateway;
    }

    static synchronized Map<String, String> headers(String instanceId) {
        Map<String, String> headers = HEADERS.get(id(instanceId));
        return headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    static synchronized String appVersion(String instanceId) {
        return APP_VERSIONS.get(id(instanceId));
    }

    private static String id(String instanceId) {
        return instanceId == null || instanceId.isEmpty() ? Mtop.DEFAULT_ID : instanceId;
    }
}
