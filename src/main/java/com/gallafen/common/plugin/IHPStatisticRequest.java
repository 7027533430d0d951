/*
 * Statistic upload supplied by the PROXY_STATISTIC proxy.
 */
package com.gallafen.common.plugin;

public interface IHPStatisticRequest extends IHPRequest {

    void uploadStatisticLog(String btn_name, String btn_type, String url, String type);
}
