/* Stand-in for the maker's page white-screen monitor (terminator, not served; obfuscated h.z.j.l.* in the tree): what an analyzer
 * concluded. */
package com.taobao.monitor.terminator.analysis;

public interface ResultProvider<T> {
    T result();
}
