/*
 * Routes ACCS push payloads to subscribers registered per service id, gated by a config switch
 * loaded once in the constructor. onData rejects the message when the switch is off, when fastjson
 * cannot parse the bytes into an AccsMessageEntry, when the result is null, or when its global
 * expiry has passed. Otherwise it takes the read lock on the shared listeners map and hands the
 * entry's data to the first live subscriber whose instance id matches. Almost every outcome after
 * the switch check ends in track, which sends buildTrackArgs to EventTracker; an empty instance id
 * is the one exit with no event.
 */
package com.r2.diablo.arch.powerpage.core.accs;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.r2.diablo.arch.powerpage.core.common.utils.UnifyLog;
import com.taobao.accs.base.TaoBaseService;
import com.taobao.android.AliConfigInterface;

import common.powerpage.arch.core.service.support.EventTracker;
import common.powerpage.arch.core.service.support.accs.AccsSubscriber;
import common.powerpage.arch.core.service.support.monitor.UltronMonitor;
import common.ultron.core.ConfigProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import mtopsdk.mtop.global.SDKUtils;

/**
 * Accs manager.
 *
 */
public class AccsManager {

    /**
     * Checked at the top of each AccsManager method: when AndroidInstantRuntime.support accepts
     * the method's key, ipc$dispatch receives this and the arguments, any result is cast and
     * returned, and the body below is skipped.
     */
    public static transient IpChange $ipChange;
    /**
     * Guards listeners; onData holds only the read lock across lookup and delivery, so several
     * deliveries can run concurrently.
     */
    public ReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Service id to subscriber list; WeakReference lets a collected subscriber turn into null,
     * which onData skips without removing the entry from the list.
     */
    public Map<String, List<WeakReference<AccsSubscriber>>> listeners = new HashMap<>();
    /**
     * add accs switch.
     */
    public boolean enabled = true;

    /**
     * Field initializers run first, so enabled is already true here, and it stays true if
     * loadSwitch finds no config interface.
     */
    public AccsManager() {
        loadSwitch();
    }

