package com.alibaba.dingpaas.aim;

import java.io.Serializable;
import java.util.ArrayList;

// search params
public final class AIMPubSearchChatContentParams implements Serializable {
    public static final long serialVersionUID = 4550579164564600656L;

    public String keyword; //keyword
    public int offset = 0; //offset
    /**
     * With offset 0 and maxNum 20, the defaults ask for the first page of up to 20 results.
     */
    public int maxNum = 20; //Max num
    public long startTime = 0; //start time
    /**
     * startTime 0 and endTime Long.MAX_VALUE leave the time window open at both ends until set.
     */
    public long endTime = Long.MAX_VALUE; //end time
    public boolean isAutoHighlight = true; //highlight
    public boolean isAsc = true; //asc
    /**
     * The no-argument constructor leaves all five list fields null.
     */
    public ArrayList<AIMMsgContentType> supportMsgTypes; //type
    public ArrayList<Integer> supportSubTypes; //subtype
    public ArrayList<String> bizTags; //bizTag
    public ArrayList<String> appCids; //appcids
    public ArrayList<String> senderIds;

    /**
     * This constructor overwrites every default. To keep them, pass 0, 20, 0, Long.MAX_VALUE, true
     * and true. List fields keep the caller's own objects.
     */
    public AIMPubSearchChatContentParams(String keyword, int offset, int maxNum, long startTime, long endTime,
            boolean isAutoHighlight, boolean isAsc, ArrayList<AIMMsgContentType> supportMsgTypes,
            ArrayList<Integer> supportSubTypes, ArrayList<String> bizTags, ArrayList<String> appCids,
            ArrayList<String> senderIds) {
        this.keyword = keyword;
        this.offset = offset;
        this.maxNum = maxNum;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isAutoHighlight = isAutoHighlight;
        this.isAsc = isAsc;
        this.supportMsgTypes = supportMsgTypes;
        this.supportSubTypes = supportSubTypes;
        this.bizTags = bizTags;
        this.appCids = appCids;
        this.senderIds = senderIds;
    }

    public AIMPubSearchChatContentParams() {}

    public ArrayList<String> getAppCids() {
        return appCids;
    }

    public ArrayList<String> getBizTags() {
        return bizTags;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean getIsAsc() {
        return isAsc;
    }

    public boolean getIsAutoHighlight() {
        return isAutoHighlight;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public int getOffset() {
        return offset;
    }

    public ArrayList<String> getSenderIds() {
        return senderIds;
    }

    public long getStartTime() {
        return startTime;
    }

    public ArrayList<AIMMsgContentType> getSupportMsgTypes() {
        return supportMsgTypes;
    }

    public ArrayList<Integer> getSupportSubTypes() {
        return supportSubTypes;
    }

    public String toString() {
        return "AIMPubSearchChatContentParams{keyword=" + keyword + ",offset=" + offset + ",maxNum=" + maxNum + ",startTime=" + startTime + ",endTime=" + endTime + ",isAutoHighlight=" + isAutoHighlight + ",isAsc=" + isAsc + ",supportMsgTypes=" + supportMsgTypes + ",supportSubTypes=" + supportSubTypes + ",bizTags=" + bizTags + ",appCids=" + appCids + ",senderIds=" + senderIds  + "}";
    }
}
