/*
 * Holds client start-up settings as a plain data object: two page URLs, a log-report URL and a
 * list of domains, each read and written through its own getter and setter. Every accessor first
 * asks AndroidInstantRuntime whether the shared static $ipChange hook supports that method's key.
 * If it does, the call and its arguments go to ipc$dispatch and its result is returned; otherwise
 * the field is read or assigned directly. No accessor checks its input, so null strings and an
 * empty or null list pass through unchanged.
 */
package cn.selberix.ieu.member.service.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ClientInitConfigDTO implements IMTOPDataObject {
    /**
     * Static, so a single hook is consulted by every instance of this class; transient marks it as
     * not part of the object's data.
     */
    public static transient IpChange $ipChange;

    public String loginUrlFor9Game;
    public String securityManageH5Url;
    public String logReportUrl;
    /**
     * On the local path the getter hands back this stored reference itself rather than a copy, so
     * a caller that edits the returned list changes this object's list too.
     */
    public List<String> jsBridgeDomains;

    public List<String> getJsBridgeDomains() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "112306437")) {
            // The key passed to ipc$dispatch is the same string checked by support, so the two
            // must be kept in step; the dispatched Object is cast to List before it is returned.
            return (List)ipChange$.ipc$dispatch("112306437", new Object[]{this});
        } else {
            return this.jsBridgeDomains;
        }
    }

    public String getLogReportUrl() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1933626420")) {
            return (String)ipChange$.ipc$dispatch("-1933626420", new Object[]{this});
        } else {
            return this.logReportUrl;
        }
    }

    public String getLoginUrlFor9Game() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-651557987")) {
            return (String)ipChange$.ipc$dispatch("-651557987", new Object[]{this});
        } else {
            return this.loginUrlFor9Game;
        }
    }

    public String getSecurityManageH5Url() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1721061666")) {
            return (String)ipChange$.ipc$dispatch("-1721061666", new Object[]{this});
        } else {
            return this.securityManageH5Url;
        }
    }

    public void setJsBridgeDomains(List<String> jsBridgeDomains) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1776584705")) {
            ipChange$.ipc$dispatch("-1776584705", new Object[]{this, jsBridgeDomains});
        } else {
            this.jsBridgeDomains = jsBridgeDomains;
        }
    }

    public void setLogReportUrl(String logReportUrl) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "585004178")) {
            ipChange$.ipc$dispatch("585004178", new Object[]{this, logReportUrl});
        } else {
            this.logReportUrl = logReportUrl;
        }
    }

    public void setLoginUrlFor9Game(String loginUrlFor9Game) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "104744161")) {
            ipChange$.ipc$dispatch("104744161", new Object[]{this, loginUrlFor9Game});
        } else {
            this.loginUrlFor9Game = loginUrlFor9Game;
        }
    }

    public void setSecurityManageH5Url(String securityManageH5Url) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-138614696")) {
            ipChange$.ipc$dispatch("-138614696", new Object[]{this, securityManageH5Url});
        } else {
            this.securityManageH5Url = securityManageH5Url;
        }
    }
}
