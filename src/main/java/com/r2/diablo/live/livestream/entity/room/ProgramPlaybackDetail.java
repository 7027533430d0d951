/*
 * Data holder for a program's recorded playback: video link, duration, definition and owning ids.
 */
package com.r2.diablo.live.livestream.entity.room;

public class ProgramPlaybackDetail {
    public long id;
    public long programmeListId;
    public long programmeInfoId;
    public long liveId;
    public String videoUrl;
    public long duration;
    public String definition;
}
