/*
 * Describes one remote call as an IMTOPDataObject. API_NAME and VERSION name the endpoint and its
 * version, NEED_ECODE and NEED_SESSION are flags that start false, and twenty-two nullable strings
 * carry device, session and business identifiers. Nothing here validates or combines values, and
 * each field is set and read on its own. Every accessor first lets AndroidInstantRuntime.support
 * decide whether $ipChange takes the call by its method key, passing this and any argument in an
 * Object array to ipc$dispatch; otherwise it reads or writes the field directly.
 */
package cn.selberix.ieu.accountlink.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 用于查询当前登录用户跟指定的会员关系
 */
public class MtopIeuMemberAccountConnectRelationGetRequest implements IMTOPDataObject {
    /**
     * Static and transient, so one value serves every instance and is left out of any
     * serialization. Each accessor copies it into a local before testing it, so a single call
     * works with one consistent value even if the field is reassigned meanwhile.
     */
    public static transient IpChange $ipChange;
    /**
     * API_NAME and VERSION are plain instance fields, not constants, so setAPI_NAME or setVERSION
     * can retarget one object without affecting others; a new instance always starts with the
     * values written here.
     */
    public String API_NAME = "mtop.ieu.member.account.connect.relation.get";
    public String VERSION = "1.0";
    /**
     * Both flags start false on every new instance and change only through their setters.
     */
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * Every identifier string from here down defaults to null. No setter rejects null or empty
     * input, so any field a caller never sets stays null.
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
    public String windowFeature = null;
    public String sessionId = null;
    public String deviceId = null;
    public String osVer = null;
    public String sid = null;
    public String uid = null;
    /**
     * Independent of ClientLogRequestDTO.requestId; the two types share no state.
     */
    public String requestId = null;
    public String pkgName = null;
    public String bizId = null;
    public String sceneId = null;
    public String sdkVer = null;
    public String appKey = null;
    public String targetBizId = null;

