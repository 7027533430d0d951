/*
 * Holds the inputs for one call to the remote API named in API_NAME, as public fields with a
 * getter and setter for each. Callers fill it through the setters or by writing the fields
 * directly, then hand it on as an IMTOPDataObject. No method reads one field to decide another.
 * Every accessor first asks AndroidInstantRuntime.support whether the shared static $ipChange
 * handles that accessor's id string. If it does, the accessor returns or forwards through
 * ipc$dispatch instead of touching the field, so the fields hold the value only on the plain path.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * No accessor validates or normalizes anything. Setters store any value, including null, and
 * getters return it unchanged, so checks on required inputs are left to whoever builds or sends
 * the request.
 */
public class MtopIeuMemberAccountRealpersonVerifytokenGetRequest implements IMTOPDataObject {

	/**
	 * A single static slot read by every accessor of every instance, so replacing it changes the
	 * behaviour of all existing request objects at once. Each method copies it into a local first,
	 * so the support check and the dispatch call use the same reference even if the static is
	 * swapped mid-call.
	 */
	public transient static IpChange $ipChange;
	/**
	 * API_NAME is a per-instance mutable field with a setter rather than a constant, so one object
	 * can be pointed at a different API name. The default names the real-person verify-token get
	 * call.
	 */
	public String API_NAME = "mtop.ieu.member.account.realperson.verifytoken.get";
	/**
	 * Paired with API_NAME to say which API version the request targets. Both start with fixed
	 * non-null values, unlike the inputs below.
	 */
	public String VERSION = "1.0";
	/**
	 * Both flags start false and change only through their setters or direct writes.
	 */
	public boolean NEED_ECODE = false;
	public boolean NEED_SESSION = false;
	/**
	 * Every string input from here down starts as null rather than empty, so a null check tells an
	 * unset field apart from one set to an empty string.
	 */
	public String referer = null;
	public String os = null;
	public String umid = null;
	public String utdid = null;
	public String ip = null;

	/**
	 * The only numeric input. It defaults to 0 and is returned as a primitive, so on the plain
	 * path reading it never yields null.
	 */
	public long croStrategy = 0L;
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

	/**
	 * bizId and sceneId sit beside targetSid and targetBizId below. The class treats all four
	 * alike, as independent optional strings with no link between them.
	 */
	public String bizId = null;
	public String sceneId = null;
	public String sdkVer = null;
	public String appKey = null;

	public String targetSid = null;
	public String targetBizId = null;

	

