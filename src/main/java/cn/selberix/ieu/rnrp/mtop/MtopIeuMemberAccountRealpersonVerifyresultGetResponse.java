/*
 * Holds the reply of the realperson verifyresult.get call: a code, a message, a failure flag and a
 * nested data object with the same code, message and flag shape. Accessors go through the static
 * $ipChange hook first and touch the field only when AndroidInstantRuntime.support rejects that
 * method's key.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopIeuMemberAccountRealpersonVerifyresultGetResponse extends BaseOutDo {
    public static transient IpChange $ipChange;
    public String code;
    public MtopIeuMemberAccountRealpersonVerifyresultGetResponseData data;
    /**
     * This flag starts false, unlike the nested data object, whose fail starts true. An unset
     * reply therefore reads as not failed at the top level, while its data object may still read
     * as failed.
     */
    public boolean fail;
    public String msg;

    public String getCode() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "349146354")) {
            return (String) change.ipc$dispatch("349146354", new Object[]{this});
        }
        return this.code;
    }

    /**
     * Narrows BaseOutDo's getData to the typed data object. Returns null until setData or an
     * assignment fills it.
     */
    @Override
    public MtopIeuMemberAccountRealpersonVerifyresultGetResponseData getData() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "184953724")) {
            // The hook's result is cast to the data type, so a hook that returns another type
            // throws ClassCastException here.
            return (MtopIeuMemberAccountRealpersonVerifyresultGetResponseData) change.ipc$dispatch("184953724",
                    new Object[]{this});
        }
        return this.data;
    }

    public String getMsg() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1975994834")) {
            return (String) change.ipc$dispatch("1975994834", new Object[]{this});
        }
        return this.msg;
    }

    /**
     * A hook that returns null here fails with NullPointerException when its result is unboxed to
     * boolean.
     */
    public boolean isFail() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2025983061")) {
            return (Boolean) change.ipc$dispatch("2025983061", new Object[]{this});
        }
        return this.fail;
    }

    public void setCode(String code) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1940845612")) {
            change.ipc$dispatch("1940845612", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    /**
     * When the hook takes this key, the early return leaves data unchanged unless the hook assigns
     * it.
     */
    public void setData(MtopIeuMemberAccountRealpersonVerifyresultGetResponseData data) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1510724074")) {
            change.ipc$dispatch("-1510724074", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setFail(boolean fail) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-866862877")) {
            change.ipc$dispatch("-866862877", new Object[]{this, fail});
            return;
        }
        this.fail = fail;
    }

    public void setMsg(String msg) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1750121500")) {
            change.ipc$dispatch("-1750121500", new Object[]{this, msg});
            return;
        }
        this.msg = msg;
    }
}
