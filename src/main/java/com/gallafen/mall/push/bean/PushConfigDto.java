/*
 * A read-only bean of the user's push settings: it has getters but no setters, so its values come
 * only from whatever fills the fields directly, such as a JSON parser.
 */
package com.gallafen.mall.push.bean;

/**
 * The user's push settings: which kinds of message are accepted and notified (YesNoEnum codes),
 * and the quiet hours.
 */
public class PushConfigDto {
    /**
     * Boxed Integers, so a setting missing from the answer stays null and its getter returns null;
     * unboxing that result without a null check throws NullPointerException.
     */
    private Integer acceptTradeNews;
    private Integer notifyTradeNews;
    private Integer acceptGoodsInfo;
    private Integer notifyGoodsInfo;
    private Integer acceptPersonalMsg;
    private Integer notifyPersonalMsg;
    private Integer acceptMoney;
    private Integer notifyMoney;
    private Integer notifyTextContent;
    private Integer acceptTextContent;
    private Integer notifyBulletin;
    /**
     * Plain ints, so missing quiet-hour bounds read as 0 rather than null.
     */
    private int restStartTime;
    private int restEndTime;

    public Integer isAcceptTradeNews() {
        return acceptTradeNews;
    }

    public Integer isNotifyTradeNews() {
        return notifyTradeNews;
    }

    public Integer isAcceptGoodsInfo() {
        return acceptGoodsInfo;
    }

    public Integer isNotifyGoodsInfo() {
        return notifyGoodsInfo;
    }

    public Integer isAcceptPersonalMsg() {
        return acceptPersonalMsg;
    }

    public Integer isNotifyPersonalMsg() {
        return notifyPersonalMsg;
    }

    public Integer isAcceptMoney() {
        return acceptMoney;
    }

    public Integer isNotifyMoney() {
        return notifyMoney;
    }

    public Integer getNotifyTextContent() {
        return notifyTextContent;
    }

    public Integer getAcceptTextContent() {
        return acceptTextContent;
    }

    public Integer isNotifyBulletin() {
        return notifyBulletin;
    }

    public int getRestStartTime() {
        return restStartTime;
    }

    public int getRestEndTime() {
        return restEndTime;
    }
}
