/*
 * Contract for two remote auth operations: report turns an AuthRequest into an AuthResult, and
 * verify checks a string.
 */
package app.auth.api;

import app.auth.model.AuthRequest;
import app.auth.model.AuthResult;

import org.json.JSONException;

public interface AuthApi {
    /**
     * 上报请求并返回结果
     */
    AuthResult report(AuthRequest authRequest) throws InterruptedException;

    /**
     * 将字符串交给 RPC 服务校验
     */
    boolean verify(String sign) throws JSONException;
}
