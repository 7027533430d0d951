/* Stand-in for the Alipay security-center data report SDK (the maker's, not served): the request of a data
 * report, with the fields of app.auth.model.AuthRequest that the app maps into it. */
package com.alipay.tscenter.biz.rpc.report.general.model;

import java.util.Map;

public class DataReportRequest {
    public String appId;
    public String bizContent;
    public Map<String, String> params;
    public String method;
    public String version;
    public String sign;
    public String timestamp;
}
