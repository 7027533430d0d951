/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op engine): the switches of its
 * monitors and samplers, which the app's APM loader sets from preferences and A/B features. */
package com.taobao.monitor.impl.common;

public class SwitchConfig {
    public static boolean blockSample;
    public static boolean customPageSample;
    public static boolean endWeexProcedureInF2B;
    public static boolean fixInteractiveMiss;
    public static boolean fixLandingPageJudge;
    public static boolean fixProcessInitDuration;
    public static boolean fragmentPageLoadSample;
    public static boolean looperMonitorSample;
    public static boolean mainThreadMonitorSample;
    public static boolean needActivityPage;
    public static boolean needCanvasAlgorithm;
    public static boolean needDispatchRenderStandard;
    public static boolean needDowngradeHookAMTo28;
    public static boolean needFirstFrame;
    public static boolean needFixPageCastError;
    public static boolean needFixWindowHookError;
    public static boolean needFps;
    public static boolean needFrameMetrics;
    public static boolean needLifecyclePointInMain;
    public static boolean needRollbackFps;
    public static boolean needShadowAlgorithm;
    public static boolean needSpecificViewAreaAlgorithm;
    public static boolean needWeexProcedureParent;
    public static boolean needWxRuntimeInfo;
    public static boolean nextLaunchUploadSample;
    public static boolean openBadTokenHook;
    public static boolean pageLoadSample;
    public static boolean preHotLaunchJudge;
    public static boolean receiveOuterEvent;
    public static boolean supportMasterView;
    public static PageVisibleAlgorithm defaultAlgorithm = PageVisibleAlgorithm.SHADOW;
}