	/**
	 * This is the pattern every getter below shares. It copies $ipChange into a local, asks
	 * AndroidInstantRuntime.support about this method's id, and then either returns the dispatched
	 * result cast to String or falls back to the field. Each accessor in the class uses its own id
	 * string and passes this as the only argument.
	 */
	public String getAPI_NAME(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1354611859")) {
			return ((String) (ipChange.ipc$dispatch("-1354611859", new Object[]{this})));
		} else {
			return API_NAME;
		}
	}

	public String getAppKey(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-879995941")) {
			return ((String) (ipChange.ipc$dispatch("-879995941", new Object[]{this})));
		} else {
			return appKey;
		}
	}

	public String getBizId(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1045164423")) {
			return ((String) (ipChange.ipc$dispatch("1045164423", new Object[]{this})));
		} else {
			return bizId;
		}
	}

	/**
	 * ipc$dispatch returns Object, so the result is cast to Long and unboxed. A null result from
	 * dispatch would throw NullPointerException here instead of returning 0.
	 */
	public long getCroStrategy(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "302605480")) {
			return ((Long) (ipChange.ipc$dispatch("302605480", new Object[]{this}))).longValue();
		} else {
			return croStrategy;
		}
	}

	public String getDeviceAppName(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1302363919")) {
			return ((String) (ipChange.ipc$dispatch("1302363919", new Object[]{this})));
		} else {
			return deviceAppName;
		}
	}

	public String getDeviceId(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "972778862")) {
			return ((String) (ipChange.ipc$dispatch("972778862", new Object[]{this})));
		} else {
			return deviceId;
		}
	}

	public String getDeviceKey(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-2107432542")) {
			return ((String) (ipChange.ipc$dispatch("-2107432542", new Object[]{this})));
		} else {
			return deviceKey;
		}
	}

	public String getIp(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1119690500")) {
			return ((String) (ipChange.ipc$dispatch("1119690500", new Object[]{this})));
		} else {
			return ip;
		}
	}

	public String getOs(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1884659903")) {
			return ((String) (ipChange.ipc$dispatch("-1884659903", new Object[]{this})));
		} else {
			return os;
		}
	}

	public String getOsVer(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-992757608")) {
			return ((String) (ipChange.ipc$dispatch("-992757608", new Object[]{this})));
		} else {
			return osVer;
		}
	}

	public String getPkgName(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "903552112")) {
			return ((String) (ipChange.ipc$dispatch("903552112", new Object[]{this})));
		} else {
			return pkgName;
		}
	}

	public String getReferer(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "440050726")) {
			return ((String) (ipChange.ipc$dispatch("440050726", new Object[]{this})));
		} else {
			return referer;
		}
	}

	public String getRequestId(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1349018877")) {
			return ((String) (ipChange.ipc$dispatch("-1349018877", new Object[]{this})));
		} else {
			return requestId;
		}
	}

	public String getSceneId(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "2083793088")) {
			return ((String) (ipChange.ipc$dispatch("2083793088", new Object[]{this})));
		} else {
			return sceneId;
		}
	}

	public String getSdkVer(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1501846298")) {
			return ((String) (ipChange.ipc$dispatch("-1501846298", new Object[]{this})));
		} else {
			return sdkVer;
		}
	}

	public String getServerName(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1758610741")) {
			return ((String) (ipChange.ipc$dispatch("-1758610741", new Object[]{this})));
		} else {
			return serverName;
		}
	}

	/**
	 * sessionId is an ordinary input field. NEED_SESSION neither reads nor changes it.
	 */
	public String getSessionId(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1419224118")) {
			return ((String) (ipChange.ipc$dispatch("-1419224118", new Object[]{this})));
		} else {
			return sessionId;
		}
	}

	public String getTargetBizId(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1566308982")) {
			return ((String) (ipChange.ipc$dispatch("1566308982", new Object[]{this})));
		} else {
			return targetBizId;
		}
	}

	public String getTargetSid(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1699353354")) {
			return ((String) (ipChange.ipc$dispatch("-1699353354", new Object[]{this})));
		} else {
			return targetSid;
		}
	}

	/**
	 * This uid is a request input and is separate from the uid field of the response data. Nothing
	 * in these classes copies one into the other.
	 */
	public String getUid(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "990750409")) {
			return ((String) (ipChange.ipc$dispatch("990750409", new Object[]{this})));
		} else {
			return uid;
		}
	}

	public String getUmid(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1233521936")) {
			return ((String) (ipChange.ipc$dispatch("1233521936", new Object[]{this})));
		} else {
			return umid;
		}
	}

	public String getUserAgent(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "482000115")) {
			return ((String) (ipChange.ipc$dispatch("482000115", new Object[]{this})));
		} else {
			return userAgent;
		}
	}

	public String getUtdid(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1382478969")) {
			return ((String) (ipChange.ipc$dispatch("1382478969", new Object[]{this})));
		} else {
			return utdid;
		}
	}

	public String getVERSION(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-2122295215")) {
			return ((String) (ipChange.ipc$dispatch("-2122295215", new Object[]{this})));
		} else {
			return VERSION;
		}
	}

	/**
	 * This uses the same unboxing as getCroStrategy but with Boolean, so a dispatched null throws
	 * rather than reading as false.
	 */
	public boolean isNEED_ECODE(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "843366594")) {
			return ((Boolean) (ipChange.ipc$dispatch("843366594", new Object[]{this}))).booleanValue();
		} else {
			return NEED_ECODE;
		}
	}

	public boolean isNEED_SESSION(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-89135938")) {
			return ((Boolean) (ipChange.ipc$dispatch("-89135938", new Object[]{this}))).booleanValue();
		} else {
			return NEED_SESSION;
		}
	}

	/**
	 * Setters follow the getter pattern but pass the new value after this in the argument array,
	 * and they discard the dispatched call's return. On the dispatch path the field is left as it
	 * was unless the handler writes it itself.
	 */
	public void setAPI_NAME(String aPI_NAME){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1074377489")) {
			ipChange.ipc$dispatch("1074377489", new Object[]{this, aPI_NAME});
		} else {
			API_NAME = aPI_NAME;
		}
	}

	public void setAppKey(String appKey){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1389804899")) {
			ipChange.ipc$dispatch("1389804899", new Object[]{this, appKey});
		} else {
			this.appKey = appKey;
		}
	}

	public void setBizId(String bizId){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "531726287")) {
			ipChange.ipc$dispatch("531726287", new Object[]{this, bizId});
		} else {
			this.bizId = bizId;
		}
	}

	/**
	 * The long is boxed with Long.valueOf because dispatch arguments travel as an Object array.
	 */
	public void setCroStrategy(long croStrategy){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1710899716")) {
			ipChange.ipc$dispatch("1710899716", new Object[]{this, Long.valueOf(croStrategy)});
		} else {
			this.croStrategy = croStrategy;
		}
	}

	public void setDeviceAppName(String deviceAppName){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-150087865")) {
			ipChange.ipc$dispatch("-150087865", new Object[]{this, deviceAppName});
		} else {
			this.deviceAppName = deviceAppName;
		}
	}

	public void setDeviceId(String deviceId){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "209045808")) {
			ipChange.ipc$dispatch("209045808", new Object[]{this, deviceId});
		} else {
			this.deviceId = deviceId;
		}
	}

	public void setDeviceKey(String deviceKey){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1423863060")) {
			ipChange.ipc$dispatch("1423863060", new Object[]{this, deviceKey});
		} else {
			this.deviceKey = deviceKey;
		}
	}

	public void setIp(String ip){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-807980710")) {
			ipChange.ipc$dispatch("-807980710", new Object[]{this, ip});
		} else {
			this.ip = ip;
		}
	}

	/**
	 * Boxed with Boolean.valueOf for the Object array, as setNEED_SESSION does below.
	 */
	public void setNEED_ECODE(boolean nEED_ECODE){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "2129196998")) {
			ipChange.ipc$dispatch("2129196998", new Object[]{this, Boolean.valueOf(nEED_ECODE)});
		} else {
			NEED_ECODE = nEED_ECODE;
		}
	}

	public void setNEED_SESSION(boolean nEED_SESSION){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-228681910")) {
			ipChange.ipc$dispatch("-228681910", new Object[]{this, Boolean.valueOf(nEED_SESSION)});
		} else {
			NEED_SESSION = nEED_SESSION;
		}
	}

	public void setOs(String os){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "546437309")) {
			ipChange.ipc$dispatch("546437309", new Object[]{this, os});
		} else {
			this.os = os;
		}
	}

	public void setOsVer(String osVer){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1780652766")) {
			ipChange.ipc$dispatch("1780652766", new Object[]{this, osVer});
		} else {
			this.osVer = osVer;
		}
	}

	public void setPkgName(String pkgName){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "624058118")) {
			ipChange.ipc$dispatch("624058118", new Object[]{this, pkgName});
		} else {
			this.pkgName = pkgName;
		}
	}

	public void setReferer(String referer){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-859582960")) {
			ipChange.ipc$dispatch("-859582960", new Object[]{this, referer});
		} else {
			this.referer = referer;
		}
	}

	public void setRequestId(String requestId){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-835117101")) {
			ipChange.ipc$dispatch("-835117101", new Object[]{this, requestId});
		} else {
			this.requestId = requestId;
		}
	}

	public void setSceneId(String sceneId){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1443177290")) {
			ipChange.ipc$dispatch("-1443177290", new Object[]{this, sceneId});
		} else {
			this.sceneId = sceneId;
		}
	}

	public void setSdkVer(String sdkVer){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-707686984")) {
			ipChange.ipc$dispatch("-707686984", new Object[]{this, sdkVer});
		} else {
			this.sdkVer = sdkVer;
		}
	}

	public void setServerName(String serverName){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-792241549")) {
			ipChange.ipc$dispatch("-792241549", new Object[]{this, serverName});
		} else {
			this.serverName = serverName;
		}
	}

	public void setSessionId(String sessionId){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1283487724")) {
			ipChange.ipc$dispatch("1283487724", new Object[]{this, sessionId});
		} else {
			this.sessionId = sessionId;
		}
	}

	public void setTargetBizId(String targetBizId){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-989013056")) {
			ipChange.ipc$dispatch("-989013056", new Object[]{this, targetBizId});
		} else {
			this.targetBizId = targetBizId;
		}
	}

	public void setTargetSid(String targetSid){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1189416000")) {
			ipChange.ipc$dispatch("1189416000", new Object[]{this, targetSid});
		} else {
			this.targetSid = targetSid;
		}
	}

	public void setUid(String uid){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "2067039693")) {
			ipChange.ipc$dispatch("2067039693", new Object[]{this, uid});
		} else {
			this.uid = uid;
		}
	}

	public void setUmid(String umid){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-708282418")) {
			ipChange.ipc$dispatch("-708282418", new Object[]{this, umid});
		} else {
			this.umid = umid;
		}
	}

	public void setUserAgent(String userAgent){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "91896803")) {
			ipChange.ipc$dispatch("91896803", new Object[]{this, userAgent});
		} else {
			this.userAgent = userAgent;
		}
	}

	public void setUtdid(String utdid){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1896424675")) {
			ipChange.ipc$dispatch("-1896424675", new Object[]{this, utdid});
		} else {
			this.utdid = utdid;
		}
	}

	/**
	 * Like setAPI_NAME this accepts null, after which getVERSION returns null on the plain path.
	 */
	public void setVERSION(String vERSION){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1312071493")) {
			ipChange.ipc$dispatch("1312071493", new Object[]{this, vERSION});
		} else {
			VERSION = vERSION;
		}
	}
}
