/* Stand-in for the maker's ACCS push channel SDK (not served): a listener for the data of one service id. */
package com.taobao.accs.base;

public interface AccsDataListener {
    void onData(String serviceId, String userId, String dataId, byte[] data, TaoBaseService.ExtraInfo info);
}
