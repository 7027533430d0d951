/*
 * Request body for pulling older messages of one dialog, naming the dialog, a starting message id
 * and how many messages to fetch.
 */
package com.gallafen.mall.imnative.bean.request;

/**
 * 获取历史消息的请求体
 */
public class GetHistoryMessage {

    public String dialogId; //会话id

    /**
     * Boxed types let each of these fields stay null when unset, unlike primitives.
     */
    public Long firstReceivedId; //客户端收到第一条消息的id

    public Integer limit; // 拉取的消息条数

    public String getDialogId() {
        return dialogId;
    }

    public Long getFirstReceivedId() {
        return firstReceivedId;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setFirstReceivedId(Long firstReceivedId) {
        this.firstReceivedId = firstReceivedId;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
