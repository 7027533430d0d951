/* Stand-in for the maker's diagnosis SDK (not served; its upload service is absent): the network state at one moment:
 * status (2 available, 3 lost, 4 unavailable), type (0 none, 1 cellular of unknown generation, 2-5 cellular 2G-5G,
 * 7 Wi-Fi, 8 ethernet, 9 other) and the SIM operator. */
package com.taobao.android.diagnose.model;

public class NetInfo {
    private final int status;
    private final int type;
    private final String operator;

    public NetInfo(int status, int type, String operator) {
        this.status = status;
        this.type = type;
        this.operator = operator;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }
}
