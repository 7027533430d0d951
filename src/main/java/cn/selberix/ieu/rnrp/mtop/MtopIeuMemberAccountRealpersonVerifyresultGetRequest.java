/*
 * Describes one call to the mtop API mtop.ieu.member.account.realperson.verifyresult.get at
 * version 1.0, with NEED_ECODE and NEED_SESSION both off. It carries twenty-two optional string
 * parameters, and all of them start as null. A caller fills in the parameters it needs through the
 * setters, and the class does no validation or defaulting beyond the field initialisers. Every
 * accessor first checks the static $ipChange hook for its own key. When
 * AndroidInstantRuntime.support accepts that key, the accessor returns or performs whatever
 * ipc$dispatch does instead of reading or writing the field.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberAccountRealpersonVerifyresultGetRequest implements IMTOPDataObject {
    /**
     * Static, so one hook serves every instance. While it is null or support rejects a key, each
     * accessor falls back to its own field.
     */
    public static transient IpChange $ipChange;
    /**
     * API name and version are ordinary instance fields rather than constants, so setAPI_NAME or
     * setVERSION retargets only the instance it is called on.
     */
    public String API_NAME = "mtop.ieu.member.account.realperson.verifyresult.get";
    /**
     * Both flags start false on every new request, and their setters change them per instance.
     */
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String VERSION = "1.0";
    /**
     * Every parameter from here down starts as null. A request built without setters has no value
     * in any of them, and each getter then returns null, not an empty string.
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
    public String sessionId = null;
    public String deviceId = null;
    public String osVer = null;
    public String userToken = null;
    public String uid = null;
    public String requestId = null;
    public String pkgName = null;
    public String bizId = null;
    public String sceneId = null;
    public String sdkVer = null;
    public String appKey = null;
    public String ticketId = null;
    public String targetBizId = null;

    /**
     * Copies $ipChange to a local once, so the support check and the dispatch use the same hook
     * even if the static field is replaced between the two calls.
     */
    public String getAPI_NAME() {
        IpChange change = $ipChange;
        // support decides per method key whether the hook replaces this getter. The result is cast
        // to String, so a hook that returns another type makes the getter throw
        // ClassCastException.
        if (AndroidInstantRuntime.support(change, "-1360528603")) {
            return (String) change.ipc$dispatch("-1360528603", new Object[]{this});
        }
        // Without a hook this is the name set at construction or by the last setAPI_NAME.
        return this.API_NAME;
    }

    /**
     * Like every getter in this class, returns the field as stored, with no trimming, defaulting
     * or null check.
     */
    public String getAppKey() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-231958125")) {
            return (String) change.ipc$dispatch("-231958125", new Object[]{this});
        }
        return this.appKey;
    }

    public String getBizId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-735046449")) {
            return (String) change.ipc$dispatch("-735046449", new Object[]{this});
        }
        return this.bizId;
    }

    public String getDeviceAppName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-839853481")) {
            return (String) change.ipc$dispatch("-839853481", new Object[]{this});
        }
        return this.deviceAppName;
    }

    /**
     * deviceId, deviceKey and deviceAppName are three independent fields, and reading or setting
     * one never touches the others.
     */
    public String getDeviceId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "966862118")) {
            return (String) change.ipc$dispatch("966862118", new Object[]{this});
        }
        return this.deviceId;
    }

    public String getDeviceKey() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2004115690")) {
            return (String) change.ipc$dispatch("2004115690", new Object[]{this});
        }
        return this.deviceKey;
    }

    public String getIp() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2146107204")) {
            return (String) change.ipc$dispatch("-2146107204", new Object[]{this});
        }
        return this.ip;
    }

    public String getOs() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-855490311")) {
            return (String) change.ipc$dispatch("-855490311", new Object[]{this});
        }
        return this.os;
    }

    /**
     * os and osVer are kept apart, and nothing here checks that they agree.
     */
    public String getOsVer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1521998816")) {
            return (String) change.ipc$dispatch("1521998816", new Object[]{this});
        }
        return this.osVer;
    }

    public String getPkgName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-482112072")) {
            return (String) change.ipc$dispatch("-482112072", new Object[]{this});
        }
        return this.pkgName;
    }

    public String getReferer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-945613458")) {
            return (String) change.ipc$dispatch("-945613458", new Object[]{this});
        }
        return this.referer;
    }

    /**
     * requestId is whatever the caller stored; this class never generates one.
     */
    public String getRequestId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1532437941")) {
            return (String) change.ipc$dispatch("-1532437941", new Object[]{this});
        }
        return this.requestId;
    }

    public String getSceneId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "698128904")) {
            return (String) change.ipc$dispatch("698128904", new Object[]{this});
        }
        return this.sceneId;
    }

    public String getSdkVer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-853808482")) {
            return (String) change.ipc$dispatch("-853808482", new Object[]{this});
        }
        return this.sdkVer;
    }

    public String getServerName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1145332867")) {
            return (String) change.ipc$dispatch("1145332867", new Object[]{this});
        }
        return this.serverName;
    }

    public String getSessionId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1602643182")) {
            return (String) change.ipc$dispatch("-1602643182", new Object[]{this});
        }
        return this.sessionId;
    }

    /**
     * targetBizId and bizId are separate fields, and no link is kept between them.
     */
    public String getTargetBizId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1394247614")) {
            return (String) change.ipc$dispatch("1394247614", new Object[]{this});
        }
        return this.targetBizId;
    }

    public String getTicketId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1646290268")) {
            return (String) change.ipc$dispatch("1646290268", new Object[]{this});
        }
        return this.ticketId;
    }

    public String getUid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1464730607")) {
            return (String) change.ipc$dispatch("-1464730607", new Object[]{this});
        }
        return this.uid;
    }

    public String getUmid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1871945528")) {
            return (String) change.ipc$dispatch("-1871945528", new Object[]{this});
        }
        return this.umid;
    }

    public String getUserAgent() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "298581051")) {
            return (String) change.ipc$dispatch("298581051", new Object[]{this});
        }
        return this.userAgent;
    }

    public String getUserToken() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2018406703")) {
            return (String) change.ipc$dispatch("2018406703", new Object[]{this});
        }
        return this.userToken;
    }

    public String getUtdid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-397731903")) {
            return (String) change.ipc$dispatch("-397731903", new Object[]{this});
        }
        return this.utdid;
    }

    /**
     * Returns the initial 1.0 unless setVERSION or the hook supplies another value.
     */
    public String getVERSION() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "787007897")) {
            return (String) change.ipc$dispatch("787007897", new Object[]{this});
        }
        return this.VERSION;
    }

    /**
     * The dispatch result is unboxed from Boolean, so a hook that returns null throws
     * NullPointerException here instead of yielding false.
     */
    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1325459578")) {
            return (Boolean) change.ipc$dispatch("1325459578", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    /**
     * Without a hook this is false unless setNEED_SESSION(true) was called on this instance.
     */
    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-654246282")) {
            return (Boolean) change.ipc$dispatch("-654246282", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    /**
     * If the hook handles this key, it receives this and the new name. The early return then
     * leaves API_NAME as it was unless the hook assigns it.
     */
    public void setAPI_NAME(String apiName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "890958425")) {
            change.ipc$dispatch("890958425", new Object[]{this, apiName});
            return;
        }
        // Stored as given with no check, so null or an empty name becomes this request's API name.
        this.API_NAME = apiName;
    }

    /**
     * Each setter has the same shape: dispatch and return when patched, otherwise overwrite the
     * field with the argument as passed. Passing null puts a parameter back to its initial state.
     */
    public void setAppKey(String appKey) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "4140715")) {
            change.ipc$dispatch("4140715", new Object[]{this, appKey});
            return;
        }
        this.appKey = appKey;
    }

    /**
     * Stores only bizId; targetBizId keeps whatever it held.
     */
    public void setBizId(String bizId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1179764103")) {
            change.ipc$dispatch("1179764103", new Object[]{this, bizId});
            return;
        }
        this.bizId = bizId;
    }

    public void setDeviceAppName(String deviceAppName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2134317825")) {
            change.ipc$dispatch("-2134317825", new Object[]{this, deviceAppName});
            return;
        }
        this.deviceAppName = deviceAppName;
    }

    public void setDeviceId(String deviceId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "25626744")) {
            change.ipc$dispatch("25626744", new Object[]{this, deviceId});
            return;
        }
        this.deviceId = deviceId;
    }

    public void setDeviceKey(String deviceKey) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "32839372")) {
            change.ipc$dispatch("32839372", new Object[]{this, deviceKey});
            return;
        }
        this.deviceKey = deviceKey;
    }

    public void setIp(String ip) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1031505570")) {
            change.ipc$dispatch("1031505570", new Object[]{this, ip});
            return;
        }
        this.ip = ip;
    }

    /**
     * needEcode is autoboxed into the Object[] handed to the hook. When the hook takes the call,
     * NEED_ECODE keeps its old value.
     */
    public void setNEED_ECODE(boolean needEcode) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1564086654")) {
            change.ipc$dispatch("1564086654", new Object[]{this, needEcode});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    /**
     * Same boxing and early return as setNEED_ECODE. Nothing links this flag to sessionId or
     * userToken.
     */
    public void setNEED_SESSION(boolean needSession) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2133843198")) {
            change.ipc$dispatch("-2133843198", new Object[]{this, needSession});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    public void setOs(String os) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1909043707")) {
            change.ipc$dispatch("-1909043707", new Object[]{this, os});
            return;
        }
        this.os = os;
    }

    public void setOsVer(String osVer) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1866276714")) {
            change.ipc$dispatch("-1866276714", new Object[]{this, osVer});
            return;
        }
        this.osVer = osVer;
    }

    /**
     * pkgName is only stored here; nothing in this class fills it in automatically.
     */
    public void setPkgName(String pkgName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "618141374")) {
            change.ipc$dispatch("618141374", new Object[]{this, pkgName});
            return;
        }
        this.pkgName = pkgName;
    }

    public void setReferer(String referer) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-865499704")) {
            change.ipc$dispatch("-865499704", new Object[]{this, referer});
            return;
        }
        this.referer = referer;
    }

    /**
     * Overwrites any earlier requestId. A request object reused for a second call keeps every
     * field it was given before unless each one is set again.
     */
    public void setRequestId(String requestId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2068826507")) {
            change.ipc$dispatch("2068826507", new Object[]{this, requestId});
            return;
        }
        this.requestId = requestId;
    }

    public void setSceneId(String sceneId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1449094034")) {
            change.ipc$dispatch("-1449094034", new Object[]{this, sceneId});
            return;
        }
        this.sceneId = sceneId;
    }

    /**
     * sdkVer and VERSION are separate fields, and setting one leaves the other unchanged.
     */
    public void setSdkVer(String sdkVer) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2093351168")) {
            change.ipc$dispatch("-2093351168", new Object[]{this, sdkVer});
            return;
        }
        this.sdkVer = sdkVer;
    }

    public void setServerName(String serverName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-964302917")) {
            change.ipc$dispatch("-964302917", new Object[]{this, serverName});
            return;
        }
        this.serverName = serverName;
    }

    /**
     * sessionId is stored independently of NEED_SESSION, which this setter does not change.
     */
    public void setSessionId(String sessionId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-107535964")) {
            change.ipc$dispatch("-107535964", new Object[]{this, sessionId});
            return;
        }
        this.sessionId = sessionId;
    }

    public void setTargetBizId(String targetBizId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2027948168")) {
            change.ipc$dispatch("-2027948168", new Object[]{this, targetBizId});
            return;
        }
        this.targetBizId = targetBizId;
    }

    /**
     * ticketId is stored as passed, with no format or length check here.
     */
    public void setTicketId(String ticketId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-386937086")) {
            change.ipc$dispatch("-386937086", new Object[]{this, ticketId});
            return;
        }
        this.ticketId = ticketId;
    }

    /**
     * uid and userToken are independent strings, and no code here keeps them consistent with each
     * other.
     */
    public void setUid(String uid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1038427771")) {
            change.ipc$dispatch("-1038427771", new Object[]{this, uid});
            return;
        }
        this.uid = uid;
    }

    /**
     * umid and utdid are separate fields, and this setter affects only umid.
     */
    public void setUmid(String umid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1806474006")) {
            change.ipc$dispatch("1806474006", new Object[]{this, umid});
            return;
        }
        this.umid = umid;
    }

    public void setUserAgent(String userAgent) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1299126885")) {
            change.ipc$dispatch("-1299126885", new Object[]{this, userAgent});
            return;
        }
        this.userAgent = userAgent;
    }

    public void setUserToken(String userToken) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "475860775")) {
            change.ipc$dispatch("475860775", new Object[]{this, userToken});
            return;
        }
        this.userToken = userToken;
    }

    /**
     * Affects only utdid; umid keeps whatever it held.
     */
    public void setUtdid(String utdid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1248386859")) {
            change.ipc$dispatch("-1248386859", new Object[]{this, utdid});
            return;
        }
        this.utdid = utdid;
    }

    /**
     * Replaces the 1.0 default for this instance only. The value is stored as given, including
     * null, and setting it does not change API_NAME.
     */
    public void setVERSION(String version) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1306154749")) {
            change.ipc$dispatch("1306154749", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }
}
