/*
 * Carries the push token string and its expiredTime as a long, as the payload of the push-token
 * response; each getter and setter either runs locally or is routed to ipc$dispatch when the
 * static $ipChange hook supports its key.
 */
package cn.selberix.ieu.member.service.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberAccountQueryPushTokenResponseData implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * A primitive long, so a value that was never set reads as 0 rather than null.
     */
    public long expiredTime;
    public String token;

    public long getExpiredTime() {
        IpChange ipChange$ = $ipChange;
        // The dispatched result is cast to Long and unboxed, which needs a non-null Long from the
        // hook.
        if (AndroidInstantRuntime.support(ipChange$, "-717533241")) {
            return (Long)ipChange$.ipc$dispatch("-717533241", new Object[]{this});
        } else {
            return this.expiredTime;
        }
    }

    public String getToken() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "126610964")) {
            return (String)ipChange$.ipc$dispatch("126610964", new Object[]{this});
        } else {
            return this.token;
        }
    }

    public void setExpiredTime(long expiredTime) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "151370437")) {
            // Long.valueOf boxes the value so it fits the Object array passed to the hook.
            ipChange$.ipc$dispatch("151370437", new Object[]{this, Long.valueOf(expiredTime)});
        } else {
            this.expiredTime = expiredTime;
        }
    }

    public void setToken(String token) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "2121340130")) {
            ipChange$.ipc$dispatch("2121340130", new Object[]{this, token});
        } else {
            this.token = token;
        }
    }
}
