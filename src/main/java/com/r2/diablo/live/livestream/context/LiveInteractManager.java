package com.r2.diablo.live.livestream.context;

import android.os.SystemClock;

import com.r2.diablo.live.export.base.data.CurrentPlayType;
import com.r2.diablo.live.export.base.data.LiveStatus;
import com.r2.diablo.live.export.base.data.LiveWindowViewState;
import com.r2.diablo.live.livestream.entity.interact.RoomInteractInfo;
import com.r2.diablo.live.livestream.entity.room.LiveAnchorInfo;
import com.r2.diablo.live.livestream.entity.room.RoomDetail;
import com.r2.diablo.live.livestream.entity.room.RoomLiveInfo;
import com.r2.diablo.live.livestream.entity.room.RoomSliceDetail;

/**
 * What the room shown now allows: its detail, interaction info and slice, what is playing, and
 * the switches the server sends with the detail. {@link #getState()} and
 * {@link #getLiveInteractPermission()} give the same object under the names callers use.
 */
public class LiveInteractManager {

    public static final LiveInteractManager instance = new LiveInteractManager();

    public static LiveInteractManager getInstance() {
        return instance;
    }

    public static LiveInteractManager getLiveInteractPermission() {
        return instance;
    }

    private RoomDetail roomDetail;
    private RoomInteractInfo roomInteractInfo;
    private RoomSliceDetail roomSliceDetail;
    private CurrentPlayType currentPlayType = CurrentPlayType.UNKNOWN;
    private LiveStatus liveStatus = LiveStatus.UNKNOWN;
    private String liveInfo;
    private String sliceId;
    private String goodsId;
    private boolean inBackground;
    private boolean h5ComponentComplete;
    private boolean darkMode;
    private boolean inPkMode;
    private boolean ieuRoom;

    private long watchStartTime;

    /** Milliseconds the viewer has watched the room shown now (since its detail came in); 0 with no room. */
    public long getCurrentWatchTime() {
        return roomDetail == null || watchStartTime == 0L ? 0L : SystemClock.elapsedRealtime() - watchStartTime;
    }

    public LiveInteractManager getState() {
        return this;
    }

    public RoomDetail getRoomDetail() {
        return roomDetail;
    }

    public void setRoomDetail(RoomDetail roomDetail) {
        String lastRoomId = this.roomDetail == null ? null : getRoomId();
        this.roomDetail = roomDetail;
        if (roomDetail == null) {
            watchStartTime = 0L;
        } else if (watchStartTime == 0L || !java.util.Objects.equals(getRoomId(), lastRoomId)) {
            watchStartTime = SystemClock.elapsedRealtime();
        }
    }

    public RoomInteractInfo getRoomInteractInfo() {
        return roomInteractInfo;
    }

    public void setRoomInteractInfo(RoomInteractInfo info) {
        this.roomInteractInfo = info;
    }

    public RoomInteractInfo getInteractInfo() {
        return roomInteractInfo;
    }

    public void setInteractInfo(RoomInteractInfo info) {
        this.roomInteractInfo = info;
    }

    /** The room's interaction info, under the name the ranking frame reads. */
    public RoomInteractInfo getInteractInfoLiveData() {
        return roomInteractInfo;
    }

    public RoomSliceDetail getRoomSliceDetail() {
        return roomSliceDetail;
    }

    public void setRoomSliceDetail(RoomSliceDetail detail) {
        this.roomSliceDetail = detail;
    }

    public CurrentPlayType getCurrentPlayType() {
        return currentPlayType;
    }

    public void setCurrentPlayType(CurrentPlayType type) {
        this.currentPlayType = type == null ? CurrentPlayType.UNKNOWN : type;
    }

    public LiveStatus getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(LiveStatus status) {
        this.liveStatus = status == null ? LiveStatus.UNKNOWN : status;
    }

