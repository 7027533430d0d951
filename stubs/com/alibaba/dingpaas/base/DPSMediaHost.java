/* Stand-in for the DingPaaS messaging engine (native SDK, not served): a media host setting. */
package com.alibaba.dingpaas.base;

public final class DPSMediaHost {
    public DPSMediaHostType type;
    public String host;

    public DPSMediaHost(DPSMediaHostType type, String host) {
        this.type = type;
        this.host = host;
    }
}
