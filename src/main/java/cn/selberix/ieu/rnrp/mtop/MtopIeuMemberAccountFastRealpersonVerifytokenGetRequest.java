/*
 * Holds the parameters of one MTOP call: a fixed dotted API name, version "1.0", two flags that
 * start false, and one requestDTO string that starts null. Every accessor first checks the shared
 * static $ipChange hook. When AndroidInstantRuntime.support accepts the method's key, the call
 * goes to ipc$dispatch and that result is used instead of the field. The fields are also public,
 * so a direct read or write never passes through the hook.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberAccountFastRealpersonVerifytokenGetRequest implements IMTOPDataObject {
  /**
   * One hook serves every instance. Each accessor copies it into a local once, so support and
   * ipc$dispatch see the same hook even if the static is replaced during the call.
   */
  public static transient IpChange $ipChange;

  public String API_NAME = "mtop.ieu.member.account.fast.realperson.verifytoken.get";

  public String VERSION = "1.0";

  public boolean NEED_ECODE = false;

  public boolean NEED_SESSION = false;

  /**
   * This is the only payload field. It stays null until setRequestDTO or a direct write fills it,
   * and the class never checks its content.
   */
  public String requestDTO = null;

  public String getAPI_NAME() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1523575439")) {
      return (String)ipChange.ipc$dispatch("-1523575439", new Object[] {this});
    }
    return this.API_NAME;
  }

  public String getRequestDTO() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-356963535")) {
      return (String)ipChange.ipc$dispatch("-356963535", new Object[] {this});
    }
    return this.requestDTO;
  }

  public String getVERSION() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "89011661")) {
      return (String)ipChange.ipc$dispatch("89011661", new Object[] {this});
    }
    return this.VERSION;
  }

  public boolean isNEED_ECODE() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-511763770")) {
      // The dispatched value is cast to Boolean and unboxed. A hook result that is null throws on
      // unboxing, and a result of another type throws at the cast, instead of giving false.
      return ((Boolean)ipChange.ipc$dispatch("-511763770", new Object[] {this})).booleanValue();
    }
    return this.NEED_ECODE;
  }

  public boolean isNEED_SESSION() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-994325054")) {
      return ((Boolean)ipChange.ipc$dispatch("-994325054", new Object[] {this})).booleanValue();
    }
    return this.NEED_SESSION;
  }

  public void setAPI_NAME(String apiName) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "131473805")) {
      ipChange.ipc$dispatch("131473805", new Object[] {this, apiName});
      return;
    }
    this.API_NAME = apiName;
  }

  public void setNEED_ECODE(boolean needEcode) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1224007882")) {
      // The primitive is boxed with Boolean.valueOf because ipc$dispatch takes one Object array,
      // with the receiver at index 0 and the argument at index 1.
      ipChange.ipc$dispatch("1224007882", new Object[] {this, Boolean.valueOf(needEcode)});
      return;
    }
    this.NEED_ECODE = needEcode;
  }

  public void setNEED_SESSION(boolean needSession) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1762938702")) {
      ipChange.ipc$dispatch("1762938702", new Object[] {this, Boolean.valueOf(needSession)});
      return;
    }
    this.NEED_SESSION = needSession;
  }

  public void setRequestDTO(String requestDTO) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-290851123")) {
      ipChange.ipc$dispatch("-290851123", new Object[] {this, requestDTO});
      return;
    }
    this.requestDTO = requestDTO;
  }

  public void setVERSION(String version) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1143107913")) {
      ipChange.ipc$dispatch("1143107913", new Object[] {this, version});
      return;
    }
    this.VERSION = version;
  }
}
