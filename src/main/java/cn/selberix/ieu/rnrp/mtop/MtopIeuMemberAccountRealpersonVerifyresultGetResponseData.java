/*
 * Carries the nested result inside the verifyresult.get reply: a code, a message and a failure
 * flag. Each field is reached through accessors that defer to the static $ipChange hook whenever
 * AndroidInstantRuntime.support accepts their key.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberAccountRealpersonVerifyresultGetResponseData implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * code and msg start null, so both getters return null on an object nobody filled.
     */
    public String code = null;
    public String msg = null;
    /**
     * Starts true, so the object reports failure until setFail(false) or an assignment says
     * otherwise.
     */
    public boolean fail = true;

    public String getCode() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1543783620")) {
            return (String) change.ipc$dispatch("-1543783620", new Object[]{this});
        }
        return this.code;
    }

    public String getMsg() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1083648584")) {
            return (String) change.ipc$dispatch("1083648584", new Object[]{this});
        }
        return this.msg;
    }

    /**
     * The dispatched result is unboxed from Boolean, so a hook that returns null makes this throw
     * NullPointerException.
     */
    public boolean isFail() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "543693087")) {
            return (Boolean) change.ipc$dispatch("543693087", new Object[]{this});
        }
        return this.fail;
    }

    public void setCode(String code) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-905408734")) {
            change.ipc$dispatch("-905408734", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    /**
     * The boolean is boxed into the argument array for the hook, and the field stays as it was
     * when the hook handles the call.
     */
    public void setFail(boolean fail) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "581614381")) {
            change.ipc$dispatch("581614381", new Object[]{this, fail});
            return;
        }
        this.fail = fail;
    }

    public void setMsg(String msg) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "651915822")) {
            change.ipc$dispatch("651915822", new Object[]{this, msg});
            return;
        }
        this.msg = msg;
    }
}
