/*
 * Plain @Keep record for one gift send: the sender, the gift's render data, its resource result,
 * the send time and comment fields.
 */
package com.r2.diablo.live.livestream.modules.gift.giftqueue.dto;

import androidx.annotation.Keep;

import com.r2.diablo.live.livestream.modules.gift.download.GiftResResultParam;

@Keep
public class GiftGiveInfo {
    public String key;

    public SenderInfo senderInfo;

    // 礼物数据
    public GiftRenderInfo giftRenderInfo;

    public GiftResResultParam res;

    public long sendTime;

    public boolean silentComment;

    public String commentId;

    /**
     * Boxed Long, so the balance can be null when absent.
     */
    public Long copperBalance;
}
