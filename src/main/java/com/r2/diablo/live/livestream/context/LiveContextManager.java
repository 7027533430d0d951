/*
 * Holds, in one process-wide instance, the live room being shown: its ids, schedule, status,
 * window state, a weak reference to the hosting page and the SDK's LiveConfig. Callers set fields
 * as room data arrives and read them back from anywhere. After construction, setRoomId and
 * resetState are the only places the session id changes.
 */
package com.r2.diablo.live.livestream.context;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.r2.diablo.live.export.api.config.LiveConfig;
import com.r2.diablo.live.export.base.data.LiveRoomParams;
import com.r2.diablo.live.export.base.data.LiveStatus;
import com.r2.diablo.live.export.base.data.LiveWindowViewState;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

/**
 * The state of the live room being shown: its ids, status, window state, the page that hosts it
 * and the SDK settings. A new session id is made whenever another room is entered.
 */
public class LiveContextManager {

    /**
     * Created eagerly with the class. getInstance and get both hand out this one object, so all
     * state below is shared by every caller.
     */
    public static final LiveContextManager instance = new LiveContextManager();

    public static LiveContextManager getInstance() {
        return instance;
    }

    public static LiveContextManager get() {
        return instance;
    }

    /**
     * Exposed as LiveData so observers can follow room params; this class only hands it out and
     * never posts to it itself.
     */
    private final MutableLiveData<LiveRoomParams> roomParamsLiveData = new MutableLiveData<>();
    /**
     * Starts at LiveConfig.INSTANCE and never holds null, since setLiveConfig swaps null for that
     * same default.
     */
    private LiveConfig liveConfig = LiveConfig.INSTANCE;
    /**
     * Weak so a finished page can be collected. It starts empty, so every fragment getter returns
     * null until setFragment is called.
     */
    private WeakReference<Fragment> fragment = new WeakReference<>(null);
    private String roomId;
    private String liveId;
    private String userId;
    private String sessionId = UUID.randomUUID().toString();
    private String scheduleId;
    private long liveScheduleId;
    private String biaAnchorId;
    private Integer scheduleMode;
    private Long startTime;
    private LiveStatus liveStatus = LiveStatus.UNKNOWN;
    /**
     * Stays -1 until setLiveStatus(int) gives the server's number, and returns to -1 after
     * resetState.
     */
    private int statLiveStatus = -1;
    private LiveWindowViewState windowViewState = LiveWindowViewState.NORMAL;
    private List<?> labelInfoList;
    private boolean needStopPlayerWhenOnStop = true;
    private long vodTimeMillis;
    private long vodScheduleId;

    public MutableLiveData<LiveRoomParams> getRoomParamsLiveData() {
        return roomParamsLiveData;
    }

    public LiveConfig getLiveConfig() {
        return liveConfig;
    }

    public void setLiveConfig(LiveConfig liveConfig) {
        this.liveConfig = liveConfig == null ? LiveConfig.INSTANCE : liveConfig;
    }

    public LiveConfig getWindowConfig() {
        return liveConfig;
    }

    public String getRoomId() {
        return roomId;
    }

    /** Entering another room starts a new session. */
    public void setRoomId(String roomId) {
        // TextUtils.equals treats two nulls as equal, so repeating the same id keeps the session.
        // For example, "100" then "100" keeps it, while "100" then "200" makes a new one.
        if (!TextUtils.equals(this.roomId, roomId)) {
            sessionId = UUID.randomUUID().toString();
        }
        this.roomId = roomId;
    }

