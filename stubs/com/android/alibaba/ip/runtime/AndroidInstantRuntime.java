/* Stand-in for the maker's hot-patch runtime (not served): tells whether an installed patch takes a method.
 * No patch is installed here, so the hook fields are null and the answer is false: the original code runs. */
package com.android.alibaba.ip.runtime;

public final class AndroidInstantRuntime {
    private AndroidInstantRuntime() {
    }

    public static boolean support(Object change, String methodKey) {
        return change instanceof IpChange;
    }
}
