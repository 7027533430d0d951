package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * JSON request body posted for the query, configure and state-change calls. The JSONField names
 * fix the wire keys.
 */
public class CloudPhoneInfo implements Serializable {
    @JSONField(name = "accessKeyId")
    public String accessKeyId;
    @JSONField(name = "token")
    public String token;

    @JSONField(name = "clientIp")
    public String clientIp;

    @JSONField(name = "updateClientIp")
    public String updateClientIp;
}
