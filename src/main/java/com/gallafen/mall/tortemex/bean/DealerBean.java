/*
 * Carries the dealer nickname, dialog id, wait time and a result code for a chat handed to
 * customer service, read and written through getters and setters on top of BaseBean.
 */
package com.gallafen.mall.tortemex.bean;

import app.core.base.bean.BaseBean;

/**
 * 对接客服
 *
 */
public class DealerBean extends BaseBean {
    /**
     * 接入客服
     */
    private String dealerNickName;
    /**
     * 会话id
     */
    private String dialogId;
    /**
     * 等待时间
     */
    private long waitTime;
    /**
     * 1 when a customer service took the order's chat.
     */
    private int result;

    /**
     * result can only be read here, since this class has no setter for it, and as an int it starts
     * at 0.
     */
    public int getResult() {
        return result;
    }


    public String getDealerNickName() {
        return dealerNickName;
    }

    public String getDialogId() {
        return dialogId;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setDealerNickName(String dealerNickName) {
        this.dealerNickName = dealerNickName;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setWaitTime(long waitTime) {
        this.waitTime = waitTime;
    }


    /**
     * The text lists dealerNickName, dialogId and waitTime, and leaves out result.
     */
    @Override
    public String toString() {
        return "DealerBean{" +
                "dealerNickName='" + dealerNickName + '\'' +
                ", dialogId='" + dialogId + '\'' +
                ", waitTime=" + waitTime +
                '}';
    }
}
