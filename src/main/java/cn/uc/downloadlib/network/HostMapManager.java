package cn.uc.downloadlib.network;

import java.util.HashMap;
import java.util.Map;

/**
 * The host settings of the engine: hosts to fetch over https, and hosts with the IP to connect to without DNS.
 */
public class HostMapManager {
    private static HostMapManager instance;
    private final Map<String, String> httpsMap = new HashMap<>();
    private final Map<String, String> noDnsMap = new HashMap<>();

    public static synchronized HostMapManager getInstance() {
        if (instance == null) {
            instance = new HostMapManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public synchronized void setHttpsMap(Map<String, String> map) {
        httpsMap.clear();
        httpsMap.putAll(map);
    }

    public synchronized void setNoDnsMap(Map<String, String> map) {
        noDnsMap.clear();
        noDnsMap.putAll(map);
    }

    /** The host an IP of the no-DNS map stands for, else null. */
    public synchronized String hostOfIp(String ip) {
        for (Map.Entry<String, String> e : noDnsMap.entrySet()) {
            if (e.getValue() != null && e.getValue().equals(ip)) {
                return e.getKey();
            }
        }
        return null;
    }
}
