package com.gallafen.mall.order.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

/**
 * The seller's goods that can be put on sale again: a line of text and the page it opens.
 * Status 0 with data, 1 when the server has none, 2 when the request failed.
 */
public class ResellInfoData extends BaseEventBusBean {
    private String desc;
    private String urlLink;

    public ResellInfoData() {
    }

    public ResellInfoData(int status) {
        super(status);
    }

    public String getDesc() {
        return desc;
    }

    public String getUrlLink() {
        return urlLink;
    }
}
