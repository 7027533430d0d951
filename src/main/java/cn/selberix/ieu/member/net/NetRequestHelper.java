/*
 * Sends JSON POST requests for the member SDK and turns each reply into a call on an
 * IDataCallback<String>. sendRequest fills in common body fields and builds headers with the
 * session and business id. It then posts through HttpRequest with an RsaCipher as the crypto
 * provider. The enqueued ResponseCallback splits the result into success, business error, a body
 * that parses to null, a thrown error, and a non-200 status. One RsaCipher is built per
 * NetRequestHelper and shared by all its requests. Unless a request is silent, it reports start
 * and end stat events, and an invalid-session code logs the member out.
 */
package cn.selberix.ieu.member.net;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import cn.selberix.ieu.member.BizDataManager;
import cn.selberix.ieu.member.MemberServiceImpl;
import cn.selberix.ieu.member.core.export.callback.IDataCallback;
import cn.selberix.ieu.member.base.export.constants.BizErrorCodes;
import cn.selberix.ieu.member.base.export.constants.EnvType;
import cn.selberix.ieu.member.stat.MemberLogBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import httplib.client.core.HttpRequest;
import httplib.client.core.callback.ResponseCallback;
import httplib.client.core.crypto.CryptoProvider;
import httplib.client.core.response.HttpResponse;
import httplib.client.core.security.SecurityCodec;
import httplib.client.core.security.key.config.KeyConfig;

import sdk.member.core.base.config.MemberConfig;
import com.r2.diablo.arch.library.base.log.ErrorLogger;
import sdk.member.core.base.config.common.log.SdkLogger;

import java.security.spec.KeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mikasa.ackerman.link.adat.security.util.Base64DecoderException;
import mikasa.ackerman.link.http.HttpMethod;

public class NetRequestHelper {

    /**
     * When AndroidInstantRuntime.support accepts a method's id string, that method passes its
     * arguments to this object's ipc$dispatch and returns that result instead of running its own
     * body; the same check opens almost every method below.
     */
    public static transient IpChange $ipChange;
    /**
     * Created once in the no-arg constructor and handed to every HttpRequest this instance builds,
     * so all requests share one SecurityCodec.
     */
    public RsaCipher cipher;

    /**
     * Fulfils the CryptoProvider contract for the HTTP client by delegating to a SecurityCodec
     * configured from a public key and a key URL.
     */
    public static class RsaCipher implements CryptoProvider {
        public static transient IpChange $ipChange;
        public SecurityCodec codec;

        /**
         * Reads the Application from MemberConfig, so MemberConfig must already hold an
         * application when this runs or construction fails.
         */
        public RsaCipher(String publicKey, String host) {
            Application context = MemberConfig.getInstance().application;
            KeyConfig.Builder ac = new KeyConfig.Builder(context);
            ac.setKeyId(-1874885228);
            ac.setMode(1);
            ac.setPublicKey(publicKey);
            ac.setKeyUrl(buildSecurityUrl(host));
            KeyConfig config = ac.build();
            this.codec = new SecurityCodec();
            // A Base64DecoderException from init is only logged, so the constructor still returns
            // and later encrypt and decrypt calls use this codec as it stands.
            try {
                this.codec.init(config);
            } catch (Base64DecoderException e) {
                ErrorLogger.error("M-Sdk", e.getMessage());
            }
        }

