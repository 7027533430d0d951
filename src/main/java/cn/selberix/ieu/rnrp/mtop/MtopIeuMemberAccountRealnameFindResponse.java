/*
 * Wraps the outcome of the realname find call as a BaseOutDo with its own code, message and fail
 * flag. Its payload is a MtopIeuMemberAccountRealnameFindResponseData that keeps a second,
 * separate set of code, msg and fail. Every accessor first offers itself to the static $ipChange
 * hook by id and falls back to the field when the hook does not take it.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * @查询实名信息出参
 */
public class MtopIeuMemberAccountRealnameFindResponse extends BaseOutDo {
    public static transient IpChange $ipChange;

    public String code;

    public String msg;

    /**
     * Defaults to true, so a response whose fail is never written is treated as failed by
     * isFail(). The payload's fail also starts true, but the two flags are independent, and
     * setting one leaves the other as it was.
     */
    public boolean fail = true;

    public MtopIeuMemberAccountRealnameFindResponseData data;

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "988427011")) {
            return (String) ipChange.ipc$dispatch("988427011", new Object[]{this});
        }
        return this.code;
    }

    public String getMsg() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "195501473")) {
            return (String) ipChange.ipc$dispatch("195501473", new Object[]{this});
        }
        return this.msg;
    }

    public boolean isFail() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1015954266")) {
            return ((Boolean) ipChange.ipc$dispatch("-1015954266", new Object[]{this})).booleanValue();
        }
        return this.fail;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "283709499")) {
            ipChange.ipc$dispatch("283709499", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    public void setData(MtopIeuMemberAccountRealnameFindResponseData data) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1192506268")) {
            ipChange.ipc$dispatch("-1192506268", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setFail(boolean fail) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "704094452")) {
            ipChange.ipc$dispatch("704094452", new Object[]{this, Boolean.valueOf(fail)});
            return;
        }
        this.fail = fail;
    }

    public void setMsg(String msg) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1110840843")) {
            ipChange.ipc$dispatch("-1110840843", new Object[]{this, msg});
            return;
        }
        this.msg = msg;
    }

    /**
     * Overrides BaseOutDo.getData with the payload type. It returns null until setData runs, so
     * callers must check it before reading the payload's own code or fail.
     */
    @Override
    public MtopIeuMemberAccountRealnameFindResponseData getData() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "13781574")) {
            return (MtopIeuMemberAccountRealnameFindResponseData) ipChange.ipc$dispatch("13781574", new Object[]{this});
        }
        return this.data;
    }
}
