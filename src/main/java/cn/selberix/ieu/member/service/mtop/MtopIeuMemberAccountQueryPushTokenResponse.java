/*
 * Holds the reply to the push-token query: code and msg strings, separate fail and success flags,
 * and a MtopIeuMemberAccountQueryPushTokenResponseData payload carrying the token and its expiry.
 * fail and success are independent primitives with no code tying them together; both start false,
 * so a fresh object reads as neither failed nor succeeded. getData overrides the BaseOutDo method
 * with the typed payload. Each accessor defers to ipc$dispatch when the shared $ipChange hook
 * supports its key, and otherwise works on the field directly.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberAccountQueryPushTokenResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    public String code;
    /**
     * Null until set, so callers reading the token through getData must check it before
     * dereferencing.
     */
    public MtopIeuMemberAccountQueryPushTokenResponseData data;
    public boolean fail;
    public String msg;
    /**
     * Set independently of fail; a maintainer reading outcome should not assume one is the
     * negation of the other.
     */
    public boolean success;

    public String getCode() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "403414046")) {
            return (String) ipChange$.ipc$dispatch("403414046", new Object[]{this});
        } else {
            return this.code;
        }
    }

    public String getMsg() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-931748570")) {
            return (String) ipChange$.ipc$dispatch("-931748570", new Object[]{this});
        } else {
            return this.msg;
        }
    }

    public boolean isFail() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1906192767")) {
            return (Boolean) ipChange$.ipc$dispatch("-1906192767", new Object[]{this});
        } else {
            return this.fail;
        }
    }

    public boolean isSuccess() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1170784240")) {
            // The dispatched Object is cast to Boolean and unboxed, so the hook must supply a
            // non-null value.
            return (Boolean) ipChange$.ipc$dispatch("1170784240", new Object[]{this});
        } else {
            return this.success;
        }
    }

    public void setCode(String code) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-671823232")) {
            ipChange$.ipc$dispatch("-671823232", new Object[]{this, code});
        } else {
            this.code = code;
        }
    }

    public void setData(MtopIeuMemberAccountQueryPushTokenResponseData data) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1861371950")) {
            ipChange$.ipc$dispatch("1861371950", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public void setFail(boolean fail) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-116613105")) {
            ipChange$.ipc$dispatch("-116613105", new Object[]{this, fail});
        } else {
            this.fail = fail;
        }
    }

    public void setMsg(String msg) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1695853808")) {
            ipChange$.ipc$dispatch("-1695853808", new Object[]{this, msg});
        } else {
            this.msg = msg;
        }
    }

    public void setSuccess(boolean success) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1922002256")) {
            // Boxed with Boolean.valueOf for the Object array handed to the hook.
            ipChange$.ipc$dispatch("1922002256", new Object[]{this, Boolean.valueOf(success)});
        } else {
            this.success = success;
        }
    }

    @Override
    public MtopIeuMemberAccountQueryPushTokenResponseData getData() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-825776602")) {
            // Cast back to the payload type; on the local path a missing payload comes back as
            // null.
            return (MtopIeuMemberAccountQueryPushTokenResponseData) ipChange$.ipc$dispatch("-825776602", new Object[]{this});
        } else {
            return this.data;
        }
    }
}
