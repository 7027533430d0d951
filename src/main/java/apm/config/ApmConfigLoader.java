/*
 * Reads APM monitoring settings at app start and copies them into shared static config holders
 * such as SwitchConfig, ApmConfig, SpeedConfig and ConfigCenter. init runs four steps in a fixed
 * order: the speed flag from the caller's extra map, the APM master switches and AB feature flags,
 * the sampling switches read from the private "apm" SharedPreferences, and a random draw that
 * picks special pages. Most sampling switches are ANDed with a stored global_sample flag and a few
 * are ORed with its negation. Nearly every result is also written to ParamCache.
 */
package apm.config;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.android.ab.api.ABGlobal;
import com.taobao.android.speed.TBSpeed;
import com.taobao.monitor.impl.common.PageVisibleAlgorithm;

import com.taobao.monitor.procedure.ProcedureGlobal;
import com.taobao.monitor.impl.common.ConfigCenter;
import com.taobao.monitor.impl.common.SwitchConfig;
import com.taobao.monitor.impl.common.SpecialPageRecorder;
import com.taobao.monitor.impl.common.ApmConfig;
import com.gallafen.mall.common.utils.common.ParamUtil;
import com.taobao.monitor.impl.logger.ParamCache;
import com.taobao.monitor.impl.procedure.ProcedureConfig;
import com.taobao.monitor.impl.speed.SpeedConfig;

import java.util.HashMap;
import java.util.Random;

/**
 * Only the instance held by Holder is handed out through getInstance.
 */
public class ApmConfigLoader {

    /**
     * Delegates to the nested Holder, whose static field the JVM creates once, when Holder is
     * first initialized.
     */
    public static ApmConfigLoader getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {

        public static final ApmConfigLoader instance = new ApmConfigLoader();

        public static ApmConfigLoader getInstance() {
            return instance;
        }

    }

    /**
     * The first two steps read the extra map. The last three read the same preferences object, so
     * values persisted there on an earlier run drive this launch's switches.
     */
    public void init(Application application, HashMap<String, Object> extra) {

        loadSpeedFlag(extra);

        SharedPreferences sharedPreferences = application.getSharedPreferences("apm", Context.MODE_PRIVATE);

        loadApmSwitches(application, sharedPreferences, extra);

        loadSampleSwitches(sharedPreferences, extra);

        loadSpecialPageSample(sharedPreferences);

    }

    /**
     * A null map leaves SpeedConfig.speedFlag as it was. A missing key or a non-String value
     * resets it to "normal".
     */
    public final void loadSpeedFlag (HashMap<String, Object> extra) {
        if (extra != null) {
            Object speedFlagObj = extra.get("speedFlag");
            if (speedFlagObj instanceof String) {
                SpeedConfig.speedFlag = (String) speedFlagObj;
            } else {
                SpeedConfig.speedFlag = "normal";
            }
        }
    }

    /**
     * If the apmSwitchKey entry converts to false, the method returns before anything is written,
     * and isApm, isApmSpeed and every AB flag keep their earlier values. true is passed as
     * ParamUtil's fallback for that conversion.
     */
    public final void loadApmSwitches(Application application, SharedPreferences sharedPreferences, HashMap<String, Object> extra) {

        boolean enableApmSwitch = ParamUtil.toBoolean(extra.get(ApmConfig.apmSwitchKey), true);
        if (!enableApmSwitch) {
            return;
        }

        // A preference that was never stored counts as true, so APM is on by default.
        boolean isApm = sharedPreferences.getBoolean("isApm", true);
        ConfigCenter.getInstance().setBoolean("isApm", isApm);
        boolean isApmSpeed = TBSpeed.a(application, "apm");
        // isApmSpeed is true only when the stored isApm and the TBSpeed result are both true.
        ConfigCenter.getInstance().setBoolean("isApmSpeed", isApm && isApmSpeed);
        // 基础开关
        ApmConfig.addBlackPageDM = ABGlobal.isFeatureOpened(application, "ApmAddBlackPageDM");
        // Each AB flag is looked up against the application on every call, and the result
        // overwrites the static field.
        ApmConfig.addBlackPageSRA = ABGlobal.isFeatureOpened(application, "ApmAddBlackPageSRA");
        SwitchConfig.preHotLaunchJudge = ABGlobal.isFeatureOpened(application, "ApmPreHotLaunchJudge");
        SwitchConfig.fixLandingPageJudge = ABGlobal.isFeatureOpened(application, "ApmFixLandingPageJudge");
        SwitchConfig.fixProcessInitDuration = ABGlobal.isFeatureOpened(application, "ApmFixProcessInitDuration");
        SwitchConfig.fixInteractiveMiss = ABGlobal.isFeatureOpened(application, "ApmFixInteractiveMiss");
        SwitchConfig.receiveOuterEvent = ABGlobal.isFeatureOpened(application, "ApmReceiveOuterEvent");

    }

