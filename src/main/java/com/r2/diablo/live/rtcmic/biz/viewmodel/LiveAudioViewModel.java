/*
 * Holds an audio room's row of ten mic seats as LiveData and keeps that row in step with the mic
 * list request and with local events. A seat whose mikeUser is null is vacant. refreshMikeUsers
 * fills seats by position, and the status, talking, add and remove methods edit the same list in
 * place and then re-post it. Adding a user inserts an item and then removes an empty seat, and
 * removing one appends a fresh empty seat, so the seat count stays unchanged. Apply and close-mike
 * requests report through applyResult and operationResult as success or error results.
 */
package com.r2.diablo.live.rtcmic.biz.viewmodel;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;

import com.r2.diablo.base.data.mtop.BooleanResult;
import com.r2.diablo.live.rtcmic.rtc.RtcAudioRoomManager;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeApplyInfo;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeUser;
import com.r2.diablo.live.rtcmic.rtc.lib.data.LiveMikeUserList;

import com.r2.diablo.arch.library.base.log.Logger;
import com.gallafen.commonlibrary.utils.ThreadUtils;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter;
import com.r2.diablo.live.rtcmic.biz.model.LiveAudioItem;
import shared.platform.core.live.rtcmic.mike.MikeListManager;
import com.r2.diablo.live.rtcmic.rtc.ResultCallback;
import com.r2.diablo.live.base.result.LiveResult;

import java.util.ArrayList;
import java.util.List;

public class LiveAudioViewModel extends BaseViewModel {

    public String roomId;
    /**
     * Created in the constructor; refreshMikeUsers still checks it for null because the field is
     * public and can be reassigned.
     */
    public MikeListManager mikeListManager;
    /**
     * The list set by initAudioItems is changed in place and re-posted by the seat-editing
     * methods, so observers receive the same list object every time.
     */
    public final MutableLiveData<List<LiveAudioItem>> audioItemList = new MutableLiveData<>();
    public final MutableLiveData<LiveResult<LiveMikeApplyInfo>> applyResult = new MutableLiveData<>();
    public final MutableLiveData<LiveResult<BooleanResult>> operationResult = new MutableLiveData<>();

    public LiveAudioViewModel() {
        initAudioItems();
        mikeListManager = new MikeListManager();
    }

    public MutableLiveData<List<LiveAudioItem>> getAudioItemList() {
        return audioItemList;
    }

    public void initAudioItems() {
        // Ten empty seats; the later add and remove methods preserve this count.
        int ItemCount = 10;
        List<LiveAudioItem> items = new ArrayList<>(ItemCount);
        for (int i = 0; i < ItemCount; i++) {
            LiveAudioItem item = new LiveAudioItem();
            items.add(item);
        }
        // setValue applies at once and must run on the main thread, unlike the postValue used
        // elsewhere; because of it, getValue is non-null as soon as the constructor returns.
        audioItemList.setValue(items);
    }

    public void refreshMikeUsers(boolean removeCache) {
        if (mikeListManager != null) {
            // roomId is sent as it was last set through setRoomId, and removeCache is forwarded
            // unchanged.
            mikeListManager.requestMikeList(roomId, removeCache, new ResultCallback<LiveMikeUserList>() {
                @Override
                public void onSuccess(LiveMikeUserList userList) {
                    List<LiveAudioItem> audioItems = audioItemList.getValue();
                    if (audioItems == null) {
                        // A missing seat list goes through the same failure path, which only logs.
                        onFailure("0", "数据错误");
                        return;
                    }
                    List<LiveMikeUser> items = userList.items;
                    // Users are matched to seats by index. With ten seats and 12 users, the last
                    // two users are dropped; with 3 users, seats 3 to 9 get a null user.
                    for (int i = 0; i < audioItems.size(); i++) {
                        if (items != null && i < items.size()) {
                            audioItems.get(i).mikeUser = items.get(i);
                        } else {
                            audioItems.get(i).mikeUser = null;
                        }
                    }
                    // postValue lets the update come from whatever thread runs the callback.
                    audioItemList.postValue(audioItems);
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    Logger.error("LiveAudioViewModel#refresh error. code:%d, message:%s", errorCode, errorMsg);
                }
            });
        }
    }

    public void refreshDelayed(boolean removeCache) {
        // Waits 3000 ms via ThreadUtils, then requests the list with the captured removeCache
        // flag.
        ThreadUtils.postDelayed(3 * 1000L, new Runnable() {
            @Override
            public void run() {
                refreshMikeUsers(removeCache);
            }
        });
    }

    public List<LiveAudioItem> getAudioItems() {
        return audioItemList.getValue();
    }

