/*
 * Holds a single int pocket count, which is zero until set.
 */
package com.r2.diablo.live.livestream.entity.interact;

public class LiveSellGoodsInfo {
    public int pocketNum;
}
