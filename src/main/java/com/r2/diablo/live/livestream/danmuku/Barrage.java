/*
 * Holds one danmaku message as a plain record of text, color, sender details and a creation time,
 * built through two factory methods that differ in the type value they set and in whether the self
 * flag is set.
 */
package com.r2.diablo.live.livestream.danmuku;

import android.os.SystemClock;

import androidx.annotation.ColorInt;
import androidx.annotation.Keep;

@Keep
public class Barrage {

    public int type;

    public String barrageId;
    /** 消息内容*/
    public String content;

    public String userAvatar;
    public String userName;
    public boolean isSelf;
    /** 发送者Id*/
    public String cgUserId;

    @ColorInt
    public int fontColor;

    /**
     * Milliseconds since boot, taken from SystemClock.elapsedRealtime, so wall-clock changes do
     * not affect it.
     */
    public long timestamp;

    /**
     * Builds an ordinary message with type 0; isSelf stays false.
     */
    public static Barrage create(String content, @ColorInt int fontColor) {
        Barrage barrage = new Barrage();
        barrage.content = content;
        barrage.type = 0;
        barrage.fontColor = fontColor;
        barrage.timestamp = SystemClock.elapsedRealtime();
        return barrage;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelf() {
        return isSelf;
    }

    /**
     * Sets type 1 and isSelf from self; DanmuView uses this for the current user's own messages.
     */
    public static Barrage create(String content, @ColorInt int fontColor, boolean self) {
        Barrage barrage = new Barrage();
        barrage.content = content;
        barrage.type = 1;
        barrage.fontColor = fontColor;
        barrage.isSelf = self;
        barrage.timestamp = SystemClock.elapsedRealtime();
        return barrage;
    }
}
