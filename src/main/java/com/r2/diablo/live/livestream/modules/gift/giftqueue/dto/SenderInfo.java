/*
 * Plain @Keep record of a gift sender: avatar, nickname, user ids, fan label and level, and
 * comment color fields.
 */
package com.r2.diablo.live.livestream.modules.gift.giftqueue.dto;

import androidx.annotation.Keep;

@Keep
public class SenderInfo {
    public String avatar;
    public String nick;
    public long userId;
    public long acceptId;
    public String fansLabel;
    public String commentColor;
    public int fansLevel;
    public String commentColorId;
}
