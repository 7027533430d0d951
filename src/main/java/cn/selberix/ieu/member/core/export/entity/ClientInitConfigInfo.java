/*
 * Holds client SDK configuration: a security page URL, a log upload URL, a login service URL and
 * the list of domains allowed to use the JS bridge. Defaults mean no field starts out null.
 */
package cn.selberix.ieu.member.core.export.entity;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ClientInitConfigInfo {

    public String securityManageH5Url = "";
    public String logReportUrl = "https://member-log.example/capi/log.a";
    public String loginUrlFor9Game = "";               // 9游登陆业务服务端地址
    //JSBridge 支持域名列表
    public List<String> jsBridgeDomains = new ArrayList<>();

    @Override
    public String toString() {
        return "ClientInitConfigInfo{" +
                "securityManageH5Url='" + securityManageH5Url + '\'' +
                ", logReportUrl='" + logReportUrl + '\'' +
                ", loginUrlFor9Game='" + loginUrlFor9Game + '\'' +
                ", jsBridgeDomains=" + jsBridgeDomains +
                '}';
    }
}
