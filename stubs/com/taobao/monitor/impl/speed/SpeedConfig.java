/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op engine): the launch speed mode
 * ("normal" unless the host says otherwise). */
package com.taobao.monitor.impl.speed;

public class SpeedConfig {
    public static String speedFlag = "normal";
}