    public final void loadSampleSwitches(SharedPreferences sharedPreferences, HashMap<String, Object> extra) {

        // The master gate defaults to true. When it is false, every "globalSample &&" switch below
        // becomes false whatever is stored, and every "!globalSample ||" switch becomes true.
        boolean globalSample = sharedPreferences.getBoolean("global_sample", true);
        ParamCache.record("ParamCache", "global_sample", globalSample);
        // This switch and needActivityPage are not gated by globalSample. For ut_network_sample, a
        // missing key keeps the current static value.
        ApmConfig.utNetworkSample = sharedPreferences.getBoolean("ut_network_sample", ApmConfig.utNetworkSample);
        ParamCache.record("ParamCache", "ut_network_sample", ApmConfig.utNetworkSample);
        SwitchConfig.needActivityPage = sharedPreferences.getBoolean("need_activity_page", true);
        ParamCache.record("ParamCache", "need_activity_page", SwitchConfig.needActivityPage);

        // Passing the field's current value as the default means a missing key keeps the built-in
        // value, but it is still ANDed with the gate. Example: with globalSample true, no stored
        // key and a built-in value of true, the result is true; with globalSample false, it is
        // false.
        SwitchConfig.pageLoadSample = globalSample && sharedPreferences.getBoolean("page_load_sample", SwitchConfig.pageLoadSample);
        ParamCache.record("ParamCache", "page_load_sample", SwitchConfig.pageLoadSample);
        SwitchConfig.fragmentPageLoadSample = globalSample && sharedPreferences.getBoolean("fragment_page_load_sample", SwitchConfig.fragmentPageLoadSample);
        ParamCache.record("ParamCache", "fragment_page_load_sample", SwitchConfig.fragmentPageLoadSample);
        SwitchConfig.customPageSample = globalSample && sharedPreferences.getBoolean("custom_page_sample", SwitchConfig.customPageSample);
        ParamCache.record("ParamCache", "custom_page_sample", SwitchConfig.customPageSample);
        // Unlike most switches, this one defaults to false rather than to its current field value.
        ProcedureConfig.needProcedureParamMapCopy = globalSample && sharedPreferences.getBoolean("need_procedure_param_map_copy", false);
        // ProcedureGlobal follows the procedure config only when sharing is enabled. Otherwise its
        // own needParamMapCopy is left untouched.
        if (ApmConfig.shareParamMapCopy) {
            ProcedureGlobal.needParamMapCopy = ProcedureConfig.needProcedureParamMapCopy;
        }
        ParamCache.record("ParamCache", "need_procedure_param_map_copy", ProcedureConfig.needProcedureParamMapCopy);
        // The algorithm is persisted as an enum ordinal int. It falls back to the ordinal of
        // ApmConfig.defaultAlgorithm and is turned back into a PageVisibleAlgorithm through its
        // valueOf(int).
        int algorithmInt = sharedPreferences.getInt("default_algorithm", ApmConfig.defaultAlgorithm.ordinal());
        SwitchConfig.defaultAlgorithm = PageVisibleAlgorithm.valueOf(algorithmInt);
        ParamCache.record("ParamCache", "default_algorithm", SwitchConfig.defaultAlgorithm);
        // Gated like the others and defaulting to true, but unlike its neighbours it is not
        // recorded in ParamCache.
        SwitchConfig.openBadTokenHook = globalSample && sharedPreferences.getBoolean("open_bad_token_hook", true);
        SwitchConfig.needCanvasAlgorithm = globalSample && sharedPreferences.getBoolean("need_canvas_algorithm", SwitchConfig.needCanvasAlgorithm);
        ParamCache.record("ParamCache", "need_canvas_algorithm", SwitchConfig.needCanvasAlgorithm);
        SwitchConfig.needSpecificViewAreaAlgorithm = globalSample && sharedPreferences.getBoolean("need_specific_view_area_algorithm", SwitchConfig.needSpecificViewAreaAlgorithm);
        ParamCache.record("ParamCache", "need_specific_view_area_algorithm", SwitchConfig.needSpecificViewAreaAlgorithm);
        SwitchConfig.needShadowAlgorithm = globalSample && sharedPreferences.getBoolean("need_shadow_algorithm", SwitchConfig.needShadowAlgorithm);
        ParamCache.record("ParamCache", "need_shadow_algorithm", SwitchConfig.needShadowAlgorithm);
        SwitchConfig.needFps = globalSample && sharedPreferences.getBoolean("need_fps", SwitchConfig.needFps);
        ParamCache.record("ParamCache", "need_fps", SwitchConfig.needFps);

        SwitchConfig.blockSample = globalSample && sharedPreferences.getBoolean("block_sample", SwitchConfig.blockSample);
        ParamCache.record("ParamCache", "block_sample", SwitchConfig.blockSample);
        SwitchConfig.looperMonitorSample = globalSample && sharedPreferences.getBoolean("looper_monitor_sample", SwitchConfig.looperMonitorSample);
        ParamCache.record("ParamCache", "looper_monitor_sample", SwitchConfig.looperMonitorSample);

        // these stay on when global sampling is off
        SwitchConfig.needWeexProcedureParent = !globalSample || sharedPreferences.getBoolean("need_weex_procedure_parent", false);
        ParamCache.record("ParamCache", "need_weex_procedure_parent", SwitchConfig.needWeexProcedureParent);
        // The inverted group defaults to false. With sampling on, these stay off unless the stored
        // key is true; with sampling off, they are forced on.
        SwitchConfig.endWeexProcedureInF2B = !globalSample || sharedPreferences.getBoolean("end_weex_procedure_in_f2b", false);
        ParamCache.record("ParamCache", "end_weex_procedure_in_f2b", SwitchConfig.endWeexProcedureInF2B);
        SwitchConfig.supportMasterView = !globalSample || sharedPreferences.getBoolean("support_master_view", false);
        ParamCache.record("ParamCache", "support_master_view", SwitchConfig.supportMasterView);

        // Defaults to true when the key is missing, so with sampling on this is enabled unless it
        // is explicitly stored as false.
        SwitchConfig.needDispatchRenderStandard = globalSample && sharedPreferences.getBoolean("need_dispatch_render_standard", true);
        ParamCache.record("ParamCache", "need_dispatch_render_standard", SwitchConfig.needDispatchRenderStandard);

        SwitchConfig.needFrameMetrics = globalSample && sharedPreferences.getBoolean("need_frame_metrics", SwitchConfig.needFrameMetrics);
        ParamCache.record("ParamCache", "need_frame_metrics", SwitchConfig.needFrameMetrics);

        // Same inverted pattern as the Weex switches, but the current field value is used as the
        // default.
        SwitchConfig.needRollbackFps = !globalSample || sharedPreferences.getBoolean("need_rollback_fps", SwitchConfig.needRollbackFps);
        ParamCache.record("ParamCache", "need_rollback_fps", SwitchConfig.needRollbackFps);
        SwitchConfig.needFixWindowHookError = globalSample && sharedPreferences.getBoolean("need_fix_window_hook_error", SwitchConfig.needFixWindowHookError);
        ParamCache.record("ParamCache", "need_fix_window_hook_error", SwitchConfig.needFixWindowHookError);
        ApmConfig.needLaunchVisibleCalculateChange = globalSample && sharedPreferences.getBoolean("need_launch_visible_calculate_change", ApmConfig.needLaunchVisibleCalculateChange);
        ParamCache.record("ParamCache", "need_launch_visible_calculate_change", ApmConfig.needLaunchVisibleCalculateChange);
        SwitchConfig.needFirstFrame = globalSample && sharedPreferences.getBoolean("need_first_frame", SwitchConfig.needFirstFrame);
        ParamCache.record("ParamCache", "need_first_frame", SwitchConfig.needFirstFrame);
        SwitchConfig.nextLaunchUploadSample = globalSample && sharedPreferences.getBoolean("next_launch_upload_sample", SwitchConfig.nextLaunchUploadSample);
        ParamCache.record("ParamCache", "next_launch_upload_sample", SwitchConfig.nextLaunchUploadSample);

        // for wx
        SwitchConfig.needWxRuntimeInfo = !globalSample || sharedPreferences.getBoolean("need_wx_runtime_info", SwitchConfig.needWxRuntimeInfo);
        ParamCache.record("ParamCache", "need_wx_runtime_info", SwitchConfig.needWxRuntimeInfo);

        SwitchConfig.needFixPageCastError = globalSample && sharedPreferences.getBoolean("need_fix_page_cast_error", SwitchConfig.needFixPageCastError);
        ParamCache.record("ParamCache", "need_fix_page_cast_error", SwitchConfig.needFixPageCastError);
        // Also inverted, so turning off global sampling forces this downgrade switch on.
        SwitchConfig.needDowngradeHookAMTo28 = !globalSample || sharedPreferences.getBoolean("need_downgrade_hook_AM_to_28", SwitchConfig.needDowngradeHookAMTo28);
        ParamCache.record("ParamCache", "need_downgrade_hook_AM_to_28", SwitchConfig.needDowngradeHookAMTo28);
        // Main-thread monitoring and the lifecycle point below follow the normal AND gating with
        // the current field value as the default.
        SwitchConfig.mainThreadMonitorSample = globalSample && sharedPreferences.getBoolean("main_thread_monitor_sample", SwitchConfig.mainThreadMonitorSample);
        ParamCache.record("ParamCache", "main_thread_monitor_sample", SwitchConfig.mainThreadMonitorSample);
        SwitchConfig.needLifecyclePointInMain = globalSample && sharedPreferences.getBoolean("need_lifecycle_point_in_main", SwitchConfig.needLifecyclePointInMain);
        ParamCache.record("need_lifecycle_point_in_main", SwitchConfig.needLifecyclePointInMain);

    }

