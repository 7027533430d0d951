/* Stand-in for the maker's page white-screen monitor (terminator, not served; obfuscated h.z.j.l.* in the tree): an analyzer that
 * walks the views of a page. */
package com.taobao.monitor.terminator.analysis;

import android.view.View;

public interface Analyzer {
    void analysis(View view);
}
