/*
 * Measures how fast each gateway host accepts a TCP connection, keeps the hosts ordered fastest
 * first, and saves that order in the key-value cache. initGatewaySpeed loads a saved order,
 * testGatewayHostSpeedAndSort probes and saves a new one, and getFastHostFromCache uses the order
 * to pick from a caller's list. Reads of the list and its replacement share the instance lock.
 */
package com.r2.diablo.arch.component.maso.core.notify;

import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;
import com.r2.diablo.arch.component.maso.core.network.net.host.KVCacheManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 已过期。
 * <p>
 * 存储Gateway速度的管理者
 */
@Deprecated
public class MASOGatewaySpeedNotify {

    public static final String MASO_GATEWAY_SPEED_CONFIG = "maso_getway_speed_config";

    /**
     * Host strings ordered fastest first; hosts that failed to connect sit at the end.
     */
    public ArrayList<String> gatewaySpeedList = new ArrayList<>();

    public static MASOGatewaySpeedNotify getInstance() {
        return MASONotifyHolder.INSTANCE;
    }

    private MASOGatewaySpeedNotify() {

    }

    /**
     * 从测试列表中，获取速度最快的HOST
     */
    public synchronized String getFastHostFromCache(List<String> hosts) {
        // The hosts list must not be empty. With no cached order the first host is returned as
        // given; otherwise the caller's list itself is sorted by cached rank.
        if (gatewaySpeedList.size() == 0) {
            return hosts.get(0);
        }
        Collections.sort(hosts, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                int i1 = gatewaySpeedList.indexOf(o1);
                int i2 = gatewaySpeedList.indexOf(o2);
                // Hosts missing from the cache rank as Integer.MAX_VALUE and go last, keeping
                // their relative order because the sort is stable. With cache [b, a] and hosts [a,
                // c, b], the list becomes [b, a, c] and b is returned.
                return Integer.compare(i1 < 0 ? Integer.MAX_VALUE : i1, i2 < 0 ? Integer.MAX_VALUE : i2);
            }
        });
        return hosts.get(0);
    }

    public synchronized ArrayList<String> getGatewaySpeedList() {
        return gatewaySpeedList;
    }

    public void initGatewaySpeed() {
        // Replaces the list with the order saved under the same key that
        // testGatewayHostSpeedAndSort writes.
        gatewaySpeedList = KVCacheManager.getInstance().getKVStringArrayList(MASO_GATEWAY_SPEED_CONFIG, new ArrayList<String>());
        for (String str : gatewaySpeedList) {
            MasoLogHelper.d("MasoWaLog", "cached gateway speed:" + str);
        }
    }

    /**
     * 测试网关速度，并排序
     */
    @Deprecated
    public void testGatewayHostSpeedAndSort() {
        List<String> hosts = MagaManager.INSTANCE.fastHostList;
        List<GatewayHostSpeed> speeds = new ArrayList<GatewayHostSpeed>();
        for (int i = 0, len = hosts.size(); i < len; i++) {
            GatewayHostSpeed gatewayHostSpeed = new GatewayHostSpeed();
            String host = hosts.get(i);
            gatewayHostSpeed.setHost(host);
            Socket socket = null;
            try {
                String[] hostPort = host.split("\\:");
                InetSocketAddress addr = null;
                if (hostPort != null && hostPort.length > 1) {
                    addr = new InetSocketAddress(hostPort[0], new Integer(hostPort[1]));
                } else {
                    addr = new InetSocketAddress(host, 80);
                }
                // The time covers opening and closing the connection. Each attempt waits at most 5
                // seconds, and hosts are tried one after another on the calling thread.
                long startTime = System.currentTimeMillis();
                socket = new Socket();
                socket.connect(addr, 5 * 1000);
                socket.close();
                long endTime = System.currentTimeMillis();
                gatewayHostSpeed.setSpeed(endTime - startTime);
            } catch (Throwable e) {
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException e1) {

                    }
                }
                // Any failure, including a port that is not a number, ranks the host at
                // Long.MAX_VALUE, so it sorts after every reachable host.
                gatewayHostSpeed.setSpeed(Long.MAX_VALUE);
                MasoLogHelper.d("MasoWaLog", host + "无法连接...");
            }
            speeds.add(gatewayHostSpeed);
        }

        Collections.sort(speeds, new Comparator<GatewayHostSpeed>() {
            @Override
            public int compare(GatewayHostSpeed o1, GatewayHostSpeed o2) {
                return Long.compare(o1.getSpeed(), o2.getSpeed());
            }
        });
        // Only the list swap and the save hold the lock; the slow probing above runs without it,
        // so getFastHostFromCache is not blocked meanwhile.
        if (speeds.size() > 0) {
            synchronized (this) {
                KVCacheManager kvCacheManager = KVCacheManager.getInstance();
                gatewaySpeedList.clear();
                for (GatewayHostSpeed gatewayHostSpeed : speeds) {
                    MasoLogHelper.d("MasoWaLog", gatewayHostSpeed.getHost() + ",speed:" + gatewayHostSpeed.getSpeed());
                    gatewaySpeedList.add(gatewayHostSpeed.getHost());
                }
                kvCacheManager.putKVStringArrayList(MASO_GATEWAY_SPEED_CONFIG, gatewaySpeedList);
            }
        }
    }

    /**
     * One probe result: the host string and its connect time in milliseconds.
     */
    public static class GatewayHostSpeed {
        public String host;
        public long speed;

        public String getHost() {
            return host;
        }

        public long getSpeed() {
            return speed;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setSpeed(long speed) {
            this.speed = speed;
        }
    }

    /**
     * Holder class, so the single instance is created when getInstance first touches it.
     */
    public static class MASONotifyHolder {
        public static final MASOGatewaySpeedNotify INSTANCE = new MASOGatewaySpeedNotify();
    }

}