    /**
     * Any Throwable from building the arguments or committing the event is dropped, so tracking
     * cannot break onData, including the call in its finally block.
     */
    public final void track(AccsMessageEntry messageEntry, boolean expired) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1904843092")) {
            ipChange.ipc$dispatch("-1904843092", new Object[]{this, messageEntry, expired});
            return;
        }
        try {
            EventTracker.getInstance().commitEvent("Ultron", "19999",
                    "ultron_accs_data_arrival", null, null, buildTrackArgs(messageEntry, expired));
        } catch (Throwable t) {
            //do nothing
        }
    }

    /**
     * Builds a flat key/value array of six pairs, twelve strings in all. For example, an expired
     * entry gives "isExpired","true","instanceId",id,… ending with the current wall-clock millis.
     */
    public final String[] buildTrackArgs(AccsMessageEntry msgEntry, boolean expired) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1016350663")) {
            return (String[]) ipChange.ipc$dispatch("1016350663", new Object[]{this, msgEntry, expired});
        }
        if (msgEntry != null) {
            // instanceId and bizId can still be null here when the entry has no global, while
            // expires and requestTime then read as "0".
            return new String[]{
                    "isExpired", String.valueOf(expired),
                    "instanceId", msgEntry.getInstanceId(),
                    "expires", String.valueOf(msgEntry.getExpires()),
                    "requestTime", String.valueOf(msgEntry.getRequestTime()),
                    "bizId", msgEntry.getBizId(),
                    "currentTimestamp", String.valueOf(System.currentTimeMillis())
            };
        }
        // With a null entry (parse failure or null parse result) the event is committed with null
        // arguments.
        return null;
    }

    public final void loadSwitch() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "549070724")) {
            ipChange.ipc$dispatch("549070724", new Object[]{this});
            return;
        }
        // The config value defaults to "true", and TextUtils.equals compares it case-sensitively,
        // so only the exact string "true" enables delivery; "TRUE" or "1" disables it.
        AliConfigInterface configInterface = ConfigProvider.getConfigInterface();
        if (null != configInterface) {
            enabled = TextUtils.equals(configInterface.getConfig("ultron_switch", "ultron_accs_open", Boolean.TRUE.toString()), Boolean.TRUE.toString());
        }
    }

    /**
     * The type Accs message entry.
     */
    @Keep
    public static class AccsMessageEntry {
        public static transient IpChange $ipChange;

        /**
         * Payload handed to the matching subscriber's onReceive.
         */
        public JSONObject data;

        /**
         * Holds the routing and expiry metadata; every delegating getter below tolerates it being
         * null.
         */
        public Global global;

        /**
         * The type Global.
         */
        @Keep
        public static class Global {
            public static transient IpChange $ipChange;

            /**
             * Compared with AccsSubscriber.getInstanceId to pick the receiver.
             */
            public String instanceId;

            /**
             * Absolute cutoff in milliseconds, checked against SDKUtils.getCorrectionTimeMillis in
             * isValid.
             */
            public long expires;


            /**
             * Only reported in tracking arguments; it plays no part in validity or routing.
             */
            public long requestTime;

            public String getBizId() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-914749314")) {
                    return (String) ipChange.ipc$dispatch("-914749314", new Object[]{this});
                }
                return bizId;
            }

            public void setBizId(String bizId) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-96057416")) {
                    ipChange.ipc$dispatch("-96057416", new Object[]{this, bizId});
                    return;
                }
                this.bizId = bizId;
            }

            public String bizId;

            /**
             * Gets instance id.
             *
             * @return the instance id
             */
            public String getInstanceId() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1183643306")) {
                    return (String) ipChange.ipc$dispatch("-1183643306", new Object[]{this});
                }
                return instanceId;
            }

            /**
             * Sets instance id.
             *
             * @param instanceId the instance id
             */
            public void setInstanceId(String instanceId) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-148120248")) {
                    ipChange.ipc$dispatch("-148120248", new Object[]{this, instanceId});
                    return;
                }
                this.instanceId = instanceId;
            }

            /**
             * Gets expires.
             *
             * @return the expires
             */
            public long getExpires() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-868395472")) {
                    return (Long) ipChange.ipc$dispatch("-868395472", new Object[]{this});
                }
                return expires;
            }

            /**
             * Sets expires.
             *
             * @param expires the expires
             */
            public void setExpires(long expires) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1372806012")) {
                    ipChange.ipc$dispatch("1372806012", new Object[]{this, expires});
                    return;
                }
                this.expires = expires;
            }

            /**
             * Gets request time.
             *
             * @return the request time
             */
            public long getRequestTime() {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "-1912399640")) {
                    return (Long) ipChange.ipc$dispatch("-1912399640", new Object[]{this});
                }
                return requestTime;
            }

            /**
             * Sets request time.
             *
             * @param requestTime the request time
             */
            public void setRequestTime(long requestTime) {
                IpChange ipChange = $ipChange;
                if (AndroidInstantRuntime.support(ipChange, "1765217732")) {
                    ipChange.ipc$dispatch("1765217732", new Object[]{this, requestTime});
                    return;
                }
                this.requestTime = requestTime;
            }


        }

        /**
         * Gets data.
         *
         * @return the data
         */
        public JSONObject getData() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1072018837")) {
                return (JSONObject) ipChange.ipc$dispatch("-1072018837", new Object[]{this});
            }
            return data;
        }

        /**
         * Sets data.
         *
         * @param data the data
         */
        public void setData(JSONObject data) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "1633138193")) {
                ipChange.ipc$dispatch("1633138193", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        /**
         * Gets global.
         *
         * @return the global
         */
        public Global getGlobal() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-276252594")) {
                return (Global) ipChange.ipc$dispatch("-276252594", new Object[]{this});
            }
            return global;
        }

        /**
         * Sets global.
         *
         * @param global the global
         */
        public void setGlobal(Global global) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "1254208336")) {
                ipChange.ipc$dispatch("1254208336", new Object[]{this, global});
                return;
            }
            this.global = global;
        }

        /**
         * Is valid boolean.
         *
         * @return the boolean
         */
        public boolean isValid() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-1161716419")) {
                return (Boolean) ipChange.ipc$dispatch("-1161716419", new Object[]{this});
            }
            // The expiry is inclusive: with expires 1000, a corrected time of 1000 is still valid
            // and 1001 is not. A missing global is always invalid.
            return global != null && global.expires >= SDKUtils.getCorrectionTimeMillis();

        }

        /**
         * Gets instance id.
         *
         * @return the instance id
         */
        @Nullable
        public String getInstanceId() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-378190181")) {
                return (String) ipChange.ipc$dispatch("-378190181", new Object[]{this});
            }
            return global == null ? null : global.getInstanceId();

        }

        /**
         * Gets expires.
         *
         * @return the expires
         */
        public long getExpires() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-811784203")) {
                return (Long) ipChange.ipc$dispatch("-811784203", new Object[]{this});
            }
            // A missing global reports 0 for expires, and likewise for requestTime below.
            return global == null ? 0 : global.getExpires();
        }

        /**
         * Gets request time.
         *
         * @return the request time
         */
        public long getRequestTime() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "1441431597")) {
                return (Long) ipChange.ipc$dispatch("1441431597", new Object[]{this});
            }
            return global == null ? 0 : global.getRequestTime();
        }

        public String getBizId() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "1738396697")) {
                return (String) ipChange.ipc$dispatch("1738396697", new Object[]{this});
            }
            return global == null ? null : global.getBizId();
        }
    }

    /**
     * Holder idiom: INSTANCE is built once, when this class is first initialized by a getInstance
     * call, and that construction runs loadSwitch.
     */
    public static class SingletonHolder {

        public static final AccsManager INSTANCE = new AccsManager();

        /**
         * Gets instance.
         *
         * @return the instance
         */
        public static AccsManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static AccsManager getInstance() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1728728901")) {
            return (AccsManager) ipChange.ipc$dispatch("-1728728901", new Object[0]);
        }
        return SingletonHolder.getInstance();
    }

    public void onData(String serviceId, String userIds, String dataId, byte[] message, TaoBaseService.ExtraInfo extraInfo) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1457535937")) {
            ipChange.ipc$dispatch("1457535937", new Object[]{this, serviceId, userIds, dataId, message, extraInfo});
            return;
        }
        // The switch is read only at construction, so a config change does not reach an instance
        // that already exists.
        if (!enabled) {
            UnifyLog.error("AccsManager", "accs is not open when onData.");
            return;
        }
        AccsMessageEntry messageEntry = null;
        // On parse failure the catch block records one track event and returns before the null
        // check below.
        try {
            messageEntry = JSON.parseObject(message, AccsMessageEntry.class);
        } catch (Throwable e) {
            UnifyLog.errors("AccsManager", new String[]{"uncaught exception when accs onData callback.", e.getMessage()});
            track(null, false);
            Map<String, String> pair = new HashMap<>(2);
            pair.put("dataId", dataId);
            pair.put("data", message == null ? "null" : new String(message));
            UltronMonitor.commitFailure("ULTRON_ACCS", "ULTRON_ACCS",
                    "ultron_container", serviceId, pair,
                    "accs_parse_error", "parse accs json error.");
            return;
        }
        // A payload such as the JSON literal null can parse to null without throwing.
        if (null == messageEntry) {
            UnifyLog.error("AccsManager", "messageEntry is null and return.");
            track(null, false);
            return;
        }

        if (!messageEntry.isValid()) {
            UnifyLog.error("AccsManager", "messageEntry is not valid.");
            // Tracked with expired=true and also reported as a failure carrying the dataId and the
            // raw payload text.
            track(messageEntry, true);
            Map<String, String> pair = new HashMap<>(2);
            pair.put("dataId", dataId);
            pair.put("data", message == null ? "null" : new String(message));
            UltronMonitor.commitFailure("ULTRON_ACCS", "ULTRON_ACCS",
                    "ultron_container", serviceId, pair,
                    "accs_message_is_valid", "parse accs is valid.");
            return;
        }

        String id = messageEntry.getInstanceId();
        // Without an instance id nothing can be routed, so this exit returns silently without
        // logging or tracking.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        lock.readLock().lock();
        try {
            // An unknown service id yields null and the loop is skipped, but the finally block
            // still tracks the entry.
            List<WeakReference<AccsSubscriber>> subscriberList = listeners.get(serviceId);
            if (subscriberList != null) {
                for (WeakReference<AccsSubscriber> next : subscriberList) {
                    if (next != null && next.get() != null) {
                        AccsSubscriber subscriber = next.get();
                        // Only the first matching live subscriber receives the data; the break
                        // leaves any later subscribers with the same id unnotified.
                        if (subscriber != null && TextUtils.equals(next.get().getInstanceId(), id)) {
                            subscriber.onReceive(messageEntry.getData());
                            break;
                        }
                    }

                }
            }
        } catch (Throwable e) {
            // Failures inside a subscriber's onReceive land here and are reported under the
            // "AccsManager#unbind" label.
            UnifyLog.errors("AccsManager", new String[]{"uncaught exception when unbind accs.", e.getMessage()});
            UltronMonitor.commitException("AccsManager", "AccsManager#unbind", e);
        } finally {
            // Runs whether delivery succeeded, found nobody, or threw, and it runs before the
            // unlock, so the event is committed while the read lock is still held.
            track(messageEntry, false);
            lock.readLock().unlock();
        }
    }
}