        public final String buildSecurityUrl(String host) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-614536804")) {
                return (String) ipChange.ipc$dispatch("-614536804", new Object[]{this, host});
            }
            StringBuilder sb = new StringBuilder();
            sb.append(host);
            sb.append("/");
            sb.append("cs/app/config.getSecurityKey?df=adat&cver=1.0.0&os=android");
            return sb.toString();
        }

        @Override
        public byte[] decrypt(byte[] bytes, KeySpec key) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-2070163294")) {
                return (byte[]) ipChange.ipc$dispatch("-2070163294", new Object[]{this, bytes, key});
            }
            try {
                return this.codec.decrypt(bytes, key);
            } catch (Exception e) {
                ErrorLogger.error("M-Sdk", e.getMessage());
                return new byte[0];
            }
        }

        @Override
        public byte[] encrypt(byte[] bytes, KeySpec key) {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "558461818")) {
                return (byte[]) ipChange.ipc$dispatch("558461818", new Object[]{this, bytes, key});
            }
            try {
                return this.codec.encrypt(bytes, key);
            } catch (Exception e) {
                ErrorLogger.error("M-Sdk", e.getMessage());
                return new byte[0];
            }
        }

        @Override
        public KeySpec randomKey() {
            IpChange ipChange = $ipChange;
            if (AndroidInstantRuntime.support(ipChange, "-814861953")) {
                return (KeySpec) ipChange.ipc$dispatch("-814861953", new Object[]{this});
            }
            return SecurityCodec.randomKey();
        }
    }

    /**
     * The JVM creates SINGLETON once, when the enum is first used, so the shared NetRequestHelper
     * is built lazily and only once even with concurrent callers.
     */
    public enum SingletonEnum {
        SINGLETON;

        public final NetRequestHelper instance = new NetRequestHelper(null);

        public NetRequestHelper getInstance() {
            return this.instance;
        }
    }

    // Used by SingletonEnum to create the shared instance.
    public NetRequestHelper(NetRequestHelperAccess marker) {
        this();
    }

    /**
     * Returns the enum-held instance; calling the public constructor instead builds a separate
     * helper with its own cipher.
     */
    public static NetRequestHelper getInstance2() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-67989471")) {
            return (NetRequestHelper) ipChange.ipc$dispatch("-67989471", new Object[0]);
        }
        return SingletonEnum.SINGLETON.getInstance();
    }

    /**
     * Each call builds a new RsaCipher, so constructing helpers repeatedly also repeats the codec
     * set-up.
     */
    public NetRequestHelper() {
        String securityKeyPublicHost = "https://im-dispatcher.example";
        if (!EnvType.PROD.equals(MemberConfig.getInstance().envType)) {
            EnvType.PRE.equals(MemberConfig.getInstance().envType);
        }
        this.cipher = new RsaCipher("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCjYYIy9Are9QPRDOVug4e6Fdz8HK2HGyajKR4N8Wb/bB9gwXnieXqj4Mya0nLd6nBcBPN6qUJ0R7p5Cv6aPqQsc7pWfAxPr41GvcOlGixLtpLHLUH9m0093YEBhu4F7pKu0TZTQIPZINWUa1SLjQD/bcBlcaQyWbk6qJhSJFYkwIDAQAB", securityKeyPublicHost);
    }

    /**
     * Same as sendRequest with silent false, so both the start and the end stat events are
     * uploaded.
     */
    public void request2(String fullUrl, JSONObject args, IDataCallback<String> callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "401705614")) {
            ipChange.ipc$dispatch("401705614", new Object[]{this, fullUrl, args, callback});
            return;
        }
        sendRequest(false, fullUrl, args, callback);
    }

    /**
     * silent only suppresses the MemberLogBuilder stat events; debug logs and callbacks still
     * happen. args is changed in place by addCommonParams. A null args throws inside the try, and
     * the outer catch reports it as unknow_error.
     */
    public void sendRequest(boolean silent, String fullUrl, JSONObject args, IDataCallback<String> callback) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1172578536")) {
            ipChange.ipc$dispatch("-1172578536", new Object[]{this, Boolean.valueOf(silent), fullUrl, args, callback});
            return;
        }
        String apiEndEvent = "call_api_end";
        String tag = "M-Sdk";
        String responseKey = "a3";
        try {
            // A fresh random UUID per call lets the body, the logs and the end stat event for one
            // request be matched.
            String requestId = UUID.randomUUID().toString();
            addCommonParams(requestId, args);
            // The session id is left out of logged request data.
            final JSONObject loggedArgs = (JSONObject) args.clone();
            loggedArgs.remove("userInfoDTO");
            final StringBuilder sb = new StringBuilder();
            sb.append("request() called with: url = [");
            sb.append(fullUrl);
            sb.append("], data = [");
            sb.append(loggedArgs);
            sb.append("], requestId = [");
            sb.append(requestId);
            sb.append("]");
            SdkLogger.debug(tag, sb.toString(), new Object[0]);
            Map<String, String> headers = new HashMap<>();
            headers.put("Content-Type", "application/json; charset=utf-8");
            // The session id is read again here, separately from the copy addCommonParams put into
            // the body, so both come from BizDataManager at nearly the same moment.
            headers.put("ieu_member_sid", BizDataManager.getInstance().getSessionId());
            headers.put("ieu_member_biz_id", MemberConfig.getInstance().bizId);
            // Durations in every end event are measured from this point, before the request is
            // built and enqueued.
            final long startTime = System.currentTimeMillis();
            if (!silent) {
                MemberLogBuilder.newStatLog("call_api_start").put2("a1", fullUrl).setResultSuccess().uploadAsync();
            }
            HttpRequest.Builder requestBuilder = HttpRequest.newBuilder(fullUrl);
            requestBuilder.setMethod(HttpMethod.POST);
            // Both connect and read timeouts are 30000 ms, i.e. 30 seconds each.
            requestBuilder.setConnectTimeout(30000);
            requestBuilder.setReadTimeout(30000);
            requestBuilder.setBody(JSON.toJSONBytes(args));
            requestBuilder.setHeaders(headers);
            requestBuilder.setCryptoProvider(this.cipher);
            // Final copies let the anonymous callback capture these values; silent and startTime
            // are captured the same way.
            final String finalRequestId = requestId;
            final String requestUrl = fullUrl;
            final IDataCallback<String> resultCallback = callback;
            requestBuilder.enqueue(new ResponseCallback() {
                public static transient IpChange $ipChange;

                @Override
                public void onResponse(HttpResponse response) {
                    String body = "";
                    IpChange ipChange = $ipChange;
                    if (AndroidInstantRuntime.support(ipChange, "-950136981")) {
                        ipChange.ipc$dispatch("-950136981", new Object[]{this, response});
                        return;
                    }
                    // Only status 200 reaches JSON parsing; every other code takes the
                    // network_error path further down.
                    int statusCode = response.getCode();
                    if (statusCode == 200) {
                        try {
                            // new String without a charset decodes with the platform default.
                            body = new String(response.getBody());
                            JSONObject resultJson = JSON.parseObject(body);
                            // A body that parses to null is reported as network_error with code
                            // "-1" in the stat event, though the HTTP status was 200.
                            if (resultJson == null) {
                                if (!silent) {
                                    MemberLogBuilder.newStatLog(apiEndEvent).put2("a1", requestUrl).put2("a2", finalRequestId).put2(responseKey, body).put2("a4", "" + response.getMessage()).put2("code", "-1").put2("msg", "Json Object is null").put2("duration", Long.toString(System.currentTimeMillis() - startTime)).setResultFailed().uploadAsync();
                                }
                                final StringBuilder sb = new StringBuilder();
                                sb.append("requestId = ");
                                sb.append(finalRequestId);
                                sb.append(", onResponse() fail called with: code = ");
                                sb.append(response.getCode());
                                sb.append(", errorCode = ");
                                sb.append(response.getErrorCode());
                                sb.append(", msg = ");
                                sb.append(response.getMessage());
                                SdkLogger.debug(tag, sb.toString(), new Object[0]);
                                if (resultCallback != null) {
                                    resultCallback.onError("network_error", "" + response.getMessage());
                                }
                            } else if (resultJson.getBoolean("success")) {
                                // getString hands back the "data" field as text, so a nested
                                // object reaches onData as serialised JSON.
                                String data = resultJson.getString("data");
                                if (!silent) {
                                    MemberLogBuilder.newStatLog(apiEndEvent).put2("a1", requestUrl).put2("a2", finalRequestId).put2("duration", Long.toString(System.currentTimeMillis() - startTime)).setResultSuccess().uploadAsync();
                                }
                                final StringBuilder sb2 = new StringBuilder();
                                sb2.append("requestId = ");
                                sb2.append(finalRequestId);
                                sb2.append(", onResponse() called with: response = [");
                                sb2.append(loggedArgs);
                                sb2.append("]");
                                SdkLogger.debug(tag, sb2.toString(), new Object[0]);
                                if (resultCallback != null) {
                                    // An exception thrown by onData is logged here and does not
                                    // reach the handler below, so no onError follows onData for
                                    // the same request.
                                    try {
                                        resultCallback.onData(data);
                                    } catch (Throwable dataError) {
                                        ErrorLogger.error(tag, dataError.getMessage());
                                    }
                                }
                            } else {
                                // Any reply whose success is false lands here, and its code and
                                // msg are passed on to onError unchanged.
                                String resultCode = resultJson.getString("code");
                                String msg = resultJson.getString("msg");
                                // The logout request itself is excluded, so a logout call rejected
                                // for an invalid session does not start another logout.
                                if (BizErrorCodes.ERROR_USER_SESSION_IS_INVALID.getErrorKey().equals(resultCode) && !requestUrl.contains("accountWrite.appLogout")) {
                                    SdkLogger.info(tag, "logout");
                                    MemberServiceImpl memberService = MemberServiceImpl.getInstance();
                                    if (memberService != null) {
                                        MemberLogBuilder.newStatLog("logout_start").put2("a1", "auto").put2("code", "1014").put2("msg", "ERROR_USER_SESSION_IS_INVALID").uploadAsync();
                                        // Logout runs before onError below, so the callback sees
                                        // the session already cleared by logout.
                                        memberService.logout();
                                    }
                                }
                                if (!silent) {
                                    MemberLogBuilder.newStatLog(apiEndEvent).put2("a1", requestUrl).put2("a2", finalRequestId).put2(responseKey, body).put2("code", resultCode).put2("msg", msg).put2("duration", Long.toString(System.currentTimeMillis() - startTime)).setResultFailed().uploadAsync();
                                }
                                SdkLogger.info(tag, "requestId = " + finalRequestId + ", code = " + resultCode + ", msg = " + msg);
                                if (resultCallback != null) {
                                    resultCallback.onError(resultCode, msg);
                                }
                            }
                        } catch (Throwable e) {
                            ErrorLogger.error(tag, e.getMessage());
                            if (resultCallback != null) {
                                resultCallback.onError("unknow_error", e.getMessage());
                            }
                            if (!silent) {
                                MemberLogBuilder.newStatLog(apiEndEvent).put2("a1", requestUrl).put2("a2", finalRequestId).put2(responseKey, body).put2("code", "unknow_error").put2("msg", e.getMessage()).put2("duration", Long.toString(System.currentTimeMillis() - startTime)).setResultFailed().uploadAsync();
                            }
                        }
                    } else {
                        // For example, status 500 gives onError("network_error", message) and an
                        // end event whose code is the integer 500.
                        try {
                            body = new String(response.getBody());
                            Log.d(tag, "requestId = " + finalRequestId + ", onResponse() fail called with: code = " + response.getCode() + ", errorCode = " + response.getErrorCode() + ", msg = " + response.getMessage());
                            if (resultCallback != null) {
                                resultCallback.onError("network_error", "" + response.getMessage());
                            }
                            if (!silent) {
                                MemberLogBuilder.newStatLog(apiEndEvent).put2("a1", requestUrl).put2("a2", finalRequestId).put2(responseKey, body).put2("code", Integer.valueOf(statusCode)).put2("msg", response.getMessage()).put2("duration", Long.toString(System.currentTimeMillis() - startTime)).setResultFailed().uploadAsync();
                            }
                        } catch (Throwable e2) {
                            ErrorLogger.error(tag, e2.getMessage());
                            if (resultCallback != null) {
                                resultCallback.onError("unknow_error", e2.getMessage());
                            }
                            if (!silent) {
                                MemberLogBuilder.newStatLog(apiEndEvent).put2("a1", requestUrl).put2("a2", finalRequestId).put2(responseKey, body).put2("code", "unknow_error").put2("msg", e2.getMessage()).put2("duration", Long.toString(System.currentTimeMillis() - startTime)).setResultFailed().uploadAsync();
                            }
                        }
                    }
                }
            });
        } catch (Throwable e) {
            ErrorLogger.error(tag, e.getMessage());
            if (callback != null) {
                callback.onError("unknow_error", e.getMessage());
            }
            if (!silent) {
                MemberLogBuilder.newStatLog(apiEndEvent).put2("a1", fullUrl).put2("code", "unknow_error2").put2("msg", e.getMessage()).put2("duration", "-1").setResultFailed().uploadAsync();
            }
        }
    }

    // Adds request id, business scene, session and client info to the request body.
    public final void addCommonParams(String requestId, JSONObject data) throws JSONException {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1737691445")) {
            ipChange.ipc$dispatch("-1737691445", new Object[]{this, requestId, data});
            return;
        }
        data.put("requestId", requestId);
        JSONObject bizSceneJson = new JSONObject();
        bizSceneJson.put("appKey", MemberConfig.getInstance().appKey);
        bizSceneJson.put("bizId", MemberConfig.getInstance().bizId);
        // sceneId is always "APP" regardless of caller.
        bizSceneJson.put("sceneId", "APP");
        data.put("bizSceneDTO", bizSceneJson);
        JSONObject userInfoJson = new JSONObject();
        // The session id is read at call time; if no session exists, whatever getSessionId returns
        // is sent unchanged.
        userInfoJson.put("sessionId", BizDataManager.getInstance().getSessionId());
        data.put("userInfoDTO", userInfoJson);
        JSONObject clientInfo = new JSONObject();
        clientInfo.put("deviceId", MemberConfig.getInstance().deviceId);
        clientInfo.put("utdid", MemberConfig.getInstance().utdid);
        clientInfo.put("os", "android");
        clientInfo.put("os_ver", Build.VERSION.RELEASE);
        clientInfo.put("userAgent", "");
        clientInfo.put("pkgName", MemberConfig.getInstance().application.getPackageName());
        // sdkVer is a fixed string and must be changed here by hand.
        clientInfo.put("sdkVer", "1.0.72");
        clientInfo.put("ip", Build.VERSION.RELEASE);
        clientInfo.put("referer", "");
        data.put("clientInfoDTO", clientInfo);
    }
}
