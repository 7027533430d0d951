package com.gallafen.mall.imnative.bean.response;

/**
 * The body of an answer packet (the chat server's to a request, the client's to a push): a status,
 * its description and the answer as JSON in data, stamped with the time it is made.
 */
public class IMResponseBody {
    private String status;
    private String description;
    private String data;
    private String sign;
    private Long timestamp = System.currentTimeMillis();

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "IMResponseBody [status=" + status + ", description=" + description + ", data=" + data + "]";
    }
}
