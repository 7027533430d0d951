/*
 * Carries the parameters of one request to the mtop.ieu.member.account.connect.session.get API at
 * version 1.0, each held in a public mutable field with a getter and a setter. Every accessor
 * first passes the class-wide $ipChange hook and a key string to AndroidInstantRuntime.support.
 * When that returns true, the accessor hands the call to ipc$dispatch with this and any argument
 * and returns its result; otherwise it reads or writes the field itself. There is no other logic,
 * so a caller fills in the fields it needs, by setter or directly, and passes the object on; no
 * call order is required. The only state shared across instances is the static $ipChange field.
 */
package cn.selberix.ieu.accountlink.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopIeuMemberAccountConnectSessionGetRequest implements IMTOPDataObject {
    /**
     * One hook shared by every instance of the class; each accessor diverts to it only when
     * AndroidInstantRuntime.support returns true for it. Because the field is static, transient
     * has no effect on Java serialization, since static fields are never serialized.
     */
    public static transient IpChange $ipChange;
    /**
     * Name and version of the remote API this request targets. They are instance fields with
     * setters, so one object can be pointed at a different name or version without affecting other
     * instances.
     */
    public String API_NAME = "mtop.ieu.member.account.connect.session.get";
    public String VERSION = "1.0";
    /**
     * Both flags start false and are primitive booleans, so unlike the parameter fields below they
     * can never be null.
     */
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    /**
     * Each request parameter starts null until a caller sets it, so readers must treat null as not
     * provided. The setters store whatever they receive, null or empty included, with no
     * validation or trimming.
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
    public String sid = null;
    public String uid = null;
    public String requestId = null;
    public String pkgName = null;
    public String bizId = null;
    public String sceneId = null;
    public String sdkVer = null;
    public String appKey = null;
    public String targetBizId = null;
    /**
     * Boxed Integer rather than int, so the unset state is null and stays distinct from 0.
     */
    public Integer windowFeature = null;
    /**
     * The only parameter with a non-null default: it starts as an empty string, so a fresh object
     * returns a non-null value from getConnectScene unless null is set explicitly.
     */
    public String connectScene = "";

    /**
     * Shows the pattern that every accessor in this class follows: check the hook, then either
     * dispatch or touch the field. Only the key string and the cast differ from method to method.
     */
    public String getAPI_NAME() {
        // Reads the static hook once into a local, so the support check and the dispatch both use
        // the same hook even if $ipChange is reassigned from another thread in between.
        IpChange change = $ipChange;
        // support receives the hook and this method's own key string. The call is diverted only
        // when support returns true.
        if (AndroidInstantRuntime.support(change, "637034465")) {
            // On the diverted path, ipc$dispatch gets the same key and an array whose first
            // element is this, and its Object result is cast back to String. The field is not read
            // at all on this path.
            return (String) change.ipc$dispatch("637034465", new Object[]{this});
        }
        // Normal path, reached when support returns false.
        return this.API_NAME;
    }

    /**
     * Setters mirror the getters: on the diverted path the new value goes to ipc$dispatch as the
     * second array element after this, and the field is left untouched.
     */
    public void setAPI_NAME(String apiName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1609095907")) {
            change.ipc$dispatch("-1609095907", new Object[]{this, apiName});
            // Without this return, the diverted call would also fall through and assign the field.
            return;
        }
        this.API_NAME = apiName;
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1642406563")) {
            return (String) change.ipc$dispatch("-1642406563", new Object[]{this});
        }
        return this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-991249479")) {
            change.ipc$dispatch("-991249479", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }

    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1349892810")) {
            // The dispatch result is cast to Boolean and auto-unboxed to boolean, so on the
            // diverted path a null result would throw NullPointerException rather than yield
            // false.
            return (Boolean) change.ipc$dispatch("-1349892810", new Object[]{this});
        }
        return this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1059115206")) {
            // needEcode is autoboxed to Boolean so it fits in the Object array passed to
            // ipc$dispatch.
            change.ipc$dispatch("-1059115206", new Object[]{this, needEcode});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1017519154")) {
            return (Boolean) change.ipc$dispatch("1017519154", new Object[]{this});
        }
        return this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1885027906")) {
            change.ipc$dispatch("-1885027906", new Object[]{this, needSession});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    /**
     * Getters return the stored reference as is; String is immutable, so a caller cannot change
     * the request through the returned value.
     */
    public String getReferer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "919939378")) {
            return (String) change.ipc$dispatch("919939378", new Object[]{this});
        }
        return this.referer;
    }

    public void setReferer(String referer) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1132063364")) {
            change.ipc$dispatch("1132063364", new Object[]{this, referer});
            return;
        }
        this.referer = referer;
    }

    public String getOs() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1585177269")) {
            return (String) change.ipc$dispatch("1585177269", new Object[]{this});
        }
        return this.os;
    }

    public void setOs(String os) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "737207241")) {
            change.ipc$dispatch("737207241", new Object[]{this, os});
            return;
        }
        this.os = os;
    }

    public String getUmid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1442544764")) {
            return (String) change.ipc$dispatch("-1442544764", new Object[]{this});
        }
        return this.umid;
    }

    public void setUmid(String umid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2061971494")) {
            change.ipc$dispatch("-2061971494", new Object[]{this, umid});
            return;
        }
        this.umid = umid;
    }

    public String getUtdid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "28789893")) {
            return (String) change.ipc$dispatch("28789893", new Object[]{this});
        }
        return this.utdid;
    }

    public void setUtdid(String utdid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-911113071")) {
            change.ipc$dispatch("-911113071", new Object[]{this, utdid});
            return;
        }
        this.utdid = utdid;
    }

    public String getIp() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "294560376")) {
            return (String) change.ipc$dispatch("294560376", new Object[]{this});
        }
        return this.ip;
    }

    /**
     * Stores the string as passed; no check is made on its format.
     */
    public void setIp(String ip) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-617210778")) {
            change.ipc$dispatch("-617210778", new Object[]{this, ip});
            return;
        }
        this.ip = ip;
    }

    public String getDeviceAppName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "642648859")) {
            return (String) change.ipc$dispatch("642648859", new Object[]{this});
        }
        return this.deviceAppName;
    }

    public void setDeviceAppName(String deviceAppName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "873581755")) {
            change.ipc$dispatch("873581755", new Object[]{this, deviceAppName});
            return;
        }
        this.deviceAppName = deviceAppName;
    }

    public String getDeviceKey() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-495938642")) {
            return (String) change.ipc$dispatch("-495938642", new Object[]{this});
        }
        return this.deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-159433592")) {
            change.ipc$dispatch("-159433592", new Object[]{this, deviceKey});
            return;
        }
        this.deviceKey = deviceKey;
    }

    public String getServerName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "953059903")) {
            return (String) change.ipc$dispatch("953059903", new Object[]{this});
        }
        return this.serverName;
    }

    public void setServerName(String serverName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1665169791")) {
            change.ipc$dispatch("1665169791", new Object[]{this, serverName});
            return;
        }
        this.serverName = serverName;
    }

    public String getUserAgent() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "2093494015")) {
            return (String) change.ipc$dispatch("2093494015", new Object[]{this});
        }
        return this.userAgent;
    }

    public void setUserAgent(String userAgent) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1491399849")) {
            change.ipc$dispatch("-1491399849", new Object[]{this, userAgent});
            return;
        }
        this.userAgent = userAgent;
    }

    /**
     * sessionId and sid are separate fields with separate accessors, so setting one leaves the
     * other unchanged.
     */
    public String getSessionId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "192269782")) {
            return (String) change.ipc$dispatch("192269782", new Object[]{this});
        }
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-299808928")) {
            change.ipc$dispatch("-299808928", new Object[]{this, sessionId});
            return;
        }
        this.sessionId = sessionId;
    }

    public String getDeviceId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1330542110")) {
            return (String) change.ipc$dispatch("-1330542110", new Object[]{this});
        }
        return this.deviceId;
    }

    public void setDeviceId(String deviceId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1820539708")) {
            change.ipc$dispatch("1820539708", new Object[]{this, deviceId});
            return;
        }
        this.deviceId = deviceId;
    }

    public String getOsVer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1948520612")) {
            return (String) change.ipc$dispatch("1948520612", new Object[]{this});
        }
        return this.osVer;
    }

    public void setOsVer(String osVer) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1529002926")) {
            change.ipc$dispatch("-1529002926", new Object[]{this, osVer});
            return;
        }
        this.osVer = osVer;
    }

    public String getSid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1308008621")) {
            return (String) change.ipc$dispatch("-1308008621", new Object[]{this});
        }
        return this.sid;
    }

    public void setSid(String sid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-475013501")) {
            change.ipc$dispatch("-475013501", new Object[]{this, sid});
            return;
        }
        this.sid = sid;
    }

    public String getUid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1181520341")) {
            return (String) change.ipc$dispatch("1181520341", new Object[]{this});
        }
        return this.uid;
    }

    public void setUid(String uid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-609027007")) {
            change.ipc$dispatch("-609027007", new Object[]{this, uid});
            return;
        }
        this.uid = uid;
    }

    public String getRequestId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "262475023")) {
            return (String) change.ipc$dispatch("262475023", new Object[]{this});
        }
        return this.requestId;
    }

    public void setRequestId(String requestId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1876553543")) {
            change.ipc$dispatch("1876553543", new Object[]{this, requestId});
            return;
        }
        this.requestId = requestId;
    }

    public String getPkgName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1383440764")) {
            return (String) change.ipc$dispatch("1383440764", new Object[]{this});
        }
        return this.pkgName;
    }

    public void setPkgName(String pkgName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1679262854")) {
            change.ipc$dispatch("-1679262854", new Object[]{this, pkgName});
            return;
        }
        this.pkgName = pkgName;
    }

    /**
     * bizId and targetBizId are likewise independent fields; neither setter touches the other.
     */
    public String getBizId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-308524653")) {
            return (String) change.ipc$dispatch("-308524653", new Object[]{this});
        }
        return this.bizId;
    }

    public void setBizId(String bizId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1517037891")) {
            change.ipc$dispatch("1517037891", new Object[]{this, bizId});
            return;
        }
        this.bizId = bizId;
    }

    public String getSceneId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1731285556")) {
            return (String) change.ipc$dispatch("-1731285556", new Object[]{this});
        }
        return this.sceneId;
    }

    public void setSceneId(String sceneId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "548469034")) {
            change.ipc$dispatch("548469034", new Object[]{this, sceneId});
            return;
        }
        this.sceneId = sceneId;
    }

    public String getSdkVer() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-516534694")) {
            return (String) change.ipc$dispatch("-516534694", new Object[]{this});
        }
        return this.sdkVer;
    }

    public void setSdkVer(String sdkVer) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-227798332")) {
            change.ipc$dispatch("-227798332", new Object[]{this, sdkVer});
            return;
        }
        this.sdkVer = sdkVer;
    }

    public String getAppKey() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "105315663")) {
            return (String) change.ipc$dispatch("105315663", new Object[]{this});
        }
        return this.appKey;
    }

    public void setAppKey(String appKey) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1869693551")) {
            change.ipc$dispatch("1869693551", new Object[]{this, appKey});
            return;
        }
        this.appKey = appKey;
    }

    public String getTargetBizId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-271246974")) {
            return (String) change.ipc$dispatch("-271246974", new Object[]{this});
        }
        return this.targetBizId;
    }

    public void setTargetBizId(String targetBizId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2118672844")) {
            change.ipc$dispatch("-2118672844", new Object[]{this, targetBizId});
            return;
        }
        this.targetBizId = targetBizId;
    }

    /**
     * Returns the boxed value, so a caller that unboxes it into an int gets a NullPointerException
     * while the field is unset.
     */
    public Integer getWindowFeature() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "83045948")) {
            // The result is cast to Integer, so a null from ipc$dispatch passes through here
            // without an exception.
            return (Integer) change.ipc$dispatch("83045948", new Object[]{this});
        }
        return this.windowFeature;
    }

    /**
     * Accepts null, which puts the field back into its unset state.
     */
    public void setWindowFeature(Integer windowFeature) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-541375114")) {
            change.ipc$dispatch("-541375114", new Object[]{this, windowFeature});
            return;
        }
        this.windowFeature = windowFeature;
    }

    /**
     * Unlike the other parameter getters, this one returns an empty string rather than null on an
     * object whose field was never assigned.
     */
    public String getConnectScene() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1789797357")) {
            return (String) change.ipc$dispatch("-1789797357", new Object[]{this});
        }
        return this.connectScene;
    }

    public void setConnectScene(String connectScene) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "748737835")) {
            change.ipc$dispatch("748737835", new Object[]{this, connectScene});
            return;
        }
        // Like every setter here, this stores the value without checks, so an empty or null scene
        // is kept exactly as given.
        this.connectScene = connectScene;
    }
}
