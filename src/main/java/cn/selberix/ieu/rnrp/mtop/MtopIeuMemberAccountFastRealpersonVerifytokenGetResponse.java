/*
 * Receives the result of that call: on top of what BaseOutDo supplies, it holds a code and a msg
 * string, a fail flag and a typed data object. getData overrides the base method with a narrower
 * return type, so callers get the verify-token data without a cast. Each accessor defers to the
 * static $ipChange hook when AndroidInstantRuntime.support accepts its key, and otherwise reads or
 * writes the public field. Nothing here links fail to code or data, so a caller has to check each
 * one.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopIeuMemberAccountFastRealpersonVerifytokenGetResponse extends BaseOutDo {
  public static transient IpChange $ipChange;

  public String code;

  /**
   * This is a plain boolean, so it reads false until set. A response whose fail was never filled
   * looks the same here as one that reports no failure.
   */
  public boolean fail;

  public MtopIeuMemberAccountFastRealpersonVerifytokenGetResponseData data;

  public String msg;

  public String getCode() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1581938214")) {
      return (String)ipChange.ipc$dispatch("1581938214", new Object[] {this});
    }
    return this.code;
  }

  /**
   * The return type is the ResponseData class, not the base type. The cast on the dispatched value
   * throws ClassCastException if the hook returns an object of any other type.
   */
  @Override
  public MtopIeuMemberAccountFastRealpersonVerifytokenGetResponseData getData() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1320048294")) {
      return (MtopIeuMemberAccountFastRealpersonVerifytokenGetResponseData)ipChange.ipc$dispatch("1320048294", new Object[] {this});
    }
    return this.data;
  }

  public String getMsg() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1586468322")) {
      return (String)ipChange.ipc$dispatch("-1586468322", new Object[] {this});
    }
    return this.msg;
  }

  public boolean isFail() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1994955401")) {
      return ((Boolean)ipChange.ipc$dispatch("1994955401", new Object[] {this})).booleanValue();
    }
    return this.fail;
  }

  /**
   * The code is stored exactly as passed, null included. No member here compares it with msg or
   * fail.
   */
  public void setCode(String code) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1502687608")) {
      ipChange.ipc$dispatch("1502687608", new Object[] {this, code});
      return;
    }
    this.code = code;
  }

  public void setData(MtopIeuMemberAccountFastRealpersonVerifytokenGetResponseData data) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "331398686")) {
      ipChange.ipc$dispatch("331398686", new Object[] {this, data});
      return;
    }
    this.data = data;
  }

  public void setFail(boolean fail) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-619673065")) {
      ipChange.ipc$dispatch("-619673065", new Object[] {this, Boolean.valueOf(fail)});
      return;
    }
    this.fail = fail;
  }

  public void setMsg(String msg) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-517329640")) {
      ipChange.ipc$dispatch("-517329640", new Object[] {this, msg});
      return;
    }
    this.msg = msg;
  }
}
