/*
 * Data holder for a live room's program schedule and its ProgramInfo entries, with no logic.
 */
package com.r2.diablo.live.livestream.entity.room;

import java.util.List;

public class LiveProgramDetail {
    public long id;
    public String title;
    public long liveRoomId;
    public String liveRoomTitle;
    public long startTime;
    public long endTime;
    public List<ProgramInfo> programmeInfoDetailList;

}
