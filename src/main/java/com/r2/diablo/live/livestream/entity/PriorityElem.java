/*
 * Contract for priority-queue items: a type, an ordering rank and a settable message count.
 */
package com.r2.diablo.live.livestream.entity;

/**
 * 放入优先队列中数据的接口
 */
public interface PriorityElem {

    int getType();

    // 排队顺序
    int getRank();

    // 消息的累积次数
    int getMsgCnt();

    void setMsgCnt(int cnt);

}
