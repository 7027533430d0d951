/* Stand-in for the maker's ACCS push channel SDK (not served): its logger switch. */
package com.taobao.accs.utl;

public final class ALog {
    private static volatile boolean useTlog = true;

    private ALog() {
    }

    public static void setUseTlog(boolean use) {
        useTlog = use;
    }
}
