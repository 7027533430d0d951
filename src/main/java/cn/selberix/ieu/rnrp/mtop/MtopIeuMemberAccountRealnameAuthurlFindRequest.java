/*
 * Gathers the parameters of one MTOP call named by API_NAME: version "1.0", two flags that start
 * false, two longs that start at 0, and a long list of strings that start null. A caller fills
 * what it needs through the setters or the public fields, in any order, because no member reads
 * another. Each getter and setter first checks the shared static $ipChange hook. When
 * AndroidInstantRuntime.support accepts the method's key, the receiver and arguments go to
 * ipc$dispatch and its result replaces the field access. The class validates nothing, so empty,
 * null or negative values pass through as given.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberAccountRealnameAuthurlFindRequest implements IMTOPDataObject {
  /**
   * Each class declares its own static hook. This one is separate from the hooks in the
   * verify-token request and response classes, so setting one of them does not reroute these
   * accessors.
   */
  public static transient IpChange $ipChange;

  /**
   * This is an instance field, not a constant. setAPI_NAME or a direct write changes the name for
   * this one object only, and every new instance starts again from this literal.
   */
  public String API_NAME = "mtop.ieu.member.account.realname.authurl.find";

  /**
   * It is kept as a string, so any text can replace it. Nothing in this class compares or parses
   * it.
   */
  public String VERSION = "1.0";

  public boolean NEED_ECODE = false;

  public boolean NEED_SESSION = false;

  /**
   * This is a primitive long, so an unset value and an explicit 0 look the same to any reader.
   * Unlike the string fields, it has no null state.
   */
  public long gameId = 0L;

  /**
   * Like every string field below, it starts null and stays null until a setter or a direct write
   * fills it. An empty string is stored as is and is never turned back into null.
   */
  public String referer = null;

  public String os = null;

  public String umid = null;

  public String utdid = null;

  public String ip = null;

  public String deviceAppName = null;

  public String deviceKey = null;

  public String serverName = null;

  public String userAgent = null;

  /**
   * The whole long is kept as one value. This class does not split it into bits or check its
   * range, so any value from Long.MIN_VALUE to Long.MAX_VALUE is kept unchanged.
   */
  public long windowFeature = 0L;

  public String sessionId = null;

  public String deviceId = null;

  public String osVer = null;

  public String scene = null;

  /**
   * This shares its name with the uid field of the verify-token response data, but no code here
   * copies one into the other. A caller that wants them equal has to set this one itself.
   */
  public String uid = null;

  public String requestId = null;

  public String pkgName = null;

  public String bizId = null;

  public String sceneId = null;

  public String sdkVer = null;

  public String appKey = null;

  public String targetSid = null;

  public String targetBizId = null;

  public String getAPI_NAME() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-892378277")) {
      return (String)ipChange.ipc$dispatch("-892378277", new Object[] {this});
    }
    return this.API_NAME;
  }

  public String getAppKey() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1243387721")) {
      return (String)ipChange.ipc$dispatch("1243387721", new Object[] {this});
    }
    return this.appKey;
  }

  public String getBizId() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-133265319")) {
      return (String)ipChange.ipc$dispatch("-133265319", new Object[] {this});
    }
    return this.bizId;
  }

  public String getDeviceAppName() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-560978975")) {
      return (String)ipChange.ipc$dispatch("-560978975", new Object[] {this});
    }
    return this.deviceAppName;
  }

  /**
   * deviceId, deviceKey and utdid are unrelated fields here. This getter returns only deviceId and
   * never falls back to the others when it is null.
   */
  public String getDeviceId() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1435012444")) {
      return (String)ipChange.ipc$dispatch("1435012444", new Object[] {this});
    }
    return this.deviceId;
  }

  public String getDeviceKey() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-663093388")) {
      return (String)ipChange.ipc$dispatch("-663093388", new Object[] {this});
    }
    return this.deviceKey;
  }

  /**
   * The dispatched result is cast to Long and unboxed, so the hook has to return a non-null Long.
   * Any other object throws at the cast, and null throws on unboxing.
   */
  public long getGameId() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1778426980")) {
      return ((Long)ipChange.ipc$dispatch("-1778426980", new Object[] {this})).longValue();
    }
    return this.gameId;
  }

  /**
   * Returns whatever string was stored, with no format check. A value set to an empty string comes
   * back empty, not null.
   */
  public String getIp() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-689682062")) {
      return (String)ipChange.ipc$dispatch("-689682062", new Object[] {this});
    }
    return this.ip;
  }

  public String getOs() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "600934831")) {
      return (String)ipChange.ipc$dispatch("600934831", new Object[] {this});
    }
    return this.os;
  }

  public String getOsVer() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "2123779946")) {
      return (String)ipChange.ipc$dispatch("2123779946", new Object[] {this});
    }
    return this.osVer;
  }

  public String getPkgName() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1991031102")) {
      return (String)ipChange.ipc$dispatch("-1991031102", new Object[] {this});
    }
    return this.pkgName;
  }

  public String getReferer() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1840434808")) {
      return (String)ipChange.ipc$dispatch("1840434808", new Object[] {this});
    }
    return this.referer;
  }

  public String getRequestId() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "95320277")) {
      return (String)ipChange.ipc$dispatch("95320277", new Object[] {this});
    }
    return this.requestId;
  }

  public String getScene() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1058383959")) {
      return (String)ipChange.ipc$dispatch("1058383959", new Object[] {this});
    }
    return this.scene;
  }

  /**
   * scene and sceneId are kept apart. This getter returns only sceneId, even when only scene was
   * set.
   */
  public String getSceneId() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-810790126")) {
      return (String)ipChange.ipc$dispatch("-810790126", new Object[] {this});
    }
    return this.sceneId;
  }

  public String getSdkVer() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "621537364")) {
      return (String)ipChange.ipc$dispatch("621537364", new Object[] {this});
    }
    return this.sdkVer;
  }

  public String getServerName() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "66230073")) {
      return (String)ipChange.ipc$dispatch("66230073", new Object[] {this});
    }
    return this.serverName;
  }

  public String getSessionId() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "25115036")) {
      return (String)ipChange.ipc$dispatch("25115036", new Object[] {this});
    }
    return this.sessionId;
  }

  public String getTargetBizId() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1993167928")) {
      return (String)ipChange.ipc$dispatch("-1993167928", new Object[] {this});
    }
    return this.targetBizId;
  }

  public String getTargetSid() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-255014200")) {
      return (String)ipChange.ipc$dispatch("-255014200", new Object[] {this});
    }
    return this.targetSid;
  }

  public String getUid() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "734775835")) {
      return (String)ipChange.ipc$dispatch("734775835", new Object[] {this});
    }
    return this.uid;
  }

  public String getUmid() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1888244734")) {
      return (String)ipChange.ipc$dispatch("1888244734", new Object[] {this});
    }
    return this.umid;
  }

  public String getUserAgent() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1926339269")) {
      return (String)ipChange.ipc$dispatch("1926339269", new Object[] {this});
    }
    return this.userAgent;
  }

  public String getUtdid() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "204049227")) {
      return (String)ipChange.ipc$dispatch("204049227", new Object[] {this});
    }
    return this.utdid;
  }

  /**
   * Reads the instance field, so after setVERSION on this object it returns the new value rather
   * than "1.0".
   */
  public String getVERSION() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-721911133")) {
      return (String)ipChange.ipc$dispatch("-721911133", new Object[] {this});
    }
    return this.VERSION;
  }

  public long getWindowFeature() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1581679811")) {
      return ((Long)ipChange.ipc$dispatch("1581679811", new Object[] {this})).longValue();
    }
    return this.windowFeature;
  }

  /**
   * Both flags start false and change only through their setters or a direct field write. No other
   * member of the class reads them.
   */
  public boolean isNEED_ECODE() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-423920464")) {
      return ((Boolean)ipChange.ipc$dispatch("-423920464", new Object[] {this})).booleanValue();
    }
    return this.NEED_ECODE;
  }

  public boolean isNEED_SESSION() {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1818713388")) {
      return ((Boolean)ipChange.ipc$dispatch("1818713388", new Object[] {this})).booleanValue();
    }
    return this.NEED_SESSION;
  }

  /**
   * Accepts null and empty names without complaint. The next getAPI_NAME on this object returns
   * exactly what was passed.
   */
  public void setAPI_NAME(String apiName) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1776250653")) {
      ipChange.ipc$dispatch("-1776250653", new Object[] {this, apiName});
      return;
    }
    this.API_NAME = apiName;
  }

  public void setAppKey(String appKey) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1504778315")) {
      ipChange.ipc$dispatch("-1504778315", new Object[] {this, appKey});
      return;
    }
    this.appKey = appKey;
  }

  public void setBizId(String bizId) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1639857347")) {
      ipChange.ipc$dispatch("-1639857347", new Object[] {this, bizId});
      return;
    }
    this.bizId = bizId;
  }

  public void setDeviceAppName(String deviceAppName) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-2079142731")) {
      ipChange.ipc$dispatch("-2079142731", new Object[] {this, deviceAppName});
      return;
    }
    this.deviceAppName = deviceAppName;
  }

  public void setDeviceId(String deviceId) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1653384962")) {
      ipChange.ipc$dispatch("1653384962", new Object[] {this, deviceId});
      return;
    }
    this.deviceId = deviceId;
  }

  public void setDeviceKey(String deviceKey) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1046263422")) {
      ipChange.ipc$dispatch("-1046263422", new Object[] {this, deviceKey});
      return;
    }
    this.deviceKey = deviceKey;
  }

  /**
   * The long is boxed with Long.valueOf before dispatch because ipc$dispatch takes one Object
   * array, with the receiver at index 0 and the argument at index 1. Negative ids are stored
   * unchanged.
   */
  public void setGameId(long gameId) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1477500456")) {
      ipChange.ipc$dispatch("1477500456", new Object[] {this, Long.valueOf(gameId)});
      return;
    }
    this.gameId = gameId;
  }

  public void setIp(String ip) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1063955284")) {
      ipChange.ipc$dispatch("-1063955284", new Object[] {this, ip});
      return;
    }
    this.ip = ip;
  }

  public void setNEED_ECODE(boolean needEcode) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-257920972")) {
      ipChange.ipc$dispatch("-257920972", new Object[] {this, Boolean.valueOf(needEcode)});
      return;
    }
    this.NEED_ECODE = needEcode;
  }

  public void setNEED_SESSION(boolean needSession) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-736515016")) {
      ipChange.ipc$dispatch("-736515016", new Object[] {this, Boolean.valueOf(needSession)});
      return;
    }
    this.NEED_SESSION = needSession;
  }

  public void setOs(String os) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "290462735")) {
      ipChange.ipc$dispatch("290462735", new Object[] {this, os});
      return;
    }
    this.os = os;
  }

  public void setOsVer(String osVer) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-390930868")) {
      ipChange.ipc$dispatch("-390930868", new Object[] {this, osVer});
      return;
    }
    this.osVer = osVer;
  }

  public void setPkgName(String pkgName) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1086291700")) {
      ipChange.ipc$dispatch("1086291700", new Object[] {this, pkgName});
      return;
    }
    this.pkgName = pkgName;
  }

  public void setReferer(String referer) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-397349378")) {
      ipChange.ipc$dispatch("-397349378", new Object[] {this, referer});
      return;
    }
    this.referer = referer;
  }

  /**
   * Stores the given id as is. This class neither creates an id nor checks that two requests carry
   * different ones.
   */
  public void setRequestId(String requestId) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "989723713")) {
      ipChange.ipc$dispatch("989723713", new Object[] {this, requestId});
      return;
    }
    this.requestId = requestId;
  }

  public void setScene(String scene) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "941531903")) {
      ipChange.ipc$dispatch("941531903", new Object[] {this, scene});
      return;
    }
    this.scene = scene;
  }

  public void setSceneId(String sceneId) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-980943708")) {
      ipChange.ipc$dispatch("-980943708", new Object[] {this, sceneId});
      return;
    }
    this.sceneId = sceneId;
  }

  public void setSdkVer(String sdkVer) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "692697098")) {
      ipChange.ipc$dispatch("692697098", new Object[] {this, sdkVer});
      return;
    }
    this.sdkVer = sdkVer;
  }

  public void setServerName(String serverName) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-56751163")) {
      ipChange.ipc$dispatch("-56751163", new Object[] {this, serverName});
      return;
    }
    this.serverName = serverName;
  }

  /**
   * This does not depend on NEED_SESSION: setting a sessionId does not turn that flag on, and
   * turning the flag on does not require a sessionId.
   */
  public void setSessionId(String sessionId) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1186638758")) {
      ipChange.ipc$dispatch("-1186638758", new Object[] {this, sessionId});
      return;
    }
    this.sessionId = sessionId;
  }

  /**
   * setTargetBizId leaves bizId untouched, and setBizId leaves targetBizId untouched. The two are
   * separate fields with no link in this class, and the same holds for targetSid.
   */
  public void setTargetBizId(String targetBizId) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "336352430")) {
      ipChange.ipc$dispatch("336352430", new Object[] {this, targetBizId});
      return;
    }
    this.targetBizId = targetBizId;
  }

  public void setTargetSid(String targetSid) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1280710482")) {
      ipChange.ipc$dispatch("-1280710482", new Object[] {this, targetSid});
      return;
    }
    this.targetSid = targetSid;
  }

  /**
   * Assigns the reference passed in, so passing null clears any uid set earlier on this object.
   */
  public void setUid(String uid) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1573204805")) {
      ipChange.ipc$dispatch("-1573204805", new Object[] {this, uid});
      return;
    }
    this.uid = uid;
  }

  public void setUmid(String umid) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "-1886712160")) {
      ipChange.ipc$dispatch("-1886712160", new Object[] {this, umid});
      return;
    }
    this.umid = umid;
  }

  public void setUserAgent(String userAgent) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1916737617")) {
      ipChange.ipc$dispatch("1916737617", new Object[] {this, userAgent});
      return;
    }
    this.userAgent = userAgent;
  }

  public void setUtdid(String utdid) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "226958987")) {
      ipChange.ipc$dispatch("226958987", new Object[] {this, utdid});
      return;
    }
    this.utdid = utdid;
  }

  /**
   * Changes the version of this object only. Passing null here makes getVERSION return null rather
   * than "1.0".
   */
  public void setVERSION(String version) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1774305075")) {
      ipChange.ipc$dispatch("1774305075", new Object[] {this, version});
      return;
    }
    this.VERSION = version;
  }

  /**
   * Works like setGameId: the value is boxed for dispatch and otherwise stored directly. If this
   * is never called, windowFeature stays 0.
   */
  public void setWindowFeature(long windowFeature) {
    IpChange ipChange = $ipChange;
    if (AndroidInstantRuntime.support(ipChange, "1176541257")) {
      ipChange.ipc$dispatch("1176541257", new Object[] {this, Long.valueOf(windowFeature)});
      return;
    }
    this.windowFeature = windowFeature;
  }
}
