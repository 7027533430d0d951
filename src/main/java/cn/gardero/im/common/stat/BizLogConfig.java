/*
 * Holds per-alias logging limits and sampling rules. They are read from remote config under
 * "<alias>LogConfig" and parsed by parse() over defaults built for "tech" or for any other alias.
 * getInstance caches one config per alias for forbid, which checks an item's action against each
 * LogConfig rule and drops the item if any rule refuses it. The static count and interval getters
 * skip the cache and re-read the config on every call. Each LogConfig samples listed actions by
 * percent: on every call, once a day in memory, or once a day with the draw stored in Prefs.
 */
package cn.gardero.im.common.stat;

import android.os.SystemClock;
import android.text.format.Time;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import cn.gardero.im.common.config.IConfigParser;
import cn.gardero.im.common.config.NGConfig;
import cn.gardero.im.common.ipc.ProcessManager;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.util.Prefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BizLogConfig implements IConfigParser<BizLogConfig>  {
    /**
     * Filled lazily by getInstance. A cached config is returned for the rest of the process, so
     * forbid never sees a later remote change.
     */
    public static final Map<String, BizLogConfig> ALIAS_LOG_CONFIG_MAP = new ConcurrentHashMap<>();

    public String logAlias;
    public   boolean enable = true;
    public   int maxLocalLogCount = 10000;
    public   int logFlushInterval = 10000;
    public   int highPrioritySendInterval = 30000;
    public   int lowPrioritySendInterval = 30000;
    public final List<LogConfig> logConfigs = new ArrayList<>();

    @NonNull
    public static BizLogConfig getInstance(String logAlias) {
        BizLogConfig ret = ALIAS_LOG_CONFIG_MAP.get(logAlias);
        if (ret == null) {
            ret = getBizLogConfig(logAlias);
            ALIAS_LOG_CONFIG_MAP.put(logAlias, ret);
        }
        return ret;
    }

    @NonNull
    public static BizLogConfig getBizLogConfig(String logAlias) {
        // For example, alias "tech" reads the key "techLogConfig".
        String key = String.format("%sLogConfig", logAlias);
        BizLogConfig defaultConfig = new BizLogConfig();
        defaultConfig.buildDefault(logAlias);
        BizLogConfig config = NGConfig.instance().get(key, BizLogConfig.class, defaultConfig);
        // defaultConfig serves both as the fallback passed to NGConfig and as the replacement for
        // a null result, so this method never returns null.
        if (config == null) {
            config = defaultConfig;
        }
        return config;
    }

    public static int getMaxLocalLogCount(String logAlias) {
        int count = 10000;
        BizLogConfig bizLogConfig = getBizLogConfig(logAlias);
        // A disabled config yields the fixed default rather than its own value. For example,
        // enable=false with maxLocalLogCount=500 returns 10000.
        if (bizLogConfig.enable) {
            count = bizLogConfig.maxLocalLogCount;
        }
        return count;
    }

    public static int getLogFlushInterval(String logAlias) {
        int interval = 10000;
        BizLogConfig bizLogConfig = getBizLogConfig(logAlias);
        if (bizLogConfig.enable) {
            interval = bizLogConfig.logFlushInterval;
        }
        return interval;
    }

    public static int getHighPrioritySendInterval(String logAlias) {
        int interval = 30000;
        BizLogConfig bizLogConfig = getBizLogConfig(logAlias);
        // Likewise, 30000 is returned when disabled, even for "tech", whose own default is 45000.
        if (bizLogConfig.enable) {
            interval = bizLogConfig.highPrioritySendInterval;
        }
        return interval;
    }

    public static int getLowPrioritySendInterval(String logAlias) {
        int interval = 30000;
        BizLogConfig bizLogConfig = getBizLogConfig(logAlias);
        if (bizLogConfig.enable) {
            interval = bizLogConfig.lowPrioritySendInterval;
        }
        return interval;
    }

    /**
     * Returns true when the item should be dropped. A null item is always dropped, and a disabled
     * config drops nothing.
     */
    public static boolean forbid(BizLogItem logItem){
        if (logItem == null) {
            return true;
        }
        BizLogConfig bizLogConfig = BizLogConfig.getInstance(logItem.getLogAlias());
        if (bizLogConfig.enable) {
            long startTime = SystemClock.uptimeMillis();
            // A missing "ac_action" value is null here. canUpload turns it into the string "null"
            // through String.valueOf.
            String action = logItem.getValue("ac_action");
            // Rules run in list order, and the first refusal ends the loop. A later rule's daily
            // draw therefore happens only if every earlier rule allowed the action.
            for (LogConfig config : bizLogConfig.logConfigs) {
                if (!config.canUpload(action, bizLogConfig.logAlias)) {
                    IMLog.d("LogConfig", "", bizLogConfig.logAlias, action, SystemClock.uptimeMillis() - startTime);
                    return true;
                }
            }
        }
        return false;
    }

    private void buildDefault(String logAlias) {
        this.logAlias = logAlias;
        // Only "tech" gets the 45000 send intervals; any other alias, null included, gets the stat
        // defaults.
        if ("tech".equals(this.logAlias)) {
            buildTechDefault();
        } else {
            buildStatDefault();
        }
    }

    private void buildStatDefault() {
        this.enable = true;
        this.maxLocalLogCount = 10000;
        this.logFlushInterval = 10000;
        this.highPrioritySendInterval = 30000;
        this.lowPrioritySendInterval = 30000;
    }

    private void buildTechDefault() {
        this.enable = true;
        this.maxLocalLogCount = 10000;
        this.logFlushInterval = 10000;
        this.highPrioritySendInterval = 45000;
        this.lowPrioritySendInterval = 45000;
    }

    @Keep
    public static class LogConfig {
        public static final int STRICT_TYPE_DEVICE = 1;

        public static final int STRICT_TYPE_PROCESS = 2;

        public boolean enable = true;
        /**
         * Compared against a draw of 0 to 99, so 100 or more always passes and 0 or less always
         * fails.
         */
        public int percent = 10;
        public int strictType = 0;
        public Set<String> disableProcess = new HashSet<>();
        public List<String> actions = new ArrayList<>();

        public String ruleName;

        /**
         * Has three values: 0 means not drawn yet, 1 means allowed for the day, -1 means refused
         * for the day.
         */
        public int isAllowToady;

        /**
         * Wall-clock time of the last draw; together with isAllowToady it decides when a new draw
         * is due.
         */
        public long lastStatTime;


        public LogConfig() {

        }

        public LogConfig(String ruleName,int stictType,@NonNull String... actions) {
            this.ruleName = ruleName;
            this.strictType = stictType;
            for (String item : actions) {
                this.actions.add(item);
            }
        }

        private boolean isCare(@NonNull String action) {
            // A disabled rule cares about no action, so canUpload lets every action through.
            if (!enable) {
                return false;
            } else {
                return actions.contains(action);
            }
        }

        public LogConfig actions(@NonNull String... actions) {
            for (String item : actions) {
                this.actions.add(item);
            }
            return this;
        }

        public LogConfig percent(int percent) {
            this.percent = percent;
            return this;
        }

        public LogConfig strictType(int strictType) {
            this.strictType = strictType;
            return this;
        }

        public LogConfig disableProcess(String process) {
            this.disableProcess.add(process);
            return this;
        }

        public boolean canUpload(String action, String logAlias) {
            boolean isCare = isCare(String.valueOf(action));
            if (isCare) {
                String processName = ProcessManager.getInstance().getCurrentProcessName();
                // The current process being listed in disableProcess refuses the action before any
                // sampling happens.
                if (disableProcess.contains(processName)) {
                    return false;
                }
                if (this.strictType == STRICT_TYPE_DEVICE) {
                    // 相关变量初始化放在这里, 避免提前buildRule无法读取数据
                    if (isAllowToady == 0 || lastStatTime == 0) {
                        lastStatTime = Prefs.get(String.format("", "last_stat_time", ruleName), 0l);
                        isAllowToady = Prefs.get(String.format("", "is_allow_today", ruleName), 0);
                        IMLog.d("LogConfig", "", logAlias, ruleName, hashCode(), strictType, lastStatTime, isAllowToady);
                    }
                    // A new draw happens when none is stored or the last one fell on another local
                    // day. With percent 10, a draw of 7 stores 1 and every later call that day
                    // returns true, while a draw of 42 stores -1.
                    if (isAllowToady == 0 || !isToday(lastStatTime)) {
                        Random random = new Random();
                        int randomNum = random.nextInt(100);
                        if (randomNum < percent) {
                            isAllowToady = 1;
                        } else {
                            isAllowToady = -1;
                        }
                        lastStatTime = System.currentTimeMillis();
                        Prefs.put(String.format("", "last_stat_time", ruleName), lastStatTime);
                        Prefs.put(String.format("", "is_allow_today", ruleName), isAllowToady);
                        IMLog.d("LogConfig", "forbid#logAlias:%s#initRule:%s%s#strictType:%s#lastStatTime:%s isAllowToady:%s", logAlias, ruleName, hashCode(), strictType, lastStatTime, isAllowToady);
                    }
                    return isAllowToady == 1 ? true : false;
                } else if (this.strictType == STRICT_TYPE_PROCESS) {
                    // The same daily draw as DEVICE, but held only in this instance's fields, so a
                    // fresh instance starts from 0 and draws again.
                    if (isAllowToady == 0 || !isToday(lastStatTime)) {
                        Random random = new Random();
                        int randomNum = random.nextInt(100);
                        if (randomNum < percent) {
                            isAllowToady = 1;
                        } else {
                            isAllowToady = -1;
                        }
                        lastStatTime = System.currentTimeMillis();
                        IMLog.d("LogConfig", "forbid#logAlias:%s#initRule:%s%s#strictType:%s#lastStatTime:%s isAllowToady:%s", logAlias, ruleName, hashCode(), strictType, lastStatTime, isAllowToady);
                    }
                    return isAllowToady == 1 ? true : false;
                } else if (percent > 0) {
                    Random random = new Random();
                    int randomNum = random.nextInt(100);
                    return randomNum < percent ? true : false;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        }

        private boolean isToday(long timestamp) {
            return isSameDay(timestamp, System.currentTimeMillis());
        }

        /**
         * Compares year, month and day in the local time zone, so a draw made before local
         * midnight is due again after it.
         */
        private boolean isSameDay(long time1, long time2) {
            Time time = new Time();
            time.set(time1);
            int year = time.year;
            int month = time.month;
            int monthDay = time.monthDay;
            time.set(time2);
            return year == time.year && month == time.month && monthDay == time.monthDay;
        }
    }

    /**
     * Overwrites this object's fields from the JSON, keeps the current value for any missing key,
     * and returns this; logAlias is never read from data. For example, {"enable":false} changes
     * only enable. The rules are replaced wholesale only when a logConfigs array is present, and
     * an empty array clears them.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    @Override
    public BizLogConfig parse(JSONObject data) {
        boolean enable = this.enable;
        if (data.containsKey("enable")) {
            enable = data.getBooleanValue("enable");
        }
        this.enable = enable;

        int maxLocalLogCount = this.maxLocalLogCount;
        if (data.containsKey("maxLocalLogCount")) {
            maxLocalLogCount = data.getIntValue("maxLocalLogCount");
        }
        this.maxLocalLogCount = maxLocalLogCount;

        int logFlushInterval = this.logFlushInterval;
        if (data.containsKey("logFlushInterval")) {
            logFlushInterval = data.getIntValue("logFlushInterval");
        }
        this.logFlushInterval = logFlushInterval;

        int highPrioritySendInterval = this.highPrioritySendInterval;
        if (data.containsKey("highPrioritySendInterval")) {
            highPrioritySendInterval = data.getIntValue("highPrioritySendInterval");
        }
        this.highPrioritySendInterval = highPrioritySendInterval;

        int lowPrioritySendInterval = this.lowPrioritySendInterval;
        if (data.containsKey("lowPrioritySendInterval")) {
            lowPrioritySendInterval = data.getIntValue("lowPrioritySendInterval");
        }
        this.lowPrioritySendInterval = lowPrioritySendInterval;

        JSONArray array = data.getJSONArray("logConfigs");
        if (array != null) {
            List<LogConfig> logConfigs = JSON.parseArray(array.toJSONString(), LogConfig.class);
            if(logConfigs != null){
                this.logConfigs.clear();
                this.logConfigs.addAll(logConfigs);
            }
        }
        return this;
    }
}
