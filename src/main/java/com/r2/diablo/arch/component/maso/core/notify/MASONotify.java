/*
 * Hands out gateway hosts in turn from a list the caller sets, either as a list or as one
 * comma-separated string. getHost returns the next entry, wraps around at the end, and reloads
 * from the init config's domain when no host is known. The class also forwards account changes to
 * MagaManager and keeps a WA enable flag.
 */
package com.r2.diablo.arch.component.maso.core.notify;

import com.r2.diablo.arch.component.maso.core.InitConfig;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.gallafen.commonlibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回的host:上层传递的host列表，每次轮询获取一个Host返回。
 * <p>
 * 如果host为空，将使用InitConfig中的域名重新初始化。
 */
public class MASONotify {

    private MASONotify() {
    }

    public String host;
    public ArrayList<String> hostList = new ArrayList<>();
    /**
     * getHost wraps hostListIndex back to 0 when it reaches this count.
     */
    public int hostListCount = 0;
    public int hostListIndex = 0;
    public boolean isEnableWA = true;

    public static MASONotify getInstance() {
        return MASONotifyHolder.INSTANCE;
    }

    public synchronized void initParams(List<String> hosts) {
        // An empty list is ignored and the current hosts stay. Otherwise the list is copied, its
        // first entry becomes host, and rotation restarts from it.
        if (hosts.size() <= 0) {
            return;
        }
        if (hosts.size() > 1) {
            host = hosts.get(0);
            hostListIndex = 0;
            synchronized (hostList) {
                hostList.clear();
                hostList.addAll(hosts);
                hostListCount = hosts.size();
            }
            return;
        }
        host = hosts.get(0);
        hostListIndex = 0;
        synchronized (hostList) {
            hostList.clear();
            hostList.addAll(hosts);
            hostListCount = hosts.size();
        }
    }

    public boolean isEnableWA() {
        return isEnableWA;
    }

    public void onAccountStatusChanged(long uid, String ast) {
        MagaManager.INSTANCE.updateUid(uid);
        // A null token is stored as an empty string.
        MagaManager.INSTANCE.ast = ast == null ? "" : ast;
    }

    public void setEnableWA(boolean isEnableWA) {
        this.isEnableWA = isEnableWA;
    }

    public synchronized void initParams(String value) {
        if (StringUtils.isEmpty(value)) return;
        // "a,b,c" gives hostList [a, b, c] with host a; a string with no comma becomes a one-entry
        // list.
        String[] values = value.split(",");
        if (values.length <= 1) {
            synchronized (hostList) {
                hostList.clear();
                hostList.add(value);
                hostListCount = 1;
                hostListIndex = 0;
                host = value;
            }
            return;
        }
        synchronized (hostList) {
            hostList.clear();
            hostListCount = 0;
            for (String str : values) {
                hostList.add(str);
                hostListCount++;
            }
            host = hostList.get(0);
            hostListIndex = 0;
        }
    }

    public synchronized String getHost() {
        String temp;
        // With [a, b, c], successive calls return a, b, c, a. An empty list leaves host unchanged.
        if (hostList != null && hostListIndex < hostList.size()) {
            temp = hostList.get(hostListIndex);
            if (temp != null) {
                host = temp;
            }
            hostListIndex++;
        }
        if (hostListIndex >= hostListCount) {
            hostListIndex = 0;
        }
        // The nested initParams call works because it locks the same monitor the caller already
        // holds. After the reload the index is 0, so the first entry is returned now and again on
        // the next call.
        if (StringUtils.isEmpty(host)) {
            InitConfig initConfig = MagaManager.INSTANCE.getInitConfig();
            if (initConfig != null) {
                initParams(initConfig.getMagaDomain());
            }
        }
        return host;
    }

    public static class MASONotifyHolder {
        public static final MASONotify INSTANCE = new MASONotify();
    }

}
