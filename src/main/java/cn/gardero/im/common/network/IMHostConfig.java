/*
 * Supplies per-environment addresses for host descriptors and keeps a shared list of every
 * descriptor that has been loaded. decode turns an encoded address into text. loadConfig builds a
 * built-in table keyed by service name and environment name whenever sHostConfig is empty. It
 * copies the matching service's entries into the host through put, registers the host in
 * HOST_CONFIG, and then restores the environment saved in Prefs through setEnv. Since isRelease
 * returns true, any successfully restored environment name is replaced by ONLINE before setEnv is
 * called.
 */
package cn.gardero.im.common.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.util.Prefs;
import cn.gardero.netadapter.host.NGEnv;

import com.alibaba.fastjson.JSONObject;

import g.b.a.g.a_2;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMHostConfig {

    public static final String TAG = "IMHostConfig";

    /**
     * Copy-on-write lets readers iterate while other threads register hosts. Duplicates are kept
     * out only by the contains check in loadConfig, which relies on the host's equals.
     */
    public static final List<a_2> HOST_CONFIG = new CopyOnWriteArrayList<>();
    /**
     * When this is non-empty, loadConfig skips the built-in table and only registers the host and
     * restores its environment. The string's content is not read in this file.
     */
    public static String sHostConfig;

    /**
     * Only values starting with "aHR0" are decoded; any other value, including null, passes
     * through unchanged. The decoded bytes become a String in the platform default charset. A
     * decode failure is logged, and the input is returned as given.
     */
    public static String decode(String value) {
        try {
            // 有可能本身是域名
            if (!TextUtils.isEmpty(value) && value.startsWith("aHR0")) {
                value = new String(Base64.decode(value, Base64.NO_WRAP));
            }
        } catch (Throwable t) {
            IMLog.e(TAG, t);
        }
        return value;
    }

    public static void loadConfig(final Context context, final a_2 host) {
        JSONObject json = null;
        if (TextUtils.isEmpty(sHostConfig)) {
            // Capacity 5 matches the five service entries added below.
            json = new JSONObject(5);

            JSONObject imServer = new JSONObject();
            imServer.put(NGEnv.ONLINE.name(), "https://im-biz.prod.example");
            imServer.put(NGEnv.PREPARE.name(), "https://im-biz.prod.example");
            imServer.put(NGEnv.TEST.name(), "http://im-biz30.test.example");
            imServer.put(NGEnv.TEST_SANDBOX.name(), "http://im-biz31.test.example");
            json.put("IM-BIZ服务", (Object) imServer);

            imServer = new JSONObject();
            imServer.put(NGEnv.ONLINE.name(), "https://im-log.prod.example");
            imServer.put(NGEnv.PREPARE.name(), "https://im-log.prod.example");
            imServer.put(NGEnv.TEST.name(), "http://im-log30.test.example");
            imServer.put(NGEnv.TEST_SANDBOX.name(), "http://im-log31.test.example");
            json.put("LOG服务", (Object) imServer);

            imServer = new JSONObject();
            imServer.put(NGEnv.ONLINE.name(), "https://im-dispatcher.prod.example");
            imServer.put(NGEnv.PREPARE.name(), "https://im-dispatcher.prod.example");
            imServer.put(NGEnv.TEST.name(), "http://im-dispatcher30.test.example");
            imServer.put(NGEnv.TEST_SANDBOX.name(), "http://im-dispatcher31.test.example");
            json.put("Dispatcher服务", (Object) imServer);

            imServer = new JSONObject();
            imServer.put(NGEnv.ONLINE.name(), "http://im-appser.prod.example");
            imServer.put(NGEnv.PREPARE.name(), "http://im-appser.prod.example");
            imServer.put(NGEnv.TEST.name(), "http://im-appserver30.test.example");
            imServer.put(NGEnv.TEST_SANDBOX.name(), "http://im-appserver31.test.example");
            json.put("APP服务", (Object) imServer);

            imServer = new JSONObject();
            imServer.put(NGEnv.ONLINE.name(), "https://im-paas-zjk.prod.example");
            imServer.put(NGEnv.PREPARE.name(), "https://im-paas.prod.example");
            imServer.put(NGEnv.TEST.name(), "http://im-paas30.test.example");
            imServer.put(NGEnv.TEST_SANDBOX.name(), "http://im-paas31.test.example");
            json.put("IM_PASS", (Object) imServer);

        }
        if (json != null) {
            final Set<Map.Entry<String, Object>> oServer = json.entrySet();
            for (Map.Entry<String, Object> serverEnvDataMap : oServer) {
                // Services are matched by exact name. A host whose name has no entry in the table
                // keeps only its constructor default.
                if (TextUtils.equals(host.getName(), serverEnvDataMap.getKey())) {
                    if (!(serverEnvDataMap.getValue() instanceof JSONObject)) {
                        continue;
                    }
                    final JSONObject serverEnvDataJson = (JSONObject) serverEnvDataMap.getValue();
                    final Set<Map.Entry<String, Object>> oAddress = serverEnvDataJson.entrySet();
                    for (Map.Entry<String, Object> map : oAddress) {
                        // Keys that NGEnv.contains rejects are skipped. String.valueOf turns any
                        // value into text, which put then passes through decode.
                        if (NGEnv.contains(map.getKey())) {
                            host.put(NGEnv.valueOf(map.getKey()), String.valueOf(map.getValue()));
                        }
                    }
                }
            }
        }

        if (!HOST_CONFIG.contains(host)) {
            HOST_CONFIG.add(host);
        }
        // The saved name is looked up under the host name and defaults to the current
        // environment's name. An unrecognized name leaves the environment untouched, and setEnv
        // may still ignore the result if the mode matches or no address exists.
        final String hostEnvName = Prefs.get(host.getName(), host.getEnv().name());
        if (NGEnv.contains(hostEnvName)) {
            NGEnv env = NGEnv.valueOf(hostEnvName);
            if (isRelease()) {
                env = NGEnv.ONLINE;
            }
            host.setEnv(env);
        }
    }

    public static boolean isRelease() {
        return true;
    }
}
