/*
 * Holds the reply to the avatar update: code and msg strings, a fail flag and an Integer data
 * value. Unlike the push-token reply it has no success flag, so outcome is read from fail and
 * code. getData overrides the BaseOutDo method with an Integer return type. Each accessor calls
 * ipc$dispatch instead of its own body when AndroidInstantRuntime reports that the static
 * $ipChange hook supports its key.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberAccountUpdateUserAvatarResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    public String code;
    /**
     * A boxed Integer, so it stays null when no value is present, unlike the primitive fail flag;
     * callers that unbox it must check for null first.
     */
    public Integer data;
    public boolean fail;
    public String msg;

    public String getCode() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "454476340")) {
            return (String) ipChange$.ipc$dispatch("454476340", new Object[]{this});
        } else {
            return this.code;
        }
    }

    public String getMsg() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1761385392")) {
            return (String) ipChange$.ipc$dispatch("-1761385392", new Object[]{this});
        } else {
            return this.msg;
        }
    }

    public boolean isFail() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "782331415")) {
            return (Boolean) ipChange$.ipc$dispatch("782331415", new Object[]{this});
        } else {
            return this.fail;
        }
    }

    public void setCode(String code) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "911107882")) {
            ipChange$.ipc$dispatch("911107882", new Object[]{this, code});
        } else {
            this.code = code;
        }
    }

    public void setData(Integer data) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-574509292")) {
            ipChange$.ipc$dispatch("-574509292", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public void setFail(boolean fail) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-2015186395")) {
            // fail is autoboxed into the argument array here rather than boxed with
            // Boolean.valueOf; the hook receives a Boolean either way.
            ipChange$.ipc$dispatch("-2015186395", new Object[]{this, fail});
        } else {
            this.fail = fail;
        }
    }

    public void setMsg(String msg) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1644791514")) {
            ipChange$.ipc$dispatch("-1644791514", new Object[]{this, msg});
        } else {
            this.msg = msg;
        }
    }

    @Override
    public Integer getData() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1138469494")) {
            // Cast to Integer without unboxing, so a null result from the hook or a null field is
            // returned as null.
            return (Integer) ipChange$.ipc$dispatch("1138469494", new Object[]{this});
        } else {
            return this.data;
        }
    }
}
