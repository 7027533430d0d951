package com.privilin.hmcp.beans;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * JSON body for the resolution call. The resolution field carries the requested resolution id.
 */
public class ResolutionSwitchInfo implements Serializable {
    @JSONField(name = "accessKeyId")
    public String accessKeyId;
    @JSONField(name = "token")
    public String token;
    @JSONField(name = "resolution")
    public String resolution;
}
