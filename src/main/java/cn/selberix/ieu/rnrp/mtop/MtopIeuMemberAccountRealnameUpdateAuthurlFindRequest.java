/*
 * Describes one outgoing API request as a plain object. It carries the API name and version, two
 * boolean flags and twenty-five further parameters (twenty-two Strings and three longs), and each
 * field has one getter and one setter. Nothing here checks, derives or combines values; a caller
 * fills the fields directly or through setters. As in the response class, every accessor first
 * asks AndroidInstantRuntime.support about its own string key on the static $ipChange. When the
 * key is supported, the receiver and any boxed argument go to ipc$dispatch instead of the field
 * being touched.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * API 请求 模型
 */
public class MtopIeuMemberAccountRealnameUpdateAuthurlFindRequest implements IMTOPDataObject {
    /**
     * Shared by all request objects because it is static. Each accessor reads it into a local
     * once, so the check and the dispatch see the same handler.
     */
    public static transient IpChange $ipChange;
    /**
     * Despite its constant-style name, this is an ordinary mutable instance field. Each object
     * starts with the fixed API name string, which setAPI_NAME can replace.
     */
    public String API_NAME = "mtop.ieu.member.account.realname.update.authurl.find";
    /**
     * Starts as "1.0" in every new instance; changing it affects only that instance.
     */
    public String VERSION = "1.0";
    /**
     * Both flags start false and change only through their setters or direct assignment.
     */
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * The explicit null and 0 initializers match Java's defaults, so every optional parameter on a
     * fresh object is unset until a caller fills it.
     */
    public String referer = null;
    public String umid = null;
    /**
     * croStrategy, windowFeature and gameId are the only long parameters. Because they start at 0,
     * an unset value and an explicit 0 look the same to a reader.
     */
    public long croStrategy = 0;
    public String serverName = null;
    public long windowFeature = 0;
    public String deviceId = null;
    public String osVer = null;
    public String scene = null;
    /**
     * uid and sessionId are separate Strings; nothing here keeps them consistent with each other
     * or with NEED_SESSION.
     */
    public String uid = null;
    public String requestId = null;
    public String pkgName = null;
    public String bizId = null;
    public String sceneId = null;
    public String appKey = null;
    public String targetSid = null;
    public String targetBizId = null;
    public long gameId = 0;
    public String os = null;
    public String utdid = null;
    public String ip = null;
    public String deviceAppName = null;
    public String deviceKey = null;
    public String userAgent = null;
    public String sessionId = null;
    /**
     * Last of the optional String parameters. No field is derived from another, so each one must
     * be filled on its own.
     */
    public String sdkVer = null;

    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        // Returns the per-instance value, so a name changed with setAPI_NAME is what later readers
        // see, not the initializer string.
        return !AndroidInstantRuntime.support(ipChange, "-189770620") ? this.API_NAME : (String) ipChange.ipc$dispatch("-189770620", new Object[]{this});
    }

    public String getAppKey() {
        IpChange ipChange = $ipChange;
        // String getters only cast the dispatched result, so a null from the handler comes back as
        // null and a non-String result throws ClassCastException.
        return !AndroidInstantRuntime.support(ipChange, "1655291570") ? this.appKey : (String) ipChange.ipc$dispatch("1655291570", new Object[]{this});
    }

    public String getBizId() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "2096779216") ? this.bizId : (String) ipChange.ipc$dispatch("2096779216", new Object[]{this});
    }

    public long getCroStrategy() {
        IpChange ipChange = $ipChange;
        // On the dispatched path the result is cast to Long and unboxed. A null result throws
        // NullPointerException, and an Integer result throws ClassCastException because the cast
        // does not widen.
        return !AndroidInstantRuntime.support(ipChange, "-897115649") ? this.croStrategy : ((Long) ipChange.ipc$dispatch("-897115649", new Object[]{this})).longValue();
    }

    public String getDeviceAppName() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "1721009240") ? this.deviceAppName : (String) ipChange.ipc$dispatch("1721009240", new Object[]{this});
    }

    public String getDeviceId() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "2137620101") ? this.deviceId : (String) ipChange.ipc$dispatch("2137620101", new Object[]{this});
    }

    public String getDeviceKey() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-357092501") ? this.deviceKey : (String) ipChange.ipc$dispatch("-357092501", new Object[]{this});
    }

    public long getGameId() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "465498387") ? this.gameId : ((Long) ipChange.ipc$dispatch("465498387", new Object[]{this})).longValue();
    }

    public String getIp() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-201880229") ? this.ip : (String) ipChange.ipc$dispatch("-201880229", new Object[]{this});
    }

    public String getOs() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "1088736664") ? this.os : (String) ipChange.ipc$dispatch("1088736664", new Object[]{this});
    }

    public String getOsVer() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "58857185") ? this.osVer : (String) ipChange.ipc$dispatch("58857185", new Object[]{this});
    }

    public String getPkgName() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-2106913671") ? this.pkgName : (String) ipChange.ipc$dispatch("-2106913671", new Object[]{this});
    }

    public String getReferer() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "1724552239") ? this.referer : (String) ipChange.ipc$dispatch("1724552239", new Object[]{this});
    }

    public String getRequestId() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "401321164") ? this.requestId : (String) ipChange.ipc$dispatch("401321164", new Object[]{this});
    }

    public String getScene() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-1006538802") ? this.scene : (String) ipChange.ipc$dispatch("-1006538802", new Object[]{this});
    }

    public String getSceneId() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-926672695") ? this.sceneId : (String) ipChange.ipc$dispatch("-926672695", new Object[]{this});
    }

    public String getSdkVer() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "1033441213") ? this.sdkVer : (String) ipChange.ipc$dispatch("1033441213", new Object[]{this});
    }

    public String getServerName() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "962322978") ? this.serverName : (String) ipChange.ipc$dispatch("962322978", new Object[]{this});
    }

    public String getSessionId() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "331115923") ? this.sessionId : (String) ipChange.ipc$dispatch("331115923", new Object[]{this});
    }

    public String getTargetBizId() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "15908351") ? this.targetBizId : (String) ipChange.ipc$dispatch("15908351", new Object[]{this});
    }

    public String getTargetSid() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "50986687") ? this.targetSid : (String) ipChange.ipc$dispatch("50986687", new Object[]{this});
    }

    public String getUid() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-1323236526") ? this.uid : (String) ipChange.ipc$dispatch("-1323236526", new Object[]{this});
    }

    public String getUmid() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-1780596313") ? this.umid : (String) ipChange.ipc$dispatch("-1780596313", new Object[]{this});
    }

    public String getUserAgent() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-2062627140") ? this.userAgent : (String) ipChange.ipc$dispatch("-2062627140", new Object[]{this});
    }

    public String getUtdid() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-1860873534") ? this.utdid : (String) ipChange.ipc$dispatch("-1860873534", new Object[]{this});
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        // Yields "1.0" unless setVERSION or a direct write changed it.
        return !AndroidInstantRuntime.support(ipChange, "-837793702") ? this.VERSION : (String) ipChange.ipc$dispatch("-837793702", new Object[]{this});
    }

    public long getWindowFeature() {
        IpChange ipChange = $ipChange;
        // Like the other long getters, this needs a non-null Long from the handler.
        return !AndroidInstantRuntime.support(ipChange, "208743276") ? this.windowFeature : ((Long) ipChange.ipc$dispatch("208743276", new Object[]{this})).longValue();
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        // Boolean getters unbox the handler's result, so a null dispatch result throws
        // NullPointerException here.
        return !AndroidInstantRuntime.support(ipChange, "1485692889") ? this.NEED_ECODE : ((Boolean) ipChange.ipc$dispatch("1485692889", new Object[]{this})).booleanValue();
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return !AndroidInstantRuntime.support(ipChange, "-1288857067") ? this.NEED_SESSION : ((Boolean) ipChange.ipc$dispatch("-1288857067", new Object[]{this})).booleanValue();
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1470249766")) {
            // Accepts any string, null or empty included, without checks. The change applies to
            // this object alone because API_NAME is not static.
            this.API_NAME = apiName;
        } else {
            // The dispatch return value is dropped, and this.API_NAME is not assigned on this
            // path.
            ipChange.ipc$dispatch("-1470249766", new Object[]{this, apiName});
        }
    }

    public void setAppKey(String appKey) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1620660884")) {
            this.appKey = appKey;
        } else {
            // String arguments go into the array without boxing, with the receiver kept at index 0
            // and the value at index 1.
            ipChange.ipc$dispatch("-1620660884", new Object[]{this, appKey});
        }
    }

    public void setBizId(String bizId) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1227953498")) {
            this.bizId = bizId;
        } else {
            ipChange.ipc$dispatch("-1227953498", new Object[]{this, bizId});
        }
    }

    public void setCroStrategy(long croStrategy) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1120716915")) {
            this.croStrategy = croStrategy;
        } else {
            // Long.valueOf boxes the argument because the dispatch array holds only objects.
            ipChange.ipc$dispatch("-1120716915", new Object[]{this, Long.valueOf(croStrategy)});
        }
    }

    public void setDeviceAppName(String deviceAppName) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-56984802")) {
            this.deviceAppName = deviceAppName;
        } else {
            ipChange.ipc$dispatch("-56984802", new Object[]{this, deviceAppName});
        }
    }

    public void setDeviceId(String deviceId) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1959385849")) {
            this.deviceId = deviceId;
        } else {
            ipChange.ipc$dispatch("1959385849", new Object[]{this, deviceId});
        }
    }

    public void setDeviceKey(String deviceKey) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-150170517")) {
            this.deviceKey = deviceKey;
        } else {
            ipChange.ipc$dispatch("-150170517", new Object[]{this, deviceKey});
        }
    }

    public void setGameId(long gameId) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1975257199")) {
            // Overwrites any earlier value with no range check, so negative numbers and 0 are
            // stored as given.
            this.gameId = gameId;
        } else {
            ipChange.ipc$dispatch("-1975257199", new Object[]{this, Long.valueOf(gameId)});
        }
    }

    public void setIp(String ip) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1172999651")) {
            this.ip = ip;
        } else {
            ipChange.ipc$dispatch("1172999651", new Object[]{this, ip});
        }
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "929475869")) {
            // On the direct path the primitive is stored as is; only the dispatched path boxes it
            // with Boolean.valueOf.
            this.NEED_ECODE = needEcode;
        } else {
            ipChange.ipc$dispatch("929475869", new Object[]{this, Boolean.valueOf(needEcode)});
        }
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-2109451551")) {
            this.NEED_SESSION = needSession;
        } else {
            // The method returns nothing, so whatever the handler returns for this key is
            // discarded.
            ipChange.ipc$dispatch("-2109451551", new Object[]{this, Boolean.valueOf(needSession)});
        }
    }

    public void setOs(String os) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1767549626")) {
            this.os = os;
        } else {
            ipChange.ipc$dispatch("-1767549626", new Object[]{this, os});
        }
    }

    public void setOsVer(String osVer) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "20972981")) {
            this.osVer = osVer;
        } else {
            ipChange.ipc$dispatch("20972981", new Object[]{this, osVer});
        }
    }

    public void setPkgName(String pkgName) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1788899357")) {
            this.pkgName = pkgName;
        } else {
            ipChange.ipc$dispatch("1788899357", new Object[]{this, pkgName});
        }
    }

    public void setReferer(String referer) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "305258279")) {
            // Passing null returns the field to its starting state, since null is also its
            // initializer.
            this.referer = referer;
        } else {
            ipChange.ipc$dispatch("305258279", new Object[]{this, referer});
        }
    }

    public void setRequestId(String requestId) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1885816618")) {
            this.requestId = requestId;
        } else {
            ipChange.ipc$dispatch("1885816618", new Object[]{this, requestId});
        }
    }

    public void setScene(String scene) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1353435752")) {
            this.scene = scene;
        } else {
            ipChange.ipc$dispatch("1353435752", new Object[]{this, scene});
        }
    }

    public void setSceneId(String sceneId) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-278336051")) {
            this.sceneId = sceneId;
        } else {
            ipChange.ipc$dispatch("-278336051", new Object[]{this, sceneId});
        }
    }

    public void setSdkVer(String sdkVer) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "576814529")) {
            this.sdkVer = sdkVer;
        } else {
            ipChange.ipc$dispatch("576814529", new Object[]{this, sdkVer});
        }
    }

    public void setServerName(String serverName) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1952325116")) {
            this.serverName = serverName;
        } else {
            ipChange.ipc$dispatch("1952325116", new Object[]{this, serverName});
        }
    }

    public void setSessionId(String sessionId) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-290545853")) {
            this.sessionId = sessionId;
        } else {
            // Writes only sessionId; NEED_SESSION and every other field stay as they were, since
            // each setter touches exactly one field.
            ipChange.ipc$dispatch("-290545853", new Object[]{this, sessionId});
        }
    }

    public void setTargetBizId(String targetBizId) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1806792361")) {
            this.targetBizId = targetBizId;
        } else {
            ipChange.ipc$dispatch("-1806792361", new Object[]{this, targetBizId});
        }
    }

    public void setTargetSid(String targetSid) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-384617577")) {
            this.targetSid = targetSid;
        } else {
            ipChange.ipc$dispatch("-384617577", new Object[]{this, targetSid});
        }
    }

    public void setUid(String uid) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-947078556")) {
            this.uid = uid;
        } else {
            ipChange.ipc$dispatch("-947078556", new Object[]{this, uid});
        }
    }

    public void setUmid(String umid) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "343332375")) {
            this.umid = umid;
        } else {
            ipChange.ipc$dispatch("343332375", new Object[]{this, umid});
        }
    }

    public void setUserAgent(String userAgent) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1482136774")) {
            this.userAgent = userAgent;
        } else {
            ipChange.ipc$dispatch("-1482136774", new Object[]{this, userAgent});
        }
    }

    public void setUtdid(String utdid) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "638862836")) {
            this.utdid = utdid;
        } else {
            ipChange.ipc$dispatch("638862836", new Object[]{this, utdid});
        }
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "-1818054564")) {
            // Replaces the "1.0" default for this instance only. No format check is made, so any
            // string, null included, is stored.
            this.VERSION = version;
        } else {
            ipChange.ipc$dispatch("-1818054564", new Object[]{this, version});
        }
    }

    public void setWindowFeature(long windowFeature) {
        IpChange ipChange = $ipChange;
        if (!AndroidInstantRuntime.support(ipChange, "1565181632")) {
            // Stores any long, 0 and negatives included, with no check.
            this.windowFeature = windowFeature;
        } else {
            // Boxes with Long.valueOf for the handler; this.windowFeature keeps its old value on
            // this path.
            ipChange.ipc$dispatch("1565181632", new Object[]{this, Long.valueOf(windowFeature)});
        }
    }
}
