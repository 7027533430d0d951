/* Stand-in for the maker's ACCS push channel SDK (not served): a statistics record that commits itself to UT. */
package com.taobao.accs.ut.statistics;

public interface UTInterface {
    void commitUT();
}
