/* Stand-in for the maker's DM insight (developer diagnostics) SDK (not served): its constants. */
package com.taobao.android.dm.insight;

public final class InsightConstants {
    /** The preferences where the SDK keeps the effective patch version. */
    public static final String SP_NAME = "dm_insight";

    private InsightConstants() {
    }
}
