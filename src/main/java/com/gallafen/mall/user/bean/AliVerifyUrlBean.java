/*
 * Holds one URL string on a BaseEventBusBean subclass, with a getter, a setter and a toString that
 * wraps the value in single quotes.
 */
package com.gallafen.mall.user.bean;

import com.gallafen.commonlibrary.bean.BaseEventBusBean;

/**
 * @className: com.gallafen.mall.user.bean.AliVerifyUrlBean
 * @packageName: com.gallafen.mall.user.bean
 */
public class AliVerifyUrlBean extends BaseEventBusBean {
    /**
     * Public, so callers may set it directly and bypass the setter; it is null until set.
     */
    public String aliVertifyUrl;
    /**
     * The int goes straight to the superclass constructor; the URL is not set here.
     */
    public AliVerifyUrlBean(int in) {
        super(in);
    }

    public String getAliVertifyUrl() {
        return aliVertifyUrl;
    }

    public void setAliVertifyUrl(String aliVertifyUrl) {
        this.aliVertifyUrl = aliVertifyUrl;
    }

    @Override
    public String toString() {
        return "AliVerifyUrlBean{" +
                "aliVertifyUrl='" + aliVertifyUrl + '\'' +
                '}';
    }
}
