/*
 * Hosts a DanmakuScreen and feeds it. init creates and configures the screen with a
 * BarrageAdapter, then registers for room message events and the enable toggle. onEvent passes
 * incoming comments through a feature check, a room switch and canDisplay, then turns text
 * comments into Barrage entries, with the user's own messages placed at the queue front. init must
 * run before start, stop or addBarrage take effect, and release undoes both registrations.
 */
package com.r2.diablo.live.livestream.danmuku;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.r2.diablo.base.eventbus.DiablobaseEventBus;
import com.r2.diablo.live.livestream.entity.comment.CommentMsg;
import com.r2.diablo.live.livestream.entity.event.bottombar.DanmakuEnableEvent;
import com.r2.diablo.live.livestream.entity.room.RoomDetail;
import com.r2.diablo.live.livestream.ui.viewmodel.LiveRoomViewModel;
import com.taobao.taolive.sdk.model.message.ChatMessage;

import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.DimenUtils;
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager;
import com.r2.diablo.live.export.base.adapter.LiveLoginAdapter;
import lib.core.common.live.component.danmaku.BarrageAdapter;
import com.r2.diablo.arch.library.base.util.DisplayUtil;
import com.r2.diablo.live.livestream.utils.LiveRoomHelper;
import lib.core.common.live.config.function.ability.FunctionAbilityConfigUtil;
import com.r2.diablo.live.base.lib.event.EventBus;
import com.r2.diablo.live.base.lib.event.EventObserver;

import java.util.ArrayList;

/**
 * 弹幕播放控件
 *
 */
public class DanmuView extends FrameLayout implements EventObserver {

    /**
     * Null until init; start, stop and addBarrage check for it.
     */
    public DanmakuScreen screen;
    public BarrageAdapter danmakuAdapter;
    /**
     * volatile so updates from start, stop and the enable observer are visible across threads when
     * canDisplay reads them.
     */
    public volatile boolean started = false;
    public volatile boolean enabled = true;

    public DanmuView(@NonNull Context context) {
        super(context);
    }

    public DanmuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Configures an 8 s crossing, new items on the first 6 tracks, debug logging off, and gaps of
     * 30 dp and 16 dp. observeForever is not tied to a lifecycle, so release must remove it.
     */
    public void init() {
        screen = new DanmakuScreen(getContext());
        addView(screen);
        screen.setFlyTime(8000);
        screen.setDisplayLines(6);
        screen.setDebug(false);
        screen.setGaps(DimenUtils.dp2px(getContext(), 30), DimenUtils.dp2px(getContext(), 16));
        danmakuAdapter = new BarrageAdapter();
        screen.setAdapter(danmakuAdapter);
        screen.onDimensionsChanged(DisplayUtil.getScreenWidth(), DisplayUtil.getScreenHeight());
        EventBus.getInstance().register(this);
        DiablobaseEventBus.getInstance().getLiveDataObservable(DanmakuEnableEvent.class).observeForever(enableObserver);
    }

    /**
     * The started guard makes repeated calls do nothing; screen.start also does nothing while the
     * screen is disabled.
     */
    public void start() {
        if (screen != null && !started) {
            started = true;
            screen.setVisibility(VISIBLE);
            screen.start();
        }

    }

    /**
     * clear removes the views and pooled items, but data already queued in the adapter stays
     * there.
     */
    public void stop() {
        if (screen != null) {
            started = false;
            screen.clear();
            screen.setVisibility(GONE);
        }
    }

    @Override
    public String[] observeEvents() {
        // Event names this view receives from the bus.
        return new String[]{"com.taobao.taolive.room.add_item", "com.taobao.taolive.room.add_message"};
    }

    /**
     * Checks run in order: global danmaku setting, view model present, and the room's
     * liveCommentPerform switch. A list payload is shown item by item, and a single ChatMessage
     * payload is cast and shown. Exceptions are logged and not rethrown.
     */
    @Override
    public void onEvent(String event, Object data) {
        try {
            if ("com.taobao.taolive.room.add_message".equals(event) || "com.taobao.taolive.room.add_item".equals(event)) {// 弹幕处理
                // if danmuku enable
                if (!FunctionAbilityConfigUtil.isDanmakuEnabled()) {
                    return;
                }
                LiveRoomViewModel liveRoomViewModel = LiveRoomHelper.INSTANCE.getLiveRoomViewModel();
                if (liveRoomViewModel == null) {
                    return;
                }

                RoomDetail roomDetail = liveRoomViewModel.getRoomDetailLiveData().getValue();
                if (roomDetail == null || !roomDetail.getSwitchByKey("liveCommentPerform")) { // 接口返回 liveCommentPerform 字段控制是否展示聊天消息和弹幕
                    Logger.debug("FunctionSwitch DanmuView onEvent LIVE_COMMENT_PERFORM is false");
                    return;
                }
                if (canDisplay() && data instanceof ArrayList) {
                    ArrayList<CommentMsg> comments = (ArrayList<CommentMsg>) data;
                    if (comments.size() > 0) {
                        for (int i = 0; i < comments.size(); i++) {
                            displayComment(comments.get(i));
                        }
                    }
                }else if (canDisplay() && data instanceof ChatMessage){
                    displayComment((CommentMsg) data);
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }


    /**
     * Visibility, the screen's disabled flag and enabled change together; turning off hides the
     * screen, blocks later screen starts and makes canDisplay drop incoming comments.
     */
    public final Observer<DanmakuEnableEvent> enableObserver = new Observer<DanmakuEnableEvent>() {
        @Override
        public void onChanged(DanmakuEnableEvent event) {
            screen.setVisibility(event.getData() ? VISIBLE : GONE);
            screen.setDisabled(!event.getData());
            enabled = event.getData();
        }
    };

    /**
     * Requires both start having run and the enable event allowing display.
     */
    public final boolean canDisplay() {
        return started&&enabled;
    }

    /**
     * Only TXT messages with non-empty content become barrages; other messages are dropped.
     */
    public final void displayComment(CommentMsg commentMsg) {
        if (commentMsg.getMessageType() == CommentMsg.MessageType.TXT) {
            if (!TextUtils.isEmpty(commentMsg.getContent())) {
                addBarrage(commentMsg.getContent(), commentMsg.getFontColor(),isSelfComment(commentMsg));
            }
        }
    }

    /**
     * Other users' messages go to the queue tail as type 0; own messages go to the head as type 1,
     * so they are placed before anything waiting. Either add notifies the screen.
     */
    public void addBarrage(String msg, @ColorInt int fontColor,boolean self) {
        if (screen != null) {
            if(!self){
                Barrage barrage = Barrage.create(msg, fontColor);
                danmakuAdapter.addItem(barrage);
            }else{
                Barrage barrage = Barrage.create(msg, fontColor,true);
                danmakuAdapter.addItemFirst(barrage);
            }
        }
    }


    /**
     * Only a positive id equal to the logged-in user's id counts; without a login adapter the
     * result is false.
     */
    public final boolean isSelfComment(CommentMsg comment) {
        long userId = comment.getUserId();
        LiveLoginAdapter login = LiveAdapterManager.getInstance().getLoginAdapter();
        return login != null && userId > 0 && userId == login.getUserId();
    }

    /**
     * Unlike stop, this leaves the screen's visibility unchanged; it also unregisters from the
     * event bus and removes the enable observer.
     */
    public void release() {
        if (screen != null) {
            started = false;
            screen.clear();
        }
        EventBus.getInstance().unregister(this);
        DiablobaseEventBus.getInstance().getLiveDataObservable(DanmakuEnableEvent.class).removeObserver(enableObserver);
    }
}
