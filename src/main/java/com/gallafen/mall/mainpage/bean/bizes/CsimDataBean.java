package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/** Settings of the customer-service chat: its heartbeat interval. */
public class CsimDataBean {
    private ValueBean heartInterval;

    public ValueBean getHeartInterval() {
        return heartInterval;
    }
}
