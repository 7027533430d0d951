/*
 * Shows, in landscape, the title of whichever sub-program is current and keeps it in step as time
 * passes. setProgramDetail stores the program list and posts progressUpdater on a main-looper
 * handler, and the runnable then reposts itself. During live or paused streams it matches the wall
 * clock against each program's time window and refreshes every minute. During replay it matches
 * the schedule id and player position and refreshes every second. release cancels the Lottie
 * animation and drops all pending callbacks, and a click on the view logs analytics and posts an
 * event that opens the landscape panel.
 */
package com.r2.diablo.live.livestream.widget;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.r2.diablo.base.eventbus.DiablobaseEventBus;
import com.r2.diablo.live.export.base.data.LiveStatus;
import com.r2.diablo.live.livestream.entity.event.common.LandscapePanelShowEvent;
import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail;
import com.r2.diablo.live.livestream.entity.room.ProgramInfo;

import shared.container.core.engine.module.analytics.AnalyticsProvider;
import com.r2.diablo.live.livestream.context.LiveContextManager;
import com.r2.diablo.live.livestream.log.EventTracker;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ResId;
import threading.MainThreadHandler;
import com.r2.diablo.live.livestream.context.LiveInteractManager;
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayer;
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager;

import java.util.HashMap;

/**
 * description:横屏显示子节目
 */
public class LandscapeProgramView extends LinearLayout {

    public TextView programTitleView;
    public LottieAnimationView animationView;
    public LiveProgramDetail programDetail;
    public MainThreadHandler uiHandler;

    /**
     * One pass picks a title and reposts itself, so one post starts a refresh loop. Any status
     * other than START, PAUSE or OFF_PLAY ends the loop without reposting.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Returning here ends the loop until setProgramDetail posts the runnable again.
            if (programDetail == null) {
                return;
            }

            // 展现直播节目
            LiveStatus liveStatus = LiveInteractManager.getInstance().getLiveStatus();
            if (LiveStatus.START == liveStatus || LiveStatus.PAUSE == liveStatus) {
                long now = System.currentTimeMillis();
                // The first program whose half-open window [startTime, endTime) holds now wins;
                // with a window of 100 to 200, now 200 does not match. If none matches, the title
                // keeps its previous text.
                for (ProgramInfo info : programDetail.programmeInfoDetailList) {
                    if (now >= info.startTime && now < info.endTime) {
                        programTitleView.setText(info.title);
                        break;
                    }
                }

                uiHandler.postDelayed(this, 60 * 1000);
            } else if (LiveStatus.OFF_PLAY == liveStatus) {
                // 展现回播节目
                VodPlayer player = VodPlayerManager.INSTANCE.getCurrentPlayer();
                // Position is put on the schedule's timeline as start time plus the player's
                // offset; for example, a start of 1,000,000 plus an offset of 5,000 gives
                // 1,005,000, which is then compared with endTime.
                long position = LiveContextManager.getInstance().getStartTime();
                long liveScheduleId = LiveContextManager.getInstance().getLiveScheduleId();
                // With no current player, position stays at the start time, so the first program
                // of this schedule that ends after that start is chosen.
                if (player != null) {
                    position += player.getCurrentPosition();
                }
                for (ProgramInfo info : programDetail.programmeInfoDetailList) {
                    // Only the end bound is checked, so list order decides: the first entry of the
                    // matching schedule that ends after the position wins.
                    if (liveScheduleId == info.liveScheduleId && position < info.endTime) {
                        programTitleView.setText(info.title);
                        break;
                    }
                }

                // A one-second poll tracks the player position, which can change between passes.
                uiHandler.postDelayed(this, 1000);
            }
        }
    };

    public LandscapeProgramView(Context context) {
        super(context);
        initView();
    }

    public LandscapeProgramView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LandscapeProgramView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setProgramDetail(LiveProgramDetail programDetail) {
        this.programDetail = programDetail;

        // Posting rather than calling run directly keeps text updates on the main looper, and it
        // needs uiHandler, which initView creates.
        uiHandler.post(progressUpdater);
    }

    /** The form the landscape controller holder calls. */
    public void setProgramDetailInfo(LiveProgramDetail programDetail) {
        setProgramDetail(programDetail);
    }

    public void release() {
        if (animationView != null) {
            animationView.cancelAnimation();
        }

        // A null token removes every pending callback and message, which stops the progressUpdater
        // loop.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public final void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(LayoutIds.live_stream_view_landscape_program, this, true);

        animationView = (LottieAnimationView) findViewById(ResId.liveAnimationView);
        programTitleView = (TextView) findViewById(ResId.programTitleTextView);

        // The animation starts at construction and is only stopped by release.
        animationView.playAnimation();

        setOnClickListener(v -> {
            AnalyticsProvider.getInstance().logEvent("@ali/alivemodx-ieu-program-list", new HashMap<>(0));

            // 展示横屏面板
            DiablobaseEventBus.getInstance().getLiveDataObservable(LandscapePanelShowEvent.class)
                    .post(new LandscapePanelShowEvent("@ali/alivemodx-ieu-program-list"));

            // 埋点
            EventTracker.track("live_panel", "programme", "programme", null, null);
        });

        // The handler is created here, so setProgramDetail and release rely on initView having
        // run, which every constructor does.
        uiHandler = new MainThreadHandler(Looper.getMainLooper());
    }
}
