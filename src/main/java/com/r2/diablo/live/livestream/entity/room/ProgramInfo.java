/*
 * Data holder for one program in a schedule, with its timing, ordering weight, tags, redirect link
 * and optional playback details.
 */
package com.r2.diablo.live.livestream.entity.room;

import java.util.List;

public class ProgramInfo {
    public long id;
    public String title;
    public String subtitle;
    public long startTime;
    public long liveScheduleId;
    public long endTime;
    public ProgramPlaybackDetail liveProgrammePlaybackDetail;
    public long programmeListId;
    public int weight;
    public long gmtCreate;
    public long gmtModified;
    public List<String> tags;
    public String redirectUrl;
}
