/*
 * Holds a description, title, and start and end times as long values.
 */
package com.r2.diablo.live.livestream.entity.h5;

public class CalenderParams {
    public String desc;
    public String title;
    public long startTime;
    public long endTime;
}
