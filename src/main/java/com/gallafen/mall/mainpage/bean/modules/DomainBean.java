/*
 * Holds two domain settings, an ImDomainBean under im and a BaseUrlBean under base, both null
 * until assigned; ConfigBean reaches this object through getDomain().
 */
package com.gallafen.mall.mainpage.bean.modules;

import com.gallafen.mall.mainpage.bean.bizes.BaseUrlBean;
import com.gallafen.mall.mainpage.bean.bizes.ImDomainBean;

public class DomainBean {
    public ImDomainBean im;
    public BaseUrlBean base;

    public BaseUrlBean getBase() {
        return base;
    }

    public ImDomainBean getIm() {
        return im;
    }

    public void setBase(BaseUrlBean base) {
        this.base = base;
    }

    public void setIm(ImDomainBean im) {
        this.im = im;
    }

    @Override
    public String toString() {
        return "DomainBean{" +
                "im=" + im +
                ", base=" + base +
                '}';
    }
}
