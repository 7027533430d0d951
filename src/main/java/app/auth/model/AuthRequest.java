/*
 * Mutable holder of request fields that RpcAuthApi.report passes to AuthConverter.toRequest.
 */
package app.auth.model;

import java.util.Map;

public class AuthRequest {
    /**
     * 应用ID
     */
    public String appId;

    public String bizContent;

    public Map<String, String> params;

    public String method;

    public String version;

    public String sign;

    public String timestamp;
}
