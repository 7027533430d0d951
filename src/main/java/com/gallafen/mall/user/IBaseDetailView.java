package com.gallafen.mall.user;

import com.gallafen.mall.user.bean.TargetUrlBean;

/**
 * Callback through which a detail screen receives a target-URL result.
 */
public interface IBaseDetailView {
    /**
     * 功能描述: 展示后台返回的目标地址的json实体bean
     */
    public void showTargetUrl(TargetUrlBean result);
}
