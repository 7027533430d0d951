/*
 * Maps each constant to its URL scheme prefix, including "://", kept in protocol and returned by
 * getProtocol.
 */
package com.r2.diablo.arch.component.mtopretrofit.retrofit2.export;

/**
 * @Description 协议枚举配置
 */
public enum ProtocolEnum {
    HTTP("http://"), //普通http
    HTTPSECURE("https://"); //https

    ProtocolEnum(String protocol){
        this.protocol = protocol;
    }

    public String protocol;

    public String getProtocol() {
        return protocol;
    }
}
