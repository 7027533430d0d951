/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op): its global switches, which the
 * app's launcher code sets from its preferences and remote config. */
package com.taobao.monitor.impl.common;

public class ApmConfig {
    /** Key in the launcher's extra map that can turn the loading of the switches off. */
    public static final String apmSwitchKey = "apm_switch";
    public static boolean enabled = true;
    public static boolean addBlackPageDM;
    public static boolean addBlackPageSRA;
    public static boolean utNetworkSample;
    public static boolean shareParamMapCopy;
    public static boolean needLaunchVisibleCalculateChange;
    public static PageVisibleAlgorithm defaultAlgorithm = PageVisibleAlgorithm.SHADOW;
    public static PageVisibleAlgorithm pageVisibleAlgorithm = PageVisibleAlgorithm.SHADOW;
}
