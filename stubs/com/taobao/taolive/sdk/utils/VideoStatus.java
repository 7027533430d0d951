/* Stand-in for the live SDK (taolive, not served): playing state of the room video. */
package com.taobao.taolive.sdk.utils;

public enum VideoStatus {
    VIDEO_NORMAL_STATUS,
    VIDEO_TIMESHIFT_STATUS,
}
