/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op engine): settings shared by all
 * procedures. */
package com.taobao.monitor.procedure;

public class ProcedureGlobal {
    public static boolean needParamMapCopy;
}
