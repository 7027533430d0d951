/*
 * Holds the mike user list in items and has no behavior of its own.
 */
package com.r2.diablo.live.rtcmic.rtc.lib.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class LiveMikeUserList {
    public List<LiveMikeUser> items;
}
