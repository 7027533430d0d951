/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op engine): how procedures keep
 * their parameters. */
package com.taobao.monitor.impl.procedure;

public class ProcedureConfig {
    public static boolean needProcedureParamMapCopy;
}
