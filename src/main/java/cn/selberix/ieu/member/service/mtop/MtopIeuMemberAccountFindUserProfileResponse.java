/*
 * Holds the reply to the user-profile lookup as a BaseOutDo: a code string, a fail flag and the
 * profile itself as a UserInfo. getData overrides the base-class method with a UserInfo return
 * type, so callers get the typed profile directly. Each accessor runs its plain field access
 * unless AndroidInstantRuntime reports that the shared $ipChange hook supports its key, in which
 * case ipc$dispatch does the work and its result is cast back.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.base.export.entity.UserInfo;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberAccountFindUserProfileResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    public String code;
    public UserInfo data;
    /**
     * A primitive defaulting to false, so a response whose fail value was never set reads as not
     * failed.
     */
    public boolean fail;

    public String getCode() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1596554332")) {
            return (String) ipChange$.ipc$dispatch("-1596554332", new Object[]{this});
        } else {
            return this.code;
        }
    }

    public boolean isFail() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1492407417")) {
            return (Boolean) ipChange$.ipc$dispatch("-1492407417", new Object[]{this});
        } else {
            return this.fail;
        }
    }

    public void setCode(String code) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1753666490")) {
            ipChange$.ipc$dispatch("1753666490", new Object[]{this, code});
        } else {
            this.code = code;
        }
    }

    public void setData(UserInfo data) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1142195089")) {
            ipChange$.ipc$dispatch("1142195089", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public void setFail(boolean fail) {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "-1900850283")) {
            // fail is autoboxed here, while other setters box with Boolean.valueOf; both put the
            // same Boolean into the argument array.
            ipChange$.ipc$dispatch("-1900850283", new Object[]{this, fail});
        } else {
            this.fail = fail;
        }
    }

    @Override
    public UserInfo getData() {
        IpChange ipChange$ = $ipChange;
        if (AndroidInstantRuntime.support(ipChange$, "1174640405")) {
            // The dispatched result is cast to UserInfo, and on the local path a null data field
            // is returned as null.
            return (UserInfo) ipChange$.ipc$dispatch("1174640405", new Object[]{this});
        } else {
            return this.data;
        }
    }
}
