/*
 * Holds the output of a call as a code, a message, a fail flag and an AuthURLBody payload,
 * extending mtopsdk's BaseOutDo so the payload is reachable through the inherited getData. Every
 * getter and setter first checks the shared static $ipChange hook with its own id string. When
 * AndroidInstantRuntime.support accepts that id, the call goes to ipc$dispatch with the receiver
 * and any argument, and the field itself is neither read nor written.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 *
 * @获取实名认证地址出参
 */
public class MtopIeuMemberAccountRealnameAuthurlFindResponse extends BaseOutDo  {

    /**
     * Static, so a single hook serves every instance; no method in this class assigns it.
     */
    public static transient IpChange $ipChange;

    public String code;

    public String msg;

    /**
     * Not initialised, so it starts false: a fresh instance reports isFail() as false until
     * setFail or a direct write changes it, unlike the realname find response, whose fail starts
     * true.
     */
    public boolean fail;

    public AuthURLBody data;

    public String getCode() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "950927484")) {
            return (String) ipChange.ipc$dispatch("950927484", new Object[]{this});
        }
        return this.code;
    }

    public String getMsg() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1441217800")) {
            return (String) ipChange.ipc$dispatch("1441217800", new Object[]{this});
        }
        return this.msg;
    }

    public boolean isFail() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1682100641")) {
            return ((Boolean) ipChange.ipc$dispatch("-1682100641", new Object[]{this})).booleanValue();
        }
        return this.fail;
    }

    public void setCode(String code) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-878775838")) {
            ipChange.ipc$dispatch("-878775838", new Object[]{this, code});
            return;
        }
        this.code = code;
    }

    public void setData(AuthURLBody data) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1452802445")) {
            ipChange.ipc$dispatch("1452802445", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public void setFail(boolean fail) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "487555181")) {
            ipChange.ipc$dispatch("487555181", new Object[]{this, Boolean.valueOf(fail)});
            return;
        }
        this.fail = fail;
    }

    public void setMsg(String msg) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1148340370")) {
            ipChange.ipc$dispatch("-1148340370", new Object[]{this, msg});
            return;
        }
        this.msg = msg;
    }

    /**
     * Overrides BaseOutDo.getData with the narrower AuthURLBody return type, so code holding this
     * object as a BaseOutDo still reaches this field; it is null until setData or a direct write
     * stores a payload.
     */
    @Override
    public AuthURLBody getData() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1235669473")) {
            return (AuthURLBody) ipChange.ipc$dispatch("-1235669473", new Object[]{this});
        }
        return this.data;
    }
}