    public void updateMikeStatus(Long uid, String mikeStatus) {
        List<LiveAudioItem> audioItems = audioItemList.getValue();
        if (audioItems == null) {
            return;
        }
        // Every occupied seat with a matching uid is changed, and the list is re-posted even when
        // nothing matched.
        for (LiveAudioItem audioItem : audioItems) {
            LiveMikeUser mikeUser = audioItem.mikeUser;
            if (mikeUser != null && mikeUser.uid == uid) {
                mikeUser.mikeStatus = mikeStatus;
            }
        }
        audioItemList.postValue(audioItems);
    }

    public void setTalking(Long uid) {
        List<LiveAudioItem> audioItems = audioItemList.getValue();
        if (audioItems == null) {
            return;
        }
        // The matching seat becomes talking and every other occupied seat is cleared, so the
        // previous speaker's animation stops when a new uid is reported.
        for (LiveAudioItem audioItem : audioItems) {
            LiveMikeUser mikeUser = audioItem.mikeUser;
            if (mikeUser != null) {
                if (mikeUser.uid == uid) {
                    mikeUser.isTalking = true;
                } else {
                    mikeUser.isTalking = false;
                }
            }
        }
        audioItemList.postValue(audioItems);
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * 用户连麦的申请结果
     */
    public MutableLiveData<LiveResult<LiveMikeApplyInfo>> getApplyResult() {
        return applyResult;
    }

    /**
     * 连麦的操作结果
     */
    public MutableLiveData<LiveResult<BooleanResult>> getOperationResult() {
        return operationResult;
    }

    /**
     * 申请连麦
     *
     * @param liveId 直播id
     * @param nick   用户昵称
     * @param avatar 用户头像
     */
    public void applyJoinAudioRoom(final long liveId, final String nick, final String avatar) {
        RtcAudioRoomManager.getInstance().applyForMike(liveId, nick, avatar, new ResultCallback<LiveMikeApplyInfo>() {
            @Override
            public void onSuccess(LiveMikeApplyInfo data) {
                // A null success payload posts nothing, so observers of applyResult get no update
                // in that case.
                if (data == null) {
                    return;
                }
                applyResult.postValue(LiveResult.success(data));
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Logger.debug("RtcAudio# applyJoinAudioRoom - errorCode:" + errorCode + " - errorMessage:" + errorMessage);
                LiveResult<LiveMikeApplyInfo> result = LiveResult.error(errorCode, errorMessage);
                applyResult.postValue(result);
            }
        });
    }

    /**
     * 关闭某个用户的麦
     *
     * @param uid 要关麦的用户id
     */
    public void closeMike(long uid) {
        // Exceptions thrown while getting the repository or starting the call are only logged, and
        // no error result is posted for them.
        try {
            RtcAudioRoomManager.getInstance().getMikeRepository().closeMike(uid, new ResultCallback<BooleanResult>() {
                @Override
                public void onSuccess(BooleanResult result) {
                    // As with applying, a null payload leaves operationResult unchanged.
                    if (result == null) {
                        return;
                    }
                    operationResult.postValue(LiveResult.success(result));
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Logger.debug("RtcAudio# applyJoinAudioRoom - errorCode:" + errorCode + " - errorMessage:" + errorMessage);
                    LiveResult<BooleanResult> result = LiveResult.error(errorCode, errorMessage);
                    operationResult.postValue(result);
                }
            });
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * 把用户添加到麦上
     *
     * @param uid      用户id
     * @param nick     用户昵称
     * @param avatar   用户头像
     * @param isAnchor true为主播
     */
    @MainThread
    public void addUser(long uid, String nick, String avatar, boolean isAnchor) {
        List<LiveAudioItem> audioItems = audioItemList.getValue();
        if (audioItems == null) {
            Logger.error("LiveAudioViewModel addMe fail, audioItemList is null!!!");
            return;
        }

        // The empty index serves as the full check and as the insertion point for non-anchors; the
        // anchor always goes to the front. Example: with seats [A, B, empty x8], a non-anchor is
        // inserted at 2, giving eleven items, and the first empty seat, now at 3, is removed to
        // return to ten.
        int emptyIndex = findEmptyIndex(audioItems);
        if (emptyIndex < 0) {
            Logger.error("LiveAudioViewModel addMe fail, queue is full, not empty position!!!");
            return;
        }

        LiveAudioItem liveAudioItem = new LiveAudioItem();
        liveAudioItem.mikeUser = createMikeUser(uid, nick, avatar, isAnchor);

        if (isAnchor) {
            audioItems.add(0, liveAudioItem);
        } else {
            audioItems.add(emptyIndex, liveAudioItem);
        }

        // Looked up again because the insertion shifts every item after the insertion point one
        // place later.
        int emptyIndex2 = findEmptyIndex(audioItems);
        audioItems.remove(emptyIndex2);
        audioItemList.postValue(audioItems);
    }

    /**
     * 把某个用户从麦上移除
     *
     * @param uid 要移除的用户id
     */
    @MainThread
    public void removeUser(long uid) {
        List<LiveAudioItem> audioItems = audioItemList.getValue();
        if (audioItems == null) {
            Logger.error("LiveAudioViewModel removeUser fail, audioItemList is null!!!");
            return;
        }
        int index = -1;
        for (int i = 0; i < audioItems.size(); i++) {
            if (audioItems.get(i).hasUid(uid)) {
                index = i;
                break;
            }
        }
        // Only the first seat holding the uid is removed. Later seats shift up one place and a new
        // empty seat is appended at the end, so the gap closes and the count stays the same. If no
        // seat matches, nothing is posted.
        if (index >= 0) {
            audioItems.remove(index);
            audioItems.add(createEmptyItem());
            audioItemList.postValue(audioItems);
        }
    }

    @MainThread
    public void addMe() {
        List<LiveAudioItem> audioItems = audioItemList.getValue();
        if (audioItems == null) {
            Logger.error("LiveAudioViewModel addMe fail, audioItemList is null!!!");
            return;
        }

        int index = findEmptyIndex(audioItems);
        if (index < 0) {
            Logger.error("LiveAudioViewModel addMe fail, queue is full, not empty position!!!");
            return;
        }

        LiveAudioItem item2 = new LiveAudioItem();
        LiveMikeUser selfUser = createSelfUser();
        item2.mikeUser = selfUser;
        // Self always goes to index 1, behind seat 0, whichever seat was empty. For example,
        // [Anchor, B, empty x8] becomes [Anchor, Me, B, empty x8] once the first empty seat is
        // removed.
        audioItems.add(1, item2);
        // the insertion may have shifted the empty slot, so look it up again
        audioItems.remove(findEmptyIndex(audioItems));
        audioItemList.postValue(audioItems);
    }

    @MainThread
    public void removeMe() {
        List<LiveAudioItem> audioItems = audioItemList.getValue();
        if (audioItems == null) {
            Logger.error("LiveAudioViewModel removeMe fail, audioItemList is null!!!");
            return;
        }
        int index = -1;
        for (int i = 0; i < audioItems.size(); i++) {
            LiveAudioItem audioItem = audioItems.get(i);
            if (audioItem.isSelf()) {
                index = i;
                break;
            }
        }
        // Matching relies on the item's isSelf check; as in removeUser, the gap is closed and an
        // empty seat is appended at the end.
        if (index >= 0) {
            audioItems.remove(index);
            audioItems.add(createEmptyItem());
            audioItemList.postValue(audioItems);
        }
    }

    /**
     * Both id and uid take the given uid, and status starts as "OPEN"; mikeStatus and isTalking
     * are not set here and are changed later by updateMikeStatus and setTalking.
     */
    public final LiveMikeUser createMikeUser(long uid, String nick, String avatar, boolean isAnchor) {
        LiveMikeUser user = new LiveMikeUser();
        user.id = uid;
        user.uid = uid;
        user.nick = nick;
        user.avatar = avatar;
        user.isAnchor = isAnchor;
        user.status = "OPEN";
        return user;
    }

    /**
     * Without a login adapter, this method sets none of the user's fields. With one, id and uid
     * both take the login user id, and isAnchor is never set here.
     */
    public final LiveMikeUser createSelfUser() {
        LiveMikeUser selfUser = new LiveMikeUser();
        LiveLoginAdapter loginAdapter = LiveAdapterManager.getInstance().getLoginAdapter();
        if (loginAdapter != null) {
            selfUser.id = loginAdapter.getUserId();
            selfUser.uid = loginAdapter.getUserId();
            selfUser.nick = loginAdapter.getNickName();
            selfUser.avatar = loginAdapter.getAvatarUrl();
            selfUser.status = "OPEN";
        }
        return selfUser;
    }

    public final LiveAudioItem createEmptyItem() {
        return new LiveAudioItem();
    }

    /**
     * Returns the first seat whose item reports itself empty, or -1 when none does, which addUser
     * and addMe treat as a full row.
     */
    public final int findEmptyIndex(List<LiveAudioItem> audioItems) {
        int index = -1;
        for (int i = 0; i < audioItems.size(); i++) {
            LiveAudioItem audioItem = audioItems.get(i);
            if (audioItem.isEmpty()) {
                index = i;
                break;
            }
        }
        return index;
    }

}
