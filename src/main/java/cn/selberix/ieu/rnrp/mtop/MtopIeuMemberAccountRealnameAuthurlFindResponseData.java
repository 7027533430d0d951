/*
 * Carries a code, a message and a fail flag as an IMTOPDataObject, and serves as the typed data
 * payload of the realname find response. Each accessor checks the shared $ipChange hook first and
 * only touches its field when the hook does not claim the accessor's id.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *
 * @获取实名认证地址出参
 */
public class MtopIeuMemberAccountRealnameAuthurlFindResponseData implements IMTOPDataObject {

    public static transient IpChange $ipChange;

    public String code = null;

    public String msg = null;

    /**
     * Starts true, so an instance that is never filled in reads as failed; only setFail(false) or
     * a direct write clears it.
     */
    public boolean fail = true;

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "83974598")) {
            return (String) ipChange.ipc$dispatch("83974598", new Object[]{this});
        }
        // Both branches yield the field itself: a null code comes back as null, and any other
        // value, empty strings included, comes back unchanged.
        return code == null ? null : this.code;
    }

    public String getMsg() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1551798910")) {
            return (String) ipChange.ipc$dispatch("1551798910", new Object[]{this});
        }
        return msg == null ? null : this.msg;
    }

    public boolean isFail() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "764356137")) {
            return ((Boolean) ipChange.ipc$dispatch("764356137", new Object[]{this})).booleanValue();
        }
        return fail;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1984511528")) {
            ipChange.ipc$dispatch("-1984511528", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    /**
     * The only method here that can clear the default true; when the hook takes the call, the
     * method returns at once and fail stays as it was.
     */
    public void setFail(boolean fail) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2109559369")) {
            ipChange.ipc$dispatch("-2109559369", new Object[]{this, Boolean.valueOf(fail)});
            return;
        }
        this.fail = fail;
    }

    public void setMsg(String msg) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2015293256")) {
            ipChange.ipc$dispatch("-2015293256", new Object[]{this, msg});
            return;
        }
        this.msg = msg;
    }
}
