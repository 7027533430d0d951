/*
 * Holds a single new level int; unlike the other message classes it is not Parcelable.
 */
package com.r2.diablo.live.livestream.entity.msg;

public class UserLevelMsg {
    public int newLevel;
}
