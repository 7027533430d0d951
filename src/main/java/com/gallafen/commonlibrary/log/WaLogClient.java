/*
 * Decides per action whether a stat event may be sent, and if so hands it to WaEntry.statEv.
 * initRegulatorConfig caches each point's switch, minimum version, sample rate and daily cap in
 * one private preferences file. checkSample reads those rules back in that order and keeps a daily
 * count in the same file. The nested TimeCounter keeps start times in a static map and sends each
 * elapsed time through the same check.
 */
package com.gallafen.commonlibrary.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.bean.StatisticsRegulator;
import com.gallafen.commonlibrary.utils.AppInfoUtil;
import com.gallafen.commonlibrary.utils.IdGenerator;
import com.gallafen.commonlibrary.utils.LiteMapUtil;
import com.gallafen.commonlibrary.utils.TimeUtil;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaLogClient {

    private static final String TAG = "WaLogClient";

    private static final int TYPE_START = 1;
    private static final int TYPE_END = 2;

    /**
     * Preference keys are the action plus a suffix. Action "play" uses "play_switch",
     * "play_count", "play_max_sample", "play_versions", "play_sample_rate" and, because
     * SP_KEY_DATE has no leading underscore, "playsp_key_date".
     */
    private static final String SWITCH = "_switch";

    private static final String COUNT = "_count";

    private static final String MAX_SAMPLE = "_max_sample";

    private static final String VERSIONS = "_versions";

    private static final String SAMPLE_RATE = "_sample_rate";

    /**
     * Date key suffix; each action keeps its own date.
     */
    private static final String SP_KEY_DATE = "sp_key_date";

    private static final String SP_FILE_POINT_SIMPLE = "sp_file_point_simple";

    /**
     * Opened lazily, with the Context of whichever of saveRegulator or checkSample runs first.
     */
    private static SharedPreferences mSharedPreference;


    /**
     * 启动、初始化时调用，用于缓存版本过滤信息、采样率信息
     */
    public static void initRegulatorConfig(Context context, StatisticsRegulator regulator) {
        if (regulator != null) {
            saveRegulator(context, regulator);
        }
    }

    /**
     * 缓存版本过滤信息、采样率信息
     */
    private static void saveRegulator(Context context, StatisticsRegulator regulators) {
        if (mSharedPreference == null) {
            mSharedPreference = context.getSharedPreferences(SP_FILE_POINT_SIMPLE, Context.MODE_PRIVATE);
        }
        // A null list writes nothing. A point's rules apply only when its getPoint() equals the
        // action later passed to checkSample.
        final List<StatisticsRegulator.Regulator> list = regulators.getPointList();
        if (list != null) {
            SharedPreferences.Editor editor = mSharedPreference.edit();
            for (StatisticsRegulator.Regulator regulator : list) {
                String versions = regulator.getVersions();
                // An empty versions string is not written, so a filter saved earlier for the same
                // point stays in force.
                if (!TextUtils.isEmpty(versions)) {
                    editor.putString(regulator.getPoint() + VERSIONS, regulator.getVersions());
                }
                editor.putBoolean(regulator.getPoint() + SWITCH, regulator.isOpen());
                editor.putInt(regulator.getPoint() + MAX_SAMPLE, regulator.getMaxSample());
                editor.putInt(regulator.getPoint() + SAMPLE_RATE, regulator.getSampleRate());
            }
            editor.commit();
        }
    }

    /**
     * 根据版本过滤、采样率规则判断此次埋点是否放弃
     */
    private static boolean checkSample(Context context, String action) {
        // Returns true to send; the switch, version, sample-rate and daily-cap checks run in that
        // order. A point with no stored switch counts as open.
        boolean isSimple = true;
        if (mSharedPreference == null) {
            mSharedPreference = context.getSharedPreferences(SP_FILE_POINT_SIMPLE, Context.MODE_PRIVATE);
        }
        // 开关校验
        boolean pointOpen = mSharedPreference.getBoolean(action + SWITCH, true);
        if (!pointOpen) {
            isSimple = false;
            LogUtil.d(TAG, action + ":埋点开关关闭,放弃埋点");
            return isSimple;
        }
        // 版本过滤
        String versions = mSharedPreference.getString(action + VERSIONS, "");
        if (!TextUtils.isEmpty(versions)) {
            // Only the first comma-separated value is used, as a minimum version code. With
            // "120,130", version code 118 drops the event and 125 continues. A string of only
            // commas splits to an empty array and skips this check; a non-numeric first value
            // drops the event.
            String[] arr = versions.split(",");
            try {
                if (arr.length >= 1) {
                    int version = Integer.parseInt(arr[0]);
                    int appVersion = AppInfoUtil.getVersionCode(context);
                    if (version > appVersion) {
                        isSimple = false;
                        LogUtil.d(TAG, action + ":版本过滤,放弃埋点");
                        return isSimple;
                    }
                }
            } catch (Exception e) {
                LogUtil.e(context, e);
                isSimple = false;
                LogUtil.d(TAG, action + ":版本过滤,放弃埋点");
                return isSimple;
            }
        }
        // 采样率校验
        int rate = mSharedPreference.getInt(action + SAMPLE_RATE, 0);
        // For a non-negative id, random lies in 0..99 and the event passes when random <= rate.
        // Rate 30 keeps 31 of 100 values, and an action with no stored rate passes only at 0. A
        // negative id leaves a negative remainder, which passes any rate of 0 or more.
        int random = IdGenerator.getIntId() % 100;
        if (random > rate) {
            // 根据采样率规则未命中,放弃埋点
            isSimple = false;
            LogUtil.d(TAG, action + ":根据采样率规则未命中,放弃埋点");
        } else {
            // 按日计数
            String date = TimeUtil.getDateTimeString("yyyyMMdd");
            String preDate = mSharedPreference.getString(action + SP_KEY_DATE, "");
            String simpleCountKey = action + COUNT;
            if (date.equals(preDate)) {
                // 当日埋点不是首次
                int count = mSharedPreference.getInt(simpleCountKey, 0);
                int maxSimple = mSharedPreference.getInt(action + MAX_SAMPLE, 0);
                // A cap of 0 means no limit and leaves the count untouched.
                if (maxSimple == 0) {
                    // 阙值为0,不受控,继续上报埋点
                    isSimple = true;
                } else {
                    // 控制
                    if (count < maxSimple) {
                        count++;
                        mSharedPreference.edit().putInt(simpleCountKey, count).commit();
                        isSimple = true;
                        LogUtil.d(TAG, action + ":当天第" + count + "次上报");
                    } else {
                        // 达到阙值,放弃埋点
                        isSimple = false;
                        LogUtil.d(TAG, action + ":埋点到达样本阀值,放弃埋点");
                    }
                }
            } else {
                // 当天首次上报
                isSimple = true;
                LogUtil.d(TAG, action + ":当天首次上报");
                // The day's first report is sent without reading the cap.
                mSharedPreference.edit().putString(action + SP_KEY_DATE, date).commit();
                mSharedPreference.edit().putInt(simpleCountKey, 1).commit();
            }
        }
        return isSimple;
    }


    public static void statEv(Context context, String scope, WaBodyBuilder
            waBodyBuilder, String action) {
        // The action is set on waBodyBuilder only when the check passes, so a dropped event leaves
        // the builder as it was.
        if (checkSample(context, action))
            WaEntry.statEv(scope, waBodyBuilder.buildEventAction(action));
    }

    public static class TimeCounter {

        private static boolean open;
        private static Map<String, Long> points;

        static {
            fixHelper.fixfunc(new int[]{4517, 1});
            initState();
        }

        static void initState() {
            open = true;
            points = new LiteMapUtil<String, Long>().getLiteMap();
        }

        public native void setSwitch(boolean open);

        public static void start(String module, String actoin) {
            // Module and action are joined with no separator, so ("ab","c") and ("a","bc") share a
            // key. end with an empty key rebuilds the same string from its module and action.
            start(module + actoin);
        }

        public static void start(String key) {
            LogUtil.d(TAG, "start:" + key);
            setPoints(null, WaLogClient.TYPE_START, null, null, null, null, key);
        }

        private static void startPoint(String key) {
            // While closed, a start clears every pending start, so none of them can produce a
            // duration later.
            if (!open) {
                points.clear();
                return;
            }
            points.put(key, System.currentTimeMillis());
        }

        public static void end(Context context, String scope, String module, String action) {
            end(context, scope, module, action, new HashMap<String, String>());
        }

        public static void end(Context ctx, String scope, String module, String action, HashMap<String, String> param) {
            end(ctx, scope, module, action, param, null);
        }

        public static void end(Context context, String scope, String module, String action, String key) {
            end(context, scope, module, action, null, key);
        }

        public static void end(Context ctx, String scope, String module, String action, HashMap<String, String> param, String key) {
            // setPoints names its parameters action, pageName and contentId, yet here it receives
            // scope, module and action. It passes them on to endPoint as scope, category and
            // action.
            setPoints(ctx, WaLogClient.TYPE_END, scope, module, action, param, key);
        }

        private static void endPoint(Context ctx, String scope, String category, String action, HashMap<String, String> param, String key) {
            LogUtil.d(TAG, "end:" + key);
            try {
                if (!open) return;

                Long start = null;
                if (TextUtils.isEmpty(key)) {
                    key = category + action;
                }
                start = points.get(key);
                // With no recorded start, or a start of 0, nothing is sent and the key is dropped.
                if (start == null || start == 0) {
                    points.remove(key);
                    return;
                }

                // A start of 1000 and a current time of 3500 send "2500" under "time".
                long time = System.currentTimeMillis() - start;

                // Sampling keys on the action alone, so timings share the switch, rate and daily
                // count with plain statEv calls for the same action.
                if (checkSample(ctx, action)) {
                    WaEntry.statEv(scope, WaBodyBuilder.newInstance().buildEventCategory(category).
                            buildEventAction(action).buildEventLabel(WaDefSystem.LABEL_TIME_COUNT).build("time", String.valueOf(time)).build(param));
                    LogUtil.d(TAG, "Wa action : " + action);
                }
                // Removed whether or not the sample passed, so each start yields at most one
                // event.
                points.remove(key);
            } catch (Exception e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }

        private static synchronized void setPoints(Context ctx, int flag, String action, String pageName, String contentId, HashMap<String, String> param, String key) {
            // The class-level lock serializes every start and end; a flag other than TYPE_START or
            // TYPE_END does nothing.
            if (TYPE_START == flag) {
                startPoint(key);
            } else if (TYPE_END == flag) {
                endPoint(ctx, action, pageName, contentId, param, key);
            }
        }
    }
}
