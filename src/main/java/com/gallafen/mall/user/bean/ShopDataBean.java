/*
 * Wraps a single list of UserCenterIconBean entries, null until set, with a getter, a setter and a
 * toString that delegates to the list's own toString.
 */
package com.gallafen.mall.user.bean;

import java.util.List;

/**
 * @className: com.gallafen.mall.user.bean.ShopDataBean
 * @packageName: com.gallafen.mall.user.bean
 */
public class ShopDataBean {
    public List<UserCenterIconBean> shopDatas;

    public List<UserCenterIconBean> getShopDatas() {
        return shopDatas;
    }

    public void setShopDatas(List<UserCenterIconBean> shopDatas) {
        this.shopDatas = shopDatas;
    }

    @Override
    public String toString() {
        return "ShopDataBean{" +
                "shopDatas=" + shopDatas +
                '}';
    }
}
