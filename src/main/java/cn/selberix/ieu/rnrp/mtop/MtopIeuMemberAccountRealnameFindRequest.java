/*
 * Describes the input of the realname find call: API_NAME and VERSION hold the call name and
 * version as strings, NEED_ECODE and NEED_SESSION are two flags, and the rest are a gameId number
 * plus string parameters. All of it sits in plain public fields with one getter and one setter
 * each. No method reads another field, validates, or derives a value, so whatever is set is what
 * is returned. As in the response classes, each accessor first asks AndroidInstantRuntime.support
 * whether the shared static $ipChange hook takes its id, and forwards the call to ipc$dispatch if
 * so.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * @查询实名信息入参
 */
public class MtopIeuMemberAccountRealnameFindRequest implements IMTOPDataObject {

    /**
     * One hook serves all instances because the field is static. Every accessor below copies it
     * into a local first, so the check and the dispatch within one call see the same hook even if
     * the field is reassigned meanwhile.
     */
    public static transient IpChange $ipChange;

    /**
     * An ordinary instance field rather than a constant, so setAPI_NAME changes the name only for
     * this request object; a new object starts again from this default.
     */
    public String API_NAME = "mtop.ieu.member.account.realname.find";

    /**
     * Also per instance and replaceable through setVERSION; it stays "1.0" unless that setter or a
     * direct write changes it.
     */
    public String VERSION = "1.0";

    /**
     * Both flags start false. Being primitives, they can never be null, so isNEED_ECODE and
     * isNEED_SESSION always return a definite value when no hook takes the call.
     */
    public boolean NEED_ECODE = false;

    public boolean NEED_SESSION = false;

    /**
     * Primitive long, so an unset gameId reads as 0 rather than null, and a caller cannot tell 0
     * from never set.
     */
    public long gameId = 0L;

