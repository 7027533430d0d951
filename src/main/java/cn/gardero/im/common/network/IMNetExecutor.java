/*
 * Sends requests over HTTP with an encrypted body. The constructor picks one of two public keys
 * from the current network environment. It wraps that key in a NetworkSecurity, whose
 * SecurityCodec fetches keys from an endpoint derived from the given host. execute turns each
 * request into a POST with a JSON content type and 30-second timeouts, appending the app id to the
 * URL. NetworkSecurity is attached as the crypto provider except for mock and token-fetch
 * requests. Any exception becomes a synthetic failure response instead of propagating.
 */
package cn.gardero.im.common.network;

import android.content.Context;

import androidx.annotation.NonNull;

import cn.gardero.im.common.env.Env;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.util.ThrowUtil;
import cn.gardero.netadapter.host.NGEnv;

import g.b.a.c;
import g.b.a.h.a_2;
import g.b.a.h.b;

import java.io.File;
import java.nio.charset.Charset;
import java.security.spec.KeySpec;
import java.util.HashMap;
import java.util.Map;

import httplib.client.core.security.SecurityCodec;
import httplib.client.core.security.key.config.KeyConfig;

import httplib.client.core.HttpRequest;
import httplib.client.core.crypto.CryptoProvider;
import httplib.client.core.response.HttpResponse;

import mikasa.ackerman.link.adat.security.util.Base64DecoderException;
import mikasa.ackerman.link.http.HttpMethod;

public class IMNetExecutor implements c {

    /**
     * Uses the fully qualified class name as the log tag.
     */
    public static final String TAG = IMNetExecutor.class.getCanonicalName();

    public NetworkSecurity mNetworkSecurity;

    public String mAppId;

    // 公钥
    public static final String ADAT_KEY_DEBUG = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK2HLWdKR7mBtJOelpi/c05qacyAGzjvBfwdPlGymwwEFGIqaoN4AL8b5JKYhgtnDjMwz8hopPQ2WPKKqaHrdoMCAwEAAQ==";
    public static final String ADAT_KEY_RELEASE = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAIxnlHHtBEeAji26U0mWON5uTWE5+GAlXx3P9OR5OKyduEWT4A+glVWw9cZpaSjNao8u/sOwsmK7SMFJAOGj/SECAwEAAQ==";

    /**
     * Only ONLINE and PREPARE get the release key; every other environment, including TEST and
     * TEST_SANDBOX, gets the debug key. The app id is read once here, so a later change in Env is
     * not seen by this executor.
     */
    public IMNetExecutor(final String host) {
        final NGEnv filinkEnv = Env.getInstance().getNetEnv();
        String adatKey = ADAT_KEY_DEBUG;
        if (filinkEnv == NGEnv.ONLINE || filinkEnv == NGEnv.PREPARE) {
            adatKey = ADAT_KEY_RELEASE;
        }
        mNetworkSecurity = new NetworkSecurity(adatKey, host);
        mAppId = Env.getInstance().getAppId();
    }

    /**
     * Builds and runs the request synchronously on the calling thread and always returns a
     * response object rather than throwing.
     */
    @NonNull
    @Override
    public b execute(@NonNull final a_2 request) {
        try {
            final Map<String, String> heads = new HashMap<>();
            heads.put("Content-Type", "application/json; charset=utf-8");

            final String url = getUrl(request);
            final HttpRequest.Builder requestCall = HttpRequest.newBuilder(url);
            requestCall.setMethod(HttpMethod.POST);
            requestCall.setConnectTimeout(30 * 1000);
            requestCall.setReadTimeout(30 * 1000);
            requestCall.setBody(request.a_7().getBytes(Charset.defaultCharset()));
            requestCall.setHeaders(heads);
            requestCall.setCryptoProvider(mNetworkSecurity);

            // The provider is set first and then cleared by either check. A request whose c()
            // value contains "mock", or whose URL contains the token-fetch path, is therefore sent
            // unencrypted.
            if (request.c() != null && request.c().contains("mock")) {
                // mock 不需要
                requestCall.setCryptoProvider(null);
            }
            if (url.contains("/cs/app/token.fetch")) {
                requestCall.setCryptoProvider(null);
            }
            IMLog.v(TAG, "execute() called with: request = [" + request.a_7() + "]");
            final HttpResponse response = requestCall.execute();
            // A transport error code takes precedence. Only when it is 0 is the HTTP status passed
            // on, so error 0 with status 200 reports 200.
            int errorCode = response.getErrorCode();
            if (errorCode == 0) {
                errorCode = response.getCode();
            }
            return b.a(request, errorCode, response.getBody());

        } catch (Throwable throwable) {
            // Any Throwable ends here, including the IllegalStateException from encrypt. The
            // result is marked unsuccessful with status 408 and code 10001, carrying the root
            // cause's class and message.
            IMLog.e(TAG, throwable);

            final b response = new b();
            response.a(false);
            response.a(408);
            final b.a_2 error = new b.a_2("AEC", 10001, "网络超时了", ThrowUtil.getRootClassAndMessage(throwable));
            response.a(error);
            return response;
        }
    }

    private String getUrl(final a_2 request) {
        return request.e() + String.format("&appId=%s&ver=1.0&df=ra", mAppId);
    }

    /**
     * Adapts SecurityCodec to the HTTP library's CryptoProvider: it supplies random keys, encrypts
     * outgoing bodies and decrypts response bodies with them.
     */
    public static class NetworkSecurity implements CryptoProvider {

        public SecurityCodec mAdat;

        /**
         * The key id, mode, public key and key URL are all required by the codec's configuration.
         * A Base64 error during init is only logged, and construction still completes.
         */
        public NetworkSecurity(final String adatKey, final String host) {
            final Context context = Env.getInstance().getApplication();
            final KeyConfig.Builder builder = new KeyConfig.Builder(context);

            // 必填
            builder.setKeyId(-2131016065);
            // 必填
            builder.setMode(2);
            // 必填 public key, base64 编码
            builder.setPublicKey(adatKey);
            // 必填 服务器提供的接口地址
            builder.setKeyUrl(buildSecurityApiUri(host));

            final KeyConfig adatConfig = builder.build();

            mAdat = new SecurityCodec();
            /**
             * adat初始化
             */
            try {
                mAdat.init(adatConfig);
            } catch (Base64DecoderException e) {
                IMLog.w(TAG, e);
            }
        }

        private String buildSecurityApiUri(final String host) {
            return host + File.separator + "cs/app/config.getSecurityKey?df=adat&cver=1.0.0&os=android";
        }

        @Override
        public KeySpec randomKey() {
            return SecurityCodec.randomKey();
        }

        /**
         * Throws an unchecked exception when encryption fails, so the request is not sent with an
         * empty body.
         */
        @Override
        public byte[] encrypt(final byte[] bytes, final KeySpec key) {
            try {
                return mAdat.encrypt(bytes, key);
            } catch (Exception e) {
                IMLog.e(TAG, e);
                throw new IllegalStateException("encrypt failed", e);
            }
        }

        /**
         * Failures are logged and yield an empty array.
         */
        @Override
        public byte[] decrypt(final byte[] bytes, final KeySpec key) {
            try {
                return mAdat.decrypt(bytes, key);
            } catch (Exception e) {
                IMLog.e(TAG, e);
            }
            return new byte[0];
        }
    }
}
