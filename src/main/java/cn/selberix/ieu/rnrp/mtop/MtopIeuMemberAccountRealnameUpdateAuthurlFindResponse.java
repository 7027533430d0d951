/*
 * Holds the reply of an mtop call whose payload is an AuthURLBody, along with a code, a message
 * and a failure flag. Every accessor copies the static $ipChange hook to a local variable first.
 * When AndroidInstantRuntime.support accepts that method's key, the accessor hands this and any
 * argument to ipc$dispatch and returns or does what the hook yields, without touching the field.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopIeuMemberAccountRealnameUpdateAuthurlFindResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    public String code;
    public String msg;
    /**
     * Starts true, so isFail() reports failure on any instance where nothing has assigned false.
     */
    public boolean fail = true;
    /**
     * Null until setData or a direct assignment stores an AuthURLBody.
     */
    public AuthURLBody data;

    public String getCode() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1113995277")) {
            return (String) change.ipc$dispatch("-1113995277", new Object[]{this});
        }
        return this.code;
    }

    public String getMsg() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2067344049")) {
            return (String) change.ipc$dispatch("2067344049", new Object[]{this});
        }
        return this.msg;
    }

    public boolean isFail() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1082242454")) {
            return (Boolean) change.ipc$dispatch("1082242454", new Object[]{this});
        }
        return this.fail;
    }

    public void setCode(String code) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-466871989")) {
            change.ipc$dispatch("-466871989", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    public void setData(AuthURLBody data) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1804417596")) {
            change.ipc$dispatch("-1804417596", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setFail(boolean fail) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1563486748")) {
            change.ipc$dispatch("-1563486748", new Object[]{this, fail});
            return;
        }
        this.fail = fail;
    }

    public void setMsg(String msg) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1081704165")) {
            change.ipc$dispatch("1081704165", new Object[]{this, msg});
            return;
        }
        this.msg = msg;
    }

    /**
     * Overrides the BaseOutDo accessor with an AuthURLBody return type, so callers holding the
     * base type also reach this field. The dispatch result is cast, so a hook that returns another
     * type makes this throw ClassCastException.
     */
    @Override
    public AuthURLBody getData() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2122942216")) {
            return (AuthURLBody) change.ipc$dispatch("2122942216", new Object[]{this});
        }
        return this.data;
    }
}
