/*
 * An event bean that passes its event code to BaseEventBusBean and carries a publish URL, which
 * stays null until setPublishUrl is called.
 */
package com.gallafen.mall.goods.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

public class SellUrl4Game extends BaseEventBusBean {

    public SellUrl4Game(int event) {
        super(event);
    }

    String publishUrl;

    public String getPublishUrl() {
        return publishUrl;
    }

    public void setPublishUrl(String publishUrl) {
        this.publishUrl = publishUrl;
    }
}