    /**
     * Reads the instance field, so the result reflects any earlier setAPI_NAME call on this object
     * rather than the initial name.
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1308785165") ? (String) ipChange.ipc$dispatch("1308785165", new Object[]{this}) : this.API_NAME;
    }

    /**
     * Returns null if setAppKey was never called. The String cast applies only to the dispatched
     * result, which must be a String or null, or a ClassCastException is thrown.
     */
    public String getAppKey() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "472494715") ? (String) ipChange.ipc$dispatch("472494715", new Object[]{this}) : this.appKey;
    }

    /**
     * bizId and targetBizId are separate fields; reading one never falls back to the other.
     */
    public String getBizId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1959248153") ? (String) ipChange.ipc$dispatch("-1959248153", new Object[]{this}) : this.bizId;
    }

    public String getDeviceAppName() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "496594031") ? (String) ipChange.ipc$dispatch("496594031", new Object[]{this}) : this.deviceAppName;
    }

    public String getDeviceId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-658791410") ? (String) ipChange.ipc$dispatch("-658791410", new Object[]{this}) : this.deviceId;
    }

    public String getDeviceKey() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1146503422") ? (String) ipChange.ipc$dispatch("-1146503422", new Object[]{this}) : this.deviceKey;
    }

    /**
     * Returns only what a caller stored with setIp; the getter does not look up any address
     * itself.
     */
    public String getIp() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "689098148") ? (String) ipChange.ipc$dispatch("689098148", new Object[]{this}) : this.ip;
    }

    public String getOs() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1979715041") ? (String) ipChange.ipc$dispatch("1979715041", new Object[]{this}) : this.os;
    }

    public String getOsVer() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "297797112") ? (String) ipChange.ipc$dispatch("297797112", new Object[]{this}) : this.osVer;
    }

    public String getPkgName() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-118910512") ? (String) ipChange.ipc$dispatch("-118910512", new Object[]{this}) : this.pkgName;
    }

    public String getReferer() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-582411898") ? (String) ipChange.ipc$dispatch("-582411898", new Object[]{this}) : this.referer;
    }

    /**
     * Returns the requestId of this object only, or null if setRequestId was never called.
     */
    public String getRequestId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-388089757") ? (String) ipChange.ipc$dispatch("-388089757", new Object[]{this}) : this.requestId;
    }

    public String getSceneId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1061330464") ? (String) ipChange.ipc$dispatch("1061330464", new Object[]{this}) : this.sceneId;
    }

    public String getSdkVer() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-149355642") ? (String) ipChange.ipc$dispatch("-149355642", new Object[]{this}) : this.sdkVer;
    }

    public String getServerName() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-2034579093") ? (String) ipChange.ipc$dispatch("-2034579093", new Object[]{this}) : this.serverName;
    }

    public String getSessionId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-458294998") ? (String) ipChange.ipc$dispatch("-458294998", new Object[]{this}) : this.sessionId;
    }

    /**
     * sid and sessionId are distinct fields with distinct getters, so setting one leaves the other
     * unchanged.
     */
    public String getSid() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1962239577") ? (String) ipChange.ipc$dispatch("-1962239577", new Object[]{this}) : this.sid;
    }

    public String getTargetBizId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1601224662") ? (String) ipChange.ipc$dispatch("1601224662", new Object[]{this}) : this.targetBizId;
    }

    public String getUid() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "527289385") ? (String) ipChange.ipc$dispatch("527289385", new Object[]{this}) : this.uid;
    }

    public String getUmid() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-248867920") ? (String) ipChange.ipc$dispatch("-248867920", new Object[]{this}) : this.umid;
    }

    public String getUserAgent() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1442929235") ? (String) ipChange.ipc$dispatch("1442929235", new Object[]{this}) : this.userAgent;
    }

    public String getUtdid() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1621933607") ? (String) ipChange.ipc$dispatch("-1621933607", new Object[]{this}) : this.utdid;
    }

    /**
     * Returns "1.0" on a fresh instance; after setVERSION("2.0") on the same object it returns
     * "2.0".
     */
    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1150209457") ? (String) ipChange.ipc$dispatch("1150209457", new Object[]{this}) : this.VERSION;
    }

    public String getWindowFeature() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-380956609") ? (String) ipChange.ipc$dispatch("-380956609", new Object[]{this}) : this.windowFeature;
    }

    /**
     * The dispatched result is cast to Boolean and unboxed. A dispatch returning null throws
     * NullPointerException here, and one returning a non-Boolean throws ClassCastException; the
     * direct path simply returns the primitive field.
     */
    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1132054686") ? ((Boolean) ipChange.ipc$dispatch("-1132054686", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    /**
     * Returns false unless setNEED_SESSION(true) was called on this instance, because the field
     * starts false.
     */
    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-93441186") ? ((Boolean) ipChange.ipc$dispatch("-93441186", new Object[]{this})).booleanValue() : this.NEED_SESSION;
    }

    /**
     * Overwrites the endpoint name for this instance only. Passing null makes getAPI_NAME return
     * null afterwards, since nothing restores the initial value.
     */
    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2035306609")) {
            ipChange.ipc$dispatch("2035306609", new Object[]{this, apiName});
        } else {
            this.API_NAME = apiName;
        }
    }

    /**
     * As in every setter here, the else branch is the only path that writes the field. When the
     * dispatch path is taken, the field keeps its old value unless the dispatched code changes it.
     */
    public void setAppKey(String appKey) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "367342275")) {
            ipChange.ipc$dispatch("367342275", new Object[]{this, appKey});
        } else {
            this.appKey = appKey;
        }
    }

    /**
     * Changes only bizId; targetBizId keeps whatever it held before.
     */
    public void setBizId(String bizId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1884216943")) {
            ipChange.ipc$dispatch("1884216943", new Object[]{this, bizId});
        } else {
            this.bizId = bizId;
        }
    }

    public void setDeviceAppName(String deviceAppName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "640849383")) {
            ipChange.ipc$dispatch("640849383", new Object[]{this, deviceAppName});
        } else {
            this.deviceAppName = deviceAppName;
        }
    }

    public void setDeviceId(String deviceId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1169974928")) {
            ipChange.ipc$dispatch("1169974928", new Object[]{this, deviceId});
        } else {
            this.deviceId = deviceId;
        }
    }

    public void setDeviceKey(String deviceKey) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1147894708")) {
            ipChange.ipc$dispatch("1147894708", new Object[]{this, deviceKey});
        } else {
            this.deviceKey = deviceKey;
        }
    }

    /**
     * Stores the string as given with no format check, so any text, including an empty string, is
     * accepted.
     */
    public void setIp(String ip) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1271441734")) {
            ipChange.ipc$dispatch("-1271441734", new Object[]{this, ip});
        } else {
            this.ip = ip;
        }
    }

    /**
     * The primitive is boxed with Boolean.valueOf because the dispatch argument array is Object[].
     * The direct path assigns the primitive unchanged.
     */
    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2124891750")) {
            ipChange.ipc$dispatch("2124891750", new Object[]{this, Boolean.valueOf(needEcode)});
        } else {
            this.NEED_ECODE = needEcode;
        }
    }

    /**
     * Boxed the same way as setNEED_ECODE before dispatch; for example, setNEED_SESSION(true)
     * followed by isNEED_SESSION() on the direct path returns true.
     */
    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-71057942")) {
            ipChange.ipc$dispatch("-71057942", new Object[]{this, Boolean.valueOf(needSession)});
        } else {
            this.NEED_SESSION = needSession;
        }
    }

    public void setOs(String os) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "82976285")) {
            ipChange.ipc$dispatch("82976285", new Object[]{this, os});
        } else {
            this.os = os;
        }
    }

    public void setOsVer(String osVer) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1161823874")) {
            ipChange.ipc$dispatch("-1161823874", new Object[]{this, osVer});
        } else {
            this.osVer = osVer;
        }
    }

    public void setPkgName(String pkgName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1007512154")) {
            ipChange.ipc$dispatch("-1007512154", new Object[]{this, pkgName});
        } else {
            this.pkgName = pkgName;
        }
    }

    public void setReferer(String referer) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1803814064")) {
            ipChange.ipc$dispatch("1803814064", new Object[]{this, referer});
        } else {
            this.referer = referer;
        }
    }

    /**
     * No uniqueness check is made, so two instances may carry the same id.
     */
    public void setRequestId(String requestId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1111085453")) {
            ipChange.ipc$dispatch("-1111085453", new Object[]{this, requestId});
        } else {
            this.requestId = requestId;
        }
    }

    public void setSceneId(String sceneId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1220219734")) {
            ipChange.ipc$dispatch("1220219734", new Object[]{this, sceneId});
        } else {
            this.sceneId = sceneId;
        }
    }

    public void setSdkVer(String sdkVer) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1730149608")) {
            ipChange.ipc$dispatch("-1730149608", new Object[]{this, sdkVer});
        } else {
            this.sdkVer = sdkVer;
        }
    }

    public void setServerName(String serverName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-757325869")) {
            ipChange.ipc$dispatch("-757325869", new Object[]{this, serverName});
        } else {
            this.serverName = serverName;
        }
    }

    /**
     * Writes sessionId only; sid is set separately through setSid.
     */
    public void setSessionId(String sessionId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1007519372")) {
            ipChange.ipc$dispatch("1007519372", new Object[]{this, sessionId});
        } else {
            this.sessionId = sessionId;
        }
    }

    public void setSid(String sid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "718663343")) {
            ipChange.ipc$dispatch("718663343", new Object[]{this, sid});
        } else {
            this.sid = sid;
        }
    }

    /**
     * Leaves bizId untouched, so a caller that needs both must call setBizId and setTargetBizId.
     */
    public void setTargetBizId(String targetBizId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "93373024")) {
            ipChange.ipc$dispatch("93373024", new Object[]{this, targetBizId});
        } else {
            this.targetBizId = targetBizId;
        }
    }

    public void setUid(String uid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "584649837")) {
            ipChange.ipc$dispatch("584649837", new Object[]{this, uid});
        } else {
            this.uid = uid;
        }
    }

    public void setUmid(String umid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "582272302")) {
            ipChange.ipc$dispatch("582272302", new Object[]{this, umid});
        } else {
            this.umid = umid;
        }
    }

    public void setUserAgent(String userAgent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-184071549")) {
            ipChange.ipc$dispatch("-184071549", new Object[]{this, userAgent});
        } else {
            this.userAgent = userAgent;
        }
    }

    public void setUtdid(String utdid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-543934019")) {
            ipChange.ipc$dispatch("-543934019", new Object[]{this, utdid});
        } else {
            this.utdid = utdid;
        }
    }

    /**
     * Replacing the version with null makes getVERSION return null, because the initial "1.0" is
     * not restored.
     */
    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-319498779")) {
            ipChange.ipc$dispatch("-319498779", new Object[]{this, version});
        } else {
            this.VERSION = version;
        }
    }

    /**
     * Follows the same dispatch-or-assign pattern as the other setters; the value is stored as
     * given, with no check.
     */
    public void setWindowFeature(String windowFeature) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-793416681")) {
            ipChange.ipc$dispatch("-793416681", new Object[]{this, windowFeature});
        } else {
            this.windowFeature = windowFeature;
        }
    }
}