    public String getLiveRoomId() {
        return roomId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /** The live id as a number, or null when it is missing or not a number. */
    public Long getLiveIdAsLong() {
        try {
            // Long.valueOf throws on text like "abc" or an empty id, and that is turned into null
            // here, just like a missing id; "123" gives 123.
            return liveId == null ? null : Long.valueOf(liveId);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStatK4() {
        return sessionId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public long getLiveScheduleId() {
        return liveScheduleId;
    }

    public void setLiveScheduleId(long liveScheduleId) {
        this.liveScheduleId = liveScheduleId;
    }

    public Integer getScheduleMode() {
        return scheduleMode;
    }

    public void setScheduleMode(Integer scheduleMode) {
        this.scheduleMode = scheduleMode;
    }

    public String getBiaAnchorId() {
        return biaAnchorId;
    }

    public void setBiaAnchorId(String biaAnchorId) {
        this.biaAnchorId = biaAnchorId;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    /** Time since the live started, in ms; 0 before a start time is known. */
    public long getLiveTime() {
        // Clamped at 0 so a start time ahead of the device clock never gives a negative age. For
        // example, a start 5,000 ms before now gives 5000, and a start 2,000 ms after now gives 0.
        return startTime == null ? 0L : Math.max(0L, System.currentTimeMillis() - startTime);
    }

    public LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(LiveStatus liveStatus) {
        // Null falls back to UNKNOWN, so getLiveStatus never returns null.
        this.liveStatus = liveStatus == null ? LiveStatus.UNKNOWN : liveStatus;
    }

    /** The room's status as the server numbers it. */
    public void setLiveStatus(int statLiveStatus) {
        // Writes only statLiveStatus; the LiveStatus kept by the other overload is left as it was.
        this.statLiveStatus = statLiveStatus;
    }

    public int getStatLiveStatus() {
        return statLiveStatus;
    }

    public LiveWindowViewState getWindowViewState() {
        return windowViewState;
    }

    public void setWindowViewState(LiveWindowViewState state) {
        // setLiveWindowViewState writes the same field. Unlike setLiveStatus, a null state is
        // stored as is.
        this.windowViewState = state;
    }

    public LiveWindowViewState getLiveWindowViewState() {
        return windowViewState;
    }

    public void setLiveWindowViewState(LiveWindowViewState state) {
        this.windowViewState = state;
    }

    public List<?> getLabelInfoList() {
        return labelInfoList;
    }

    public void setLabelInfoList(List<?> labelInfoList) {
        this.labelInfoList = labelInfoList;
    }

    public boolean isNeedStopPlayerWhenOnStop() {
        return needStopPlayerWhenOnStop;
    }

    public void setNeedStopPlayerWhenOnStop(boolean stop) {
        this.needStopPlayerWhenOnStop = stop;
    }

    public long getVodTimeMillis() {
        return vodTimeMillis;
    }

    public void setVodTimeMillis(long vodTimeMillis) {
        this.vodTimeMillis = vodTimeMillis;
    }

    public long getVodScheduleId() {
        return vodScheduleId;
    }

    public void setVodScheduleId(long vodScheduleId) {
        this.vodScheduleId = vodScheduleId;
    }

    public Fragment getFragment() {
        return fragment.get();
    }

    public void setFragment(Fragment fragment) {
        this.fragment = new WeakReference<>(fragment);
    }

    /**
     * getCurrentFragment, getLiveFragment, getTopFragment and getLifecycleOwner all read the same
     * reference as getFragment.
     */
    public Fragment getCurrentFragment() {
        return fragment.get();
    }

    public Fragment getLiveFragment() {
        return fragment.get();
    }

    public Fragment getTopFragment() {
        return fragment.get();
    }

    public LifecycleOwner getLifecycleOwner() {
        return fragment.get();
    }

    /** Whether a room is being shown in a live page right now. */
    public boolean checkLiveRoomStatus() {
        Fragment page = fragment.get();
        // False if the room id is null or empty, the page was collected, or it is no longer added
        // to its activity.
        return !TextUtils.isEmpty(roomId) && page != null && page.isAdded();
    }

    /** Whether the room belongs to this app's own business, rather than a host embedding it. */
    public boolean isOwnBizContext() {
        // True for any non-empty biaAnchorId. resetState clears it, so this is false between
        // rooms.
        return !TextUtils.isEmpty(biaAnchorId);
    }

    /** Forgets the room, ready for the next one. */
    public void resetState() {
        // Leaves userId, the fragment, liveConfig, needStopPlayerWhenOnStop and the vod fields
        // untouched, so they carry over to the next room.
        roomId = null;
        liveId = null;
        scheduleId = null;
        liveScheduleId = 0L;
        scheduleMode = null;
        startTime = null;
        biaAnchorId = null;
        labelInfoList = null;
        liveStatus = LiveStatus.UNKNOWN;
        statLiveStatus = -1;
        windowViewState = LiveWindowViewState.NORMAL;
        // With roomId now null, the next setRoomId with a non-null id sees a change and makes yet
        // another session id.
        sessionId = UUID.randomUUID().toString();
    }
}
