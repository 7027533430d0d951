/* Stand-in for the maker's hot-patch runtime (not served): the hook interface that an installed patch
 * implements. No patch is ever installed here, so every $ipChange field stays null and the original code runs. */
package com.android.alibaba.ip.runtime;

public interface IpChange {
    Object ipc$dispatch(String methodKey, Object... args);
}
