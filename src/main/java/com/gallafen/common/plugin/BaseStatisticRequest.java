/*
 * Forwards statistic uploads to the proxy registered under PROXY_STATISTIC, and drops them when
 * none exists.
 */
package com.gallafen.common.plugin;

public class BaseStatisticRequest extends BaseRequest implements IHPStatisticRequest{
    @Override
    public void uploadStatisticLog(String btn_name, String btn_type, String url, String type) {
        if(getProxy(HPRequestConstant.PROXY_STATISTIC) != null){
            ((IHPStatisticRequest) getProxy(HPRequestConstant.PROXY_STATISTIC)).uploadStatisticLog(btn_name,btn_type,url,type);
        }

    }
}
