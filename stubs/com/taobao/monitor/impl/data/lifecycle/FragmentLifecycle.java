/* Stand-in for the maker's APM (performance monitoring) SDK (not served; a no-op): watches a fragment's lifecycle
 * for a page record; with no monitoring service nothing is recorded. The factory keeps the name the code calls it
 * by (a). */
package com.taobao.monitor.impl.data.lifecycle;

import androidx.fragment.app.Fragment;

public class FragmentLifecycle {
    public static FragmentLifecycle a(Fragment fragment) {
        return new FragmentLifecycle();
    }
}