    public String getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(String liveInfo) {
        this.liveInfo = liveInfo;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSliceId() {
        return sliceId;
    }

    public void setSliceId(String sliceId) {
        this.sliceId = sliceId;
    }

    private String lastSelectLiveContentId;

    /** The live item last selected in the replay list (its live id). */
    public void saveLastSelectLiveContentId(String liveContentId) {
        this.lastSelectLiveContentId = liveContentId;
    }

    public String getLastSelectLiveContentId() {
        return lastSelectLiveContentId;
    }

    public String getLiveSliceId() {
        return sliceId;
    }

    private RoomLiveInfo roomLiveInfo() {
        return roomDetail == null ? null : roomDetail.liveInfo;
    }

    public String getLiveId() {
        RoomLiveInfo info = roomLiveInfo();
        return info == null ? LiveContextManager.getInstance().getLiveId() : String.valueOf(info.id);
    }

    public String getRoomId() {
        return roomDetail == null || roomDetail.roomInfo == null
                ? LiveContextManager.getInstance().getRoomId() : String.valueOf(roomDetail.roomInfo.id);
    }

    /** getLiveId() as a number; 0 when there is none or it is not a number. */
    public long getLiveIdLong() {
        return toLong(getLiveId());
    }

    /** getRoomId() as a number; 0 when there is none or it is not a number. */
    public long getRoomIdLong() {
        return toLong(getRoomId());
    }

    private static long toLong(String id) {
        try {
            return id == null ? 0L : Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** The anchor is not on air: the live status is anything but START. */
    public boolean isAnchorAbsent() {
        return liveStatus != LiveStatus.START;
    }

    /** The anchor's nickname; null without anchor info. */
    public String getAnchorName() {
        LiveAnchorInfo info = getAnchorInfo();
        return info == null ? null : info.nickname;
    }

    /** The anchor's business id as a number (what the anchor home page takes); 0 when unknown. */
    public long getHyAnchorId() {
        LiveAnchorInfo info = getAnchorInfo();
        return info == null ? 0L : toLong(info.bizAnchorId);
    }

    /** getRoomIdLong() under the name the goods card delegate reads. */
    public long getLiveRoomId() {
        return getRoomIdLong();
    }

    /** The anchor's user id (taoUserId); 0 without anchor info. */
    public long getAnchorId() {
        LiveAnchorInfo info = getAnchorInfo();
        return info == null ? 0L : info.taoUserId;
    }

    public LiveAnchorInfo getAnchorInfo() {
        RoomLiveInfo info = roomLiveInfo();
        return info == null ? null : info.anchorInfo;
    }

    /** The stream of what plays: the replay for a replay, else the live stream. */
    public String getVideoUrl() {
        RoomLiveInfo info = roomLiveInfo();
        if (info == null) {
            return null;
        }
        return isReplay() ? info.replayUrl : info.url;
    }

    public String getSliceUrl() {
        RoomLiveInfo info = roomLiveInfo();
        return info == null ? null : info.timePlayUrl;
    }

    public long getViewerCount() {
        RoomLiveInfo info = roomLiveInfo();
        return info == null ? 0L : info.onlineNum;
    }

    public boolean isSwitchOn(String key) {
        return roomDetail != null && roomDetail.getSwitchByKey(key);
    }

    public boolean isFeatureEnabled(String key) {
        return isSwitchOn(key);
    }

    public boolean isFunctionEnabled(String key) {
        return isSwitchOn(key);
    }

    public boolean isLiveRoom() {
        return currentPlayType == CurrentPlayType.LIVE;
    }

    public boolean isReplay() {
        return currentPlayType == CurrentPlayType.REPLAY;
    }

    public boolean isPlayback() {
        return isReplay();
    }

    public boolean isSlicePlaying() {
        return currentPlayType == CurrentPlayType.SLICE;
    }

    public boolean isSliceEnabled() {
        return roomSliceDetail != null;
    }

    public boolean isLiveNotStarted() {
        return currentPlayType == CurrentPlayType.PREVIEW || liveStatus == LiveStatus.UN_START;
    }

    public boolean isAnchorLiving() {
        return liveStatus == LiveStatus.START;
    }

    /** Viewers can interact in a room, live or replay, but not in one opened on a goods slice. */
    public boolean isInteractEnabled() {
        return !isInteractDisabled();
    }

    /** The room was opened on a goods slice (its sliceId): it plays only that slice. */
    public boolean isInteractDisabled() {
        return sliceId != null && !sliceId.isEmpty() && !"0".equals(sliceId);
    }

    public boolean isInteractionHidden() {
        return isInteractDisabled();
    }

    public boolean isSendCommentEnabled() {
        return isInteractEnabled();
    }

    /** The viewer may not speak in the room (no comments), so nothing of theirs is announced. */
    public boolean isRestricted() {
        return !isSendCommentEnabled();
    }

    /** isInteractDisabled() and isGoodsEnabled() under the names the player controller reads. */
    public boolean isInteractionDisabled() {
        return isInteractDisabled();
    }

    public boolean isGoodsListEnabled() {
        return isGoodsEnabled();
    }

    public boolean isRewardEnabled() {
        return isSwitchOn("rewardEnabled");
    }

    public boolean isGiftEnabled() {
        return isRewardEnabled();
    }

    public boolean isGoodsEnabled() {
        return isSwitchOn("goodsPocketEnabled");
    }

    /** The room sells goods to its viewers (its goods pocket is on). */
    public boolean isSupportMarketing() {
        return isGoodsEnabled();
    }

    public boolean isShareEnabled() {
        return isSwitchOn("shareRoomEnabled");
    }

    public boolean isShareSupported() {
        return isShareEnabled() && roomInteractInfo != null && roomInteractInfo.getShareInfo() != null;
    }

    public boolean isWeeklyTopFansEnabled() {
        return isSwitchOn("weeklyTopFansEnabled");
    }

    public boolean isMikeEnabled() {
        return roomInteractInfo != null && roomInteractInfo.mikeEnabled;
    }

    public boolean isMicEnabled() {
        return isMikeEnabled();
    }

    public boolean isEstimateEnabled() {
        return roomInteractInfo != null && roomInteractInfo.estimateStatus == 1;
    }

    /** isSwitchOn(key) under the name the player controller reads. */
    public boolean isSwitchEnabled(String key) {
        return isSwitchOn(key);
    }

    public boolean isAnchorRankingEnabled() {
        return roomInteractInfo != null && roomInteractInfo.getAnchorRanking() != null;
    }

    public boolean isLandscape() {
        return LiveContextManager.getInstance().getWindowViewState() == LiveWindowViewState.FULL;
    }

    public boolean isEntranceVisibleInPortrait() {
        return !isLandscape();
    }

    /** isIeuRoom() under the name the weekly fans entrance reads. */
    public boolean isEuRoom() {
        return isIeuRoom();
    }

    public boolean isIeuRoom() {
        return ieuRoom;
    }

    public void setIeuRoom(boolean ieuRoom) {
        this.ieuRoom = ieuRoom;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
    }

    public boolean isInPkMode() {
        return inPkMode;
    }

    public void setInPkMode(boolean inPkMode) {
        this.inPkMode = inPkMode;
    }

    public boolean isH5ComponentComplete() {
        return h5ComponentComplete;
    }

    public void setH5ComponentComplete(boolean complete) {
        this.h5ComponentComplete = complete;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    /** Forgets what was playing, before another stream starts. */
    public void resetPlayer() {
        currentPlayType = CurrentPlayType.UNKNOWN;
        roomSliceDetail = null;
        sliceId = null;
    }
}