    /**
     * Stored format is a comma-separated list of "page:rate" entries. A page is marked special
     * when one shared random draw falls below its rate.
     */
    public final void loadSpecialPageSample(SharedPreferences sharedPreferences) {

        String specialPageSampleCache = sharedPreferences.getString("special_page_sample", "");
        // Any exception, such as a NumberFormatException from a rate that is not a number, ends
        // the loop silently. Pages added before the bad entry stay in SpecialPageRecorder.
        try {
            // 如果没有任何特殊页面，那么直接跳转
            if (TextUtils.isEmpty(specialPageSampleCache)) {
                return;
            }
            // Seeded from the current time. nextFloat gives a value in [0, 1), and one draw is
            // reused for every entry, so a page with a higher rate is selected whenever one with a
            // lower rate is.
            Random random = new Random(System.currentTimeMillis());
            float value = random.nextFloat();
            ParamCache.record("ParamCache", "computeRandomSample", value);
            // entries look like "page:rate", separated by commas
            String[] array = specialPageSampleCache.split(",");
            // A string made only of commas splits to an empty array, because Java drops trailing
            // empty strings, so nothing is processed.
            if (array.length > 0) {
                for (String item : array) {
                    // Entries with no colon, or with more than one, split into a length other than
                    // 2 and are skipped.
                    String[] split = item.split(":");
                    // 格式校验
                    if (split.length == 2) {
                        // Example: with a draw of 0.3 and the string "home:0.5,detail:0.1", home
                        // is added (0.3 < 0.5) and detail is not (0.3 >= 0.1). A rate of 1 or more
                        // always selects the page, and 0 or less never does.
                        if (value < Float.parseFloat(split[1])) {
                            // 满足条件，才加入特殊页面
                            SpecialPageRecorder.add(split[0]);
                            ParamCache.record("ParamCache", "special_page_sample", split[0]);
                        }
                    }
                }
            }
        } catch (Exception ignore) { }

    }

}
