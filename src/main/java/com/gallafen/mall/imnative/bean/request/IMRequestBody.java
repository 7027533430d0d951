package com.gallafen.mall.imnative.bean.request;

/**
 * The body of every packet a client writes to the chat server: the request as JSON in data, signed
 * over client id, data and timestamp.
 */
public class IMRequestBody {
    private Integer clientId = 1;
    private String data = "";
    private Long timestamp = System.currentTimeMillis();
    private String sign;

    public Integer getClientId() {
        return clientId;
    }

    public void setClientId(Integer clientId) {
        this.clientId = clientId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
