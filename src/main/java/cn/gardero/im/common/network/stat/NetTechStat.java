/*
 * Reports request timing events to the "request_analysis" business log, for APIs chosen by a
 * config read once when the singleton is built. Each public async method queues work onto a
 * single-thread executor with an unbounded queue. A request's start task therefore runs before its
 * success or failure task whenever it was submitted first. The start step hands the request a
 * sampling value and an uptime timestamp. The later steps log only when request.b_5() is true, and
 * every step rechecks the API filter.
 */
package cn.gardero.im.common.network.stat;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.gardero.im.common.config.NGConfig;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.stat.IMBizLogBuilder;

import g.b.a.h.a_2;
import g.b.a.h.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetTechStat implements INetTechStat {

    public static final String TAG = "NetTechStat";
    @SuppressWarnings("FieldCanBeLocal")
    public final NetTechStatConfig NET_TECH_STAT_CONFIG = new NetTechStatConfig();
    public static final String STEP_START = "start";
    public static final String STEP_SUCCESS = "success";
    public static final String STEP_FAILURE = "failure";
    /**
     * One worker and no queue bound: tasks never run in parallel and are never rejected for
     * capacity.
     */
    public final Executor mExecutor = new ThreadPoolExecutor(1, 1, 0L,
        TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>());

    /**
     * The request fields always go in. cost_time, code and message are added only when a response
     * exists, and cost_time is the current uptimeMillis minus request.a_9() on the clock
     * statRequestStart passes to the request.
     */
    private Map<String, String> getAnInfo(a_2 request, @Nullable b response) {
        Map<String, String> anInfo = new HashMap<>(5);
        anInfo.put("k4", String.valueOf(request.c_3()));
        anInfo.put("k5", String.valueOf(request.a()));
        anInfo.put("k6", request.d());

        if (response != null) {
            anInfo.put("cost_time", String.valueOf(SystemClock.uptimeMillis() - request.a_9()));
            anInfo.put("code", String.valueOf(response.a_7()));
            anInfo.put("message", response.a_6().a_5());
        }
        return anInfo;
    }

    private String getApi(a_2 request) {
        // Falls back to request.e() when b() is null or empty, and that string is what both API
        // lists are matched against.
        return TextUtils.isEmpty(request.b()) ? request.e() : request.b();
    }

    public static NetTechStat getInstance() {
        return SingleHolder.INSTANCE;
    }

    /**
     * A disabled config or an excluded API returns false first. In black mode monitorApiList
     * blocks and in white mode it admits: with mode 0 and list [x], API x passes and y does not,
     * while mode 1 gives the reverse.
     */
    private boolean isCare(a_2 request) {
        if (request == null) {
            return false;
        }
        if (!(NET_TECH_STAT_CONFIG.enable && !NET_TECH_STAT_CONFIG.excludeApiList.contains(getApi(request)))) {
            return false;
        }
        if (NET_TECH_STAT_CONFIG.mode == NetTechStatConfig.MODE_BLACK) {
            return !NET_TECH_STAT_CONFIG.monitorApiList.contains(getApi(request));
        } else {
            return NET_TECH_STAT_CONFIG.monitorApiList.contains(getApi(request));
        }
    }

    private void statApiCostTime(a_2 request, String step,
                                 @Nullable b response) {
        final Map<String, String> anInfo = getAnInfo(request, response);
        IMBizLogBuilder.make("request_analysis").put("k1", request.b_4())
            .put("k2", getApi(request)).put("k3", step).put(anInfo)
            .commit();
    }

    private void statRequestFailure(a_2 request, b response) {
        if (isCare(request) && request.b_5()) {
            statApiCostTime(request, STEP_FAILURE, response);
        }
    }

    private void statRequestStart(a_2 request) {
        if (isCare(request)) {
            // nextInt(100) yields 0 to 99, so percentage 100 gives true for every request, 30 for
            // about three in ten, and 0 for none.
            request.a(new Random().nextInt(100) < NET_TECH_STAT_CONFIG.percentage);
            request.a(SystemClock.uptimeMillis());
            if (request.b_5()) {
                statApiCostTime(request, STEP_START, null);
            }
        }
    }

    private void statRequestSuccess(a_2 request, b response) {
        if (isCare(request) && request.b_5()) {
            statApiCostTime(request, STEP_SUCCESS, response);
        }
    }
    @Override
    public void statRequestFailureAsync(final a_2 request, final b response) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                statRequestFailure(request, response);
            }
        });
    }
    @Override
    public void statRequestStartAsync(final a_2 request) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                statRequestStart(request);
            }
        });
    }
    @Override
    public void statRequestSuccessAsync(final a_2 request, final b response) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                statRequestSuccess(request, response);
            }
        });
    }

    public static class SingleHolder {
        public static final NetTechStat INSTANCE = new NetTechStat();
    }

    public static class NetTechStatConfig implements IConfigParser<NetTechStatConfig> {

        public static int MODE_WHITE = 0;
        public static int MODE_BLACK = 1;

        public int mode = MODE_BLACK;
        public boolean enable = true;
        public int percentage = 100;
        public final List<String> monitorApiList = new ArrayList<>();
        public final List<String> excludeApiList = new ArrayList<>();

        /**
         * The four log-upload APIs are excluded by default; parse adds configured entries to them
         * rather than replacing them.
         */
        public NetTechStatConfig() {
            excludeApiList.add("cs/app/log.addOffTimeLog");
            excludeApiList.add("cs/app/log.addRealTimeLog");
            excludeApiList.add("cs/app/log.addTechOffTimeLog");
            excludeApiList.add("cs/app/log.addTechRealTimeLog");
        }

        @Override
        public NetTechStatConfig parse(Object object) {
            if (object instanceof JSONObject) {
                JSONObject jsonObj = (JSONObject) object;
                // Keys absent from the JSON restore defaults, not the previous values.
                // monitorApiList is cleared only when its array is present, so omitting it keeps
                // the old list.
                this.mode = jsonObj.optInt("mode", MODE_BLACK);
                this.enable = jsonObj.optBoolean("enable", true);
                this.percentage = jsonObj.optInt("percentage", 100);
                JSONArray monitorApiArr = jsonObj.optJSONArray("monitorApiList");
                if (monitorApiArr != null) {
                    this.monitorApiList.clear();
                    int len = monitorApiArr.length();
                    for (int i = 0; i < len; i++) {
                        String api = monitorApiArr.optString(i);
                        this.monitorApiList.add(api);
                    }
                }

                JSONArray excludeApiArr = jsonObj.optJSONArray("excludeApiList");
                if (excludeApiArr != null) {
                    int len = excludeApiArr.length();
                    for (int i = 0; i < len; i++) {
                        String api = excludeApiArr.optString(i);
                        this.excludeApiList.add(api);
                    }
                }
            }
            return this;
        }
    }

    /**
     * Config is read once here; empty or unparsable text leaves the built-in defaults, and parse
     * errors are only logged.
     */
    private NetTechStat() {
        final String netTechStatConfig = NGConfig.instance().get("net_tech_stat_config", "");
        if (!TextUtils.isEmpty(netTechStatConfig)) {
            try {
                NET_TECH_STAT_CONFIG.parse(new JSONObject(netTechStatConfig));
            } catch (Throwable e) {
                IMLog.e(TAG, e);
            }
        }
    }

    public interface IConfigParser<T> {

        T parse(Object object);

    }

}
