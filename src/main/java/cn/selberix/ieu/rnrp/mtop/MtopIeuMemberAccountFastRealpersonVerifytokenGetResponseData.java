/*
 * Carries the two strings returned by the verify-token call, croToken and uid, which are both null
 * until set. Each getter and setter defers to the static $ipChange hook when
 * AndroidInstantRuntime.support accepts its key, and otherwise uses the public field.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberAccountFastRealpersonVerifytokenGetResponseData implements IMTOPDataObject {
  public static transient IpChange $ipChange;

  /**
   * Null means no value arrived. The class keeps no link between croToken and uid, so either can
   * be set without the other.
   */
  public String croToken = null;

  public String uid = null;

  public String getCroToken() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1427691132")) {
      return (String)ipChange.ipc$dispatch("1427691132", new Object[] {this});
    }
    return this.croToken;
  }

  public String getUid() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "560456675")) {
      return (String)ipChange.ipc$dispatch("560456675", new Object[] {this});
    }
    return this.uid;
  }

  public void setCroToken(String croToken) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1426424290")) {
      ipChange.ipc$dispatch("1426424290", new Object[] {this, croToken});
      return;
    }
    this.croToken = croToken;
  }

  public void setUid(String uid) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1612835827")) {
      ipChange.ipc$dispatch("1612835827", new Object[] {this, uid});
      return;
    }
    this.uid = uid;
  }
}
