/*
 * Groups the request parameters for fetching a dialog's message history, each with a getter and a
 * setter.
 */
package com.gallafen.mall.tortemex.bean;

/**
 * All three fields are boxed types, so one left unset reads back as null rather than 0.
 */
public class GetHistoryMessagePlugin {

    /**
     * 用来获取到这是什么会话
     */
    String dialogId;
    /**
     * 第一条消息的消息id
     */
    Long firstReceivedId;
    /**
     * 拉取条数
     */
    Integer limit;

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