    /**
     * This and every string field below start null and stay null until their setter runs; the
     * explicit null matches Java's default.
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

    public String uid = null;

    public String requestId = null;

    public String pkgName = null;

    public String bizId = null;

    public String sceneId = null;

    public String sdkVer = null;

    public String appKey = null;

    public String targetSid = null;

    public String targetBizId = null;

    /**
     * The same string goes to support and to ipc$dispatch, so the hook that accepts this id also
     * receives the call, with this request as the only array element.
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-435466380")) {
            return (String) ipChange.ipc$dispatch("-435466380", new Object[]{this});
        }
        // Reached only when no hook took the call; it returns this instance's current name, the
        // default above unless setAPI_NAME ran.
        return API_NAME;
    }

    /**
     * Returns null until setAppKey stores a value. Because Java strings are immutable, handing out
     * the stored reference lets no caller alter it.
     */
    public String getAppKey() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1889094238")) {
            return (String) ipChange.ipc$dispatch("-1889094238", new Object[]{this});
        }
        return appKey;
    }

    public String getBizId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-95765792")) {
            return (String) ipChange.ipc$dispatch("-95765792", new Object[]{this});
        }
        return bizId;
    }

    public String getDeviceAppName() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1922097000")) {
            return (String) ipChange.ipc$dispatch("1922097000", new Object[]{this});
        }
        return deviceAppName;
    }

    public String getDeviceId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1891924341")) {
            return (String) ipChange.ipc$dispatch("1891924341", new Object[]{this});
        }
        return deviceId;
    }

    public String getDeviceKey() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "616273531")) {
            return (String) ipChange.ipc$dispatch("616273531", new Object[]{this});
        }
        return deviceKey;
    }

    /**
     * A hook's result arrives as an Object and is cast to Long and unboxed, so the hook must
     * return a non-null Long for this id; a null result would throw NullPointerException and any
     * other type ClassCastException.
     */
    public long getGameId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1561887709")) {
            return ((Long) ipChange.ipc$dispatch("-1561887709", new Object[]{this})).longValue();
        }
        return gameId;
    }

    public String getIp() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-668631989")) {
            return (String) ipChange.ipc$dispatch("-668631989", new Object[]{this});
        }
        return ip;
    }

    public String getOs() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "621984904")) {
            return (String) ipChange.ipc$dispatch("621984904", new Object[]{this});
        }
        return os;
    }

    public String getOsVer() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2133687823")) {
            return (String) ipChange.ipc$dispatch("-2133687823", new Object[]{this});
        }
        return osVer;
    }

    public String getPkgName() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-313724023")) {
            return (String) ipChange.ipc$dispatch("-313724023", new Object[]{this});
        }
        return pkgName;
    }

    public String getReferer() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-777225409")) {
            return (String) ipChange.ipc$dispatch("-777225409", new Object[]{this});
        }
        return referer;
    }

    public String getRequestId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1374687196")) {
            return (String) ipChange.ipc$dispatch("1374687196", new Object[]{this});
        }
        return requestId;
    }

    public String getSceneId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "866516953")) {
            return (String) ipChange.ipc$dispatch("866516953", new Object[]{this});
        }
        return sceneId;
    }

    public String getSdkVer() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1784022701")) {
            return (String) ipChange.ipc$dispatch("1784022701", new Object[]{this});
        }
        return sdkVer;
    }

    public String getServerName() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1071898898")) {
            return (String) ipChange.ipc$dispatch("1071898898", new Object[]{this});
        }
        return serverName;
    }

    /**
     * Returns null when no session id was set, even if NEED_SESSION is true; the class does not
     * tie the two together.
     */
    public String getSessionId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1304481955")) {
            return (String) ipChange.ipc$dispatch("1304481955", new Object[]{this});
        }
        return sessionId;
    }

    public String getTargetBizId() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-882205425")) {
            return (String) ipChange.ipc$dispatch("-882205425", new Object[]{this});
        }
        return targetBizId;
    }

    public String getTargetSid() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1024352719")) {
            return (String) ipChange.ipc$dispatch("1024352719", new Object[]{this});
        }
        return targetSid;
    }

    public String getUid() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1387328098")) {
            return (String) ipChange.ipc$dispatch("1387328098", new Object[]{this});
        }
        return uid;
    }

    /**
     * umid and utdid are two distinct fields with their own setters; neither getter falls back to
     * the other when its value is null.
     */
    public String getUmid() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "642528407")) {
            return (String) ipChange.ipc$dispatch("642528407", new Object[]{this});
        }
        return umid;
    }

    public String getUserAgent() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1089261108")) {
            return (String) ipChange.ipc$dispatch("-1089261108", new Object[]{this});
        }
        return userAgent;
    }

    public String getUtdid() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "241548754")) {
            return (String) ipChange.ipc$dispatch("241548754", new Object[]{this});
        }
        return utdid;
    }

    /**
     * Like getAPI_NAME, returns this object's own copy, so two requests can carry different
     * versions if one was changed through setVERSION.
     */
    public String getVERSION() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "955395946")) {
            return (String) ipChange.ipc$dispatch("955395946", new Object[]{this});
        }
        return VERSION;
    }

    /**
     * The hooked path casts to Boolean and unboxes, so a hook for this id must return a non-null
     * Boolean. The plain path returns the field, which is false unless setNEED_ECODE(true) ran.
     */
    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-543376695")) {
            return ((Boolean) ipChange.ipc$dispatch("-543376695", new Object[]{this})).booleanValue();
        }
        return NEED_ECODE;
    }

    /**
     * Follows the same unboxing rule as isNEED_ECODE and is false by default.
     */
    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1309574907")) {
            return ((Boolean) ipChange.ipc$dispatch("-1309574907", new Object[]{this})).booleanValue();
        }
        return NEED_SESSION;
    }

    /**
     * The parameter is named apiName, so the bare API_NAME on the last line can only mean the
     * field. Any string, null included, replaces this instance's call name without a check.
     */
    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        // After a hooked call the method returns at once, so the field keeps its previous value
        // unless the hook changes it itself; the same holds for every setter below.
        if (AndroidInstantRuntime.support(ipChange, "-496883734")) {
            ipChange.ipc$dispatch("-496883734", new Object[]{this, apiName});
            return;
        }
        API_NAME = apiName;
    }

    /**
     * Stores the reference as given; passing null returns the key to its initial state.
     */
    public void setAppKey(String appKey) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "172528764")) {
            ipChange.ipc$dispatch("172528764", new Object[]{this, appKey});
            return;
        }
        this.appKey = appKey;
    }

    public void setBizId(String bizId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-477372010")) {
            ipChange.ipc$dispatch("-477372010", new Object[]{this, bizId});
            return;
        }
        this.bizId = bizId;
    }

    public void setDeviceAppName(String deviceAppName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1881768462")) {
            ipChange.ipc$dispatch("1881768462", new Object[]{this, deviceAppName});
            return;
        }
        this.deviceAppName = deviceAppName;
    }

    public void setDeviceId(String deviceId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1362215415")) {
            ipChange.ipc$dispatch("-1362215415", new Object[]{this, deviceId});
            return;
        }
        this.deviceId = deviceId;
    }

    public void setDeviceKey(String deviceKey) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-40594597")) {
            ipChange.ipc$dispatch("-40594597", new Object[]{this, deviceKey});
            return;
        }
        this.deviceKey = deviceKey;
    }

    /**
     * The primitive argument is boxed with Long.valueOf because the dispatch array holds Objects.
     * For example, setGameId(42L) hands the hook {this, 42L}, and without a hook gameId simply
     * becomes 42.
     */
    public void setGameId(long gameId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-399716735")) {
            ipChange.ipc$dispatch("-399716735", new Object[]{this, Long.valueOf(gameId)});
            return;
        }
        this.gameId = gameId;
    }

    /**
     * No format check: any string, including an empty one, is kept as is and later returned
     * unchanged by getIp.
     */
    public void setIp(String ip) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-411403021")) {
            ipChange.ipc$dispatch("-411403021", new Object[]{this, ip});
            return;
        }
        this.ip = ip;
    }

    /**
     * Boxed through Boolean.valueOf for the same Object[] reason as setGameId. The field is then
     * set directly, with no link to NEED_SESSION.
     */
    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "908758029")) {
            ipChange.ipc$dispatch("908758029", new Object[]{this, Boolean.valueOf(needEcode)});
            return;
        }
        NEED_ECODE = needEcode;
    }

    /**
     * Independent of NEED_ECODE: changing one flag never touches the other.
     */
    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-544459311")) {
            ipChange.ipc$dispatch("-544459311", new Object[]{this, Boolean.valueOf(needSession)});
            return;
        }
        NEED_SESSION = needSession;
    }

    public void setOs(String os) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "943014998")) {
            ipChange.ipc$dispatch("943014998", new Object[]{this, os});
            return;
        }
        this.os = os;
    }

    public void setOsVer(String osVer) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "771554469")) {
            ipChange.ipc$dispatch("771554469", new Object[]{this, osVer});
            return;
        }
        this.osVer = osVer;
    }

    public void setPkgName(String pkgName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1543203597")) {
            ipChange.ipc$dispatch("1543203597", new Object[]{this, pkgName});
            return;
        }
        this.pkgName = pkgName;
    }

    public void setReferer(String referer) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "59562519")) {
            ipChange.ipc$dispatch("59562519", new Object[]{this, referer});
            return;
        }
        this.referer = referer;
    }

    /**
     * Nothing here generates or checks a request id; the request carries whatever value the caller
     * puts here, or null if none.
     */
    public void setRequestId(String requestId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1995392538")) {
            ipChange.ipc$dispatch("1995392538", new Object[]{this, requestId});
            return;
        }
        this.requestId = requestId;
    }

    public void setSceneId(String sceneId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-524031811")) {
            ipChange.ipc$dispatch("-524031811", new Object[]{this, sceneId});
            return;
        }
        this.sceneId = sceneId;
    }

    public void setSdkVer(String sdkVer) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1924963119")) {
            ipChange.ipc$dispatch("-1924963119", new Object[]{this, sdkVer});
            return;
        }
        this.sdkVer = sdkVer;
    }

    public void setServerName(String serverName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1054211340")) {
            ipChange.ipc$dispatch("1054211340", new Object[]{this, serverName});
            return;
        }
        this.serverName = serverName;
    }

    /**
     * Stored as given. It is a separate field from the NEED_SESSION flag, and setting one does not
     * change the other.
     */
    public void setSessionId(String sessionId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-180969933")) {
            ipChange.ipc$dispatch("-180969933", new Object[]{this, sessionId});
            return;
        }
        this.sessionId = sessionId;
    }

    /**
     * Kept separately from bizId; setting either leaves the other unchanged.
     */
    public void setTargetBizId(String targetBizId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "416451655")) {
            ipChange.ipc$dispatch("416451655", new Object[]{this, targetBizId});
            return;
        }
        this.targetBizId = targetBizId;
    }

    /**
     * Kept separately from sessionId and targetBizId; no method in this class links these fields.
     */
    public void setTargetSid(String targetSid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-275041657")) {
            ipChange.ipc$dispatch("-275041657", new Object[]{this, targetSid});
            return;
        }
        this.targetSid = targetSid;
    }

    public void setUid(String uid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1476046164")) {
            ipChange.ipc$dispatch("1476046164", new Object[]{this, uid});
            return;
        }
        this.uid = uid;
    }

    public void setUmid(String umid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1849212633")) {
            ipChange.ipc$dispatch("-1849212633", new Object[]{this, umid});
            return;
        }
        this.umid = umid;
    }

    public void setUserAgent(String userAgent) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1372560854")) {
            ipChange.ipc$dispatch("-1372560854", new Object[]{this, userAgent});
            return;
        }
        this.userAgent = userAgent;
    }

    public void setUtdid(String utdid) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1389444324")) {
            ipChange.ipc$dispatch("1389444324", new Object[]{this, utdid});
            return;
        }
        this.utdid = utdid;
    }

    /**
     * Replaces the default "1.0" for this instance only; passing null makes getVERSION return
     * null.
     */
    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2063750324")) {
            ipChange.ipc$dispatch("-2063750324", new Object[]{this, version});
            return;
        }
        VERSION = version;
    }
}
