/*
 * Holds client configuration values: a security-centre page address, a log upload address, a login
 * address and the domains allowed for the JS bridge. Every field is initialised when the object is
 * created, so a fresh instance never holds null, and the public fields can be set directly.
 */
package cn.selberix.ieu.member.base.export.entity;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

@Keep
public class ClientInitConfigInfo {

    /**
     * Shared static hook; when support() accepts the toString key, the hook's string is returned
     * instead.
     */
    public static transient IpChange $ipChange;


    /**
     * 安全中心h5地址
     */

    public String       securityManageH5Url  = "";

    /**
     * 日志上报rpc的url
     */
    public String       logReportUrl         = "https://member-log.host.example/capi/log.a";

    /**
     * 9Game登录地址
     */
    public String       loginUrlFor9Game     = "";

    /**
     * jsBridge通讯的域名
     */
    public List<String> jsBridgeDomains = new ArrayList<String>();

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1093760212")) {
            return (String) ipChange.ipc$dispatch("1093760212", new Object[]{this});
        } else {
            // Lists all four fields; jsBridgeDomains is printed through the list's own toString,
            // for example [a.com, b.com], and a field set to null prints as null.
            return "ClientInitConfigInfo{" +
                    "securityManageH5Url='" + securityManageH5Url + '\'' +
                    ", logReportUrl='" + logReportUrl + '\'' +
                    ", loginUrlFor9Game='" + loginUrlFor9Game + '\'' +
                    ", jsBridgeDomains=" + jsBridgeDomains +
                    '}';
        }
    }
}
