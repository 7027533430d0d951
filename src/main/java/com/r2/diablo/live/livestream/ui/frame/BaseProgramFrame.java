/*
 * Shows the title of the live room's current program next to a Lottie animation, in a layout
 * chosen by the subclass. onCreateView inflates the stub, finds both views through the subclass
 * hooks, starts the animation and posts titleUpdater on the main-thread handler. titleUpdater then
 * reposts itself, so the title keeps refreshing until the live status leaves the handled values or
 * onDestroy clears the handler. The program list is read from programDetail on every tick, so
 * setProgramDetail takes effect at the next refresh.
 */
package com.r2.diablo.live.livestream.ui.frame;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.r2.diablo.live.export.base.data.LiveStatus;
import com.r2.diablo.live.livestream.entity.room.LiveProgramDetail;
import com.r2.diablo.live.livestream.entity.room.ProgramInfo;

import com.taobao.alilive.interactive.mediaplatform.container.AnalyticsTracker;
import com.r2.diablo.live.livestream.context.LiveContextManager;
import com.r2.diablo.live.livestream.log.EventTracker;
import com.r2.diablo.live.livestream.context.LiveInteractManager;
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayer;
import com.r2.diablo.live.livestream.modules.vod.player.VodPlayerManager;
import threading.MainThreadHandler;

import java.util.HashMap;
import java.util.List;

public abstract class BaseProgramFrame extends BaseLiveFrame {

    public LottieAnimationView animationView;
    public TextView titleTextView;

    /**
     * Holds every pending titleUpdater post; clearing this handler in onDestroy is what stops the
     * refresh loop.
     */
    public final MainThreadHandler mainHandler;

    @NonNull
    public LiveProgramDetail programDetail;

    public BaseProgramFrame(Context context, boolean fromMultiWindow, @NonNull LiveProgramDetail programDetail) {
        super(context, fromMultiWindow);
        this.programDetail = programDetail;

        mainHandler = new MainThreadHandler(Looper.getMainLooper());
    }

    /**
     * @return layout has two views
     * 1. {@link LottieAnimationView}
     * 2. {@link TextView} with programTitleTextView
     */
    @LayoutRes
    public abstract int getLayoutId();

    @Override
    @CallSuper
    public void onCreateView(ViewStub viewStub) {
        // With a null stub nothing is inflated, animationView and titleTextView stay null,
        // titleUpdater is never posted, and onDestroy skips the animation cancel.
        if (viewStub != null) {
            viewStub.setLayoutResource(getLayoutId());
            mContainer = viewStub.inflate();

            animationView = findAnimationView();
            titleTextView = findTitleView();

            animationView.playAnimation();

            // Posted rather than run directly, so the first title is set on a later main-loop
            // turn, after inflation and view lookup are done.
            mainHandler.post(titleUpdater);

            mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().open("@ali/alivemodx-ieu-program-list", new HashMap<>(0));
                    EventTracker.trackClick("live_panel", "programme", "programme", null,
                            null);
                }
            });
            // Exposure is logged once per inflation, while the click listener above opens the
            // route and logs a click on every tap.
            EventTracker.trackExposure("live_panel",
                    "programme",
                    "programme",
                    null,
                    null);
        }
    }

    public abstract LottieAnimationView findAnimationView();

    public abstract TextView findTitleView();

    public final Runnable titleUpdater = new Runnable() {

        /**
         * 1、如果直播一直在进行｜PAUSE
         *      找到直播对应的节目单，即是【startTime，endTime】的区间
         * 2、如果直播已经结束｜OFF_PLAY
         *      curPosition = vodTimeMills + vodCurPosition
         *      如果节目单的liveScheduleId相同 && curPosition < endTime
         *      找到对应的节目单，显示title
         */
        @Override
        public void run() {

            LiveStatus status = LiveInteractManager.getInstance().getLiveStatus();

            // START and PAUSE both pick the first program whose half-open window [startTime,
            // endTime) holds the wall clock. For example, with now = 1500 a slot of 1000 to 2000
            // matches, but a slot ending at exactly 1500 does not. With no match the old title
            // stays, and the check repeats every 60 seconds.
            if (LiveStatus.START == status) {
                long currentTimeMills = System.currentTimeMillis();

                List<ProgramInfo> programInfoList = programDetail.programmeInfoDetailList;
                for (ProgramInfo programInfo : programInfoList) {
                    if (currentTimeMills >= programInfo.startTime &&
                            currentTimeMills < programInfo.endTime) {
                        titleTextView.setText(programInfo.title);
                        break;
                    }
                }
                mainHandler.postDelayed(this, 60 * 1000);
            } else if (LiveStatus.PAUSE == status) {
                long currentTimeMills = System.currentTimeMillis();

                List<ProgramInfo> programInfoList = programDetail.programmeInfoDetailList;
                for (ProgramInfo programInfo : programInfoList) {
                    if (currentTimeMills >= programInfo.startTime &&
                            currentTimeMills < programInfo.endTime) {
                        titleTextView.setText(programInfo.title);
                        break;
                    }
                }
                mainHandler.postDelayed(this, 60 * 1000);
            } else if (LiveStatus.OFF_PLAY == status) {
                // 看看有没有 VodPlayer
                VodPlayer vodPlayer = VodPlayerManager.INSTANCE.getCurrentPlayer();

                // The position is the base time from the context plus the player's own offset,
                // e.g. 1,000,000 + 30,000 = 1,030,000; without a player only the base is used.
                long curPosition = LiveContextManager.getInstance().getVodTimeMillis();

                long vodScheduleId = LiveContextManager.getInstance().getVodScheduleId();

                if (vodPlayer != null) {
                    curPosition += vodPlayer.getCurrentPosition();
                }

                List<ProgramInfo> programInfoList = programDetail.programmeInfoDetailList;
                // The first program with the same schedule id whose endTime is still ahead of that
                // position wins; startTime is not checked, so list order decides among matching
                // entries.
                for (ProgramInfo programInfo : programInfoList) {

                    /**
                     *  视频还没有结束
                     */
                    if (vodScheduleId == programInfo.liveScheduleId &&
                            curPosition < programInfo.endTime) {
                        titleTextView.setText(programInfo.title);
                        break;
                    }
                }
                // This branch refreshes every second because the position moves with the player.
                // Any status other than the three handled ones posts nothing and ends the loop
                // until titleUpdater is posted again.
                mainHandler.postDelayed(this, 1000);

            }

        }
    };

    @Override
    @CallSuper
    public void onDestroy() {
        super.onDestroy();
        if (animationView != null) {
            animationView.cancelAnimation();
        }
        // Passing null removes every queued callback and message, including the self-reposting
        // titleUpdater.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only swaps the reference; the shown title changes on the next titleUpdater run, not at once.
     */
    public void setProgramDetail(LiveProgramDetail programDetail) {
        this.programDetail = programDetail;
    }
}
