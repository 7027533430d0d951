/*
 * A floating game entrance that slides in from the right edge. Callers set a primary item, which
 * loads a round icon, and optionally a secondary item. setSuspended(true) sends a
 * "ChangeTabLayoutStateMsg" notification, slides and fades the view in, and reports an exposure.
 * It also posts itself to slide back to the hidden offset after 3 seconds. setSuspended(false)
 * sends the same notification, fades the view out and sets it to GONE. A click opens the secondary
 * item's URL if one is set, otherwise the primary item's, with a "reco_ball" spm, and reports a
 * click.
 */
package com.gallafen.mall.main2.view;

import com.r2.diablo.arch.componnent.gundamx.core.Notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.mall.main2.bean.ItemBean;

import com.gallafen.common.imageloader.ImageHelper;
import app.tracking.SpmUtils;
import com.gallafen.common.url.UrlHelper;
import com.gallafen.mall.res.ResDrawables;
import com.gallafen.mall.res.ResIds;
import com.gallafen.mall.res.ResLayouts;
import com.gallafen.mall.stat.StatTracker;
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade;
import com.r2.diablo.arch.componnent.gundamx.core.tools.BridgeParamsBuilder;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.r2.diablo.arch.library.base.util.DeviceUtil;
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings;

import java.util.HashMap;

public class HomeGameEntranceSuspensionView extends FrameLayout implements Runnable {
    /**
     * 78dp converted to pixels: the translationX that pushes the view right, used as the start of
     * the slide-in and as the target of slideOut.
     */
    public final int hiddenOffset;
    public ImageView iconView;
    /**
     * The last state passed to setSuspended; calling it again with the same value does nothing.
     */
    public boolean suspended;
    /**
     * The animation started by setSuspended, kept so the next call can cancel it before starting
     * the opposite one.
     */
    public ViewPropertyAnimator animator;
    public int primaryPosition;
    public int secondaryPosition;
    public ItemBean primaryItem;
    public ItemBean secondaryItem;

    public HomeGameEntranceSuspensionView(@NonNull Context context) {
        this(context, null);
    }

    public HomeGameEntranceSuspensionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGameEntranceSuspensionView(@NonNull Context context, @Nullable AttributeSet attrs,
                                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Computed in the constructor so the value is ready before onFinishInflate reads it.
        hiddenOffset = DeviceUtil.dpToPx(EnvironmentSettings.get().getContext(), 78.0F);
        // The inflated layout must contain iv_game_icon for onFinishInflate to find iconView.
        LayoutInflater.from(context).inflate(ResLayouts.main2_view_home_game_entrance_suspension, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundResource(ResDrawables.bg_1e2133_left_round);
        iconView = findViewById(ResIds.iv_game_icon);
        // Starting state: shifted by hiddenOffset, transparent and GONE, which matches what
        // setSuspended(true) animates from.
        setTranslationX(hiddenOffset);
        setAlpha(0);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ItemBean item = null;
                int position = 0;
                // The secondary item wins when both items are set; with neither set, a click does
                // nothing.
                if (secondaryItem != null) {
                    item = secondaryItem;
                    position = secondaryPosition;
                } else if (primaryItem != null) {
                    item = primaryItem;
                    position = primaryPosition;
                }
                if (item != null) {
                    HashMap<String, Object> params = new HashMap<>();
                    // The URL spm carries the chosen item's position unchanged.
                    params.put("spm", SpmUtils.build("home", "reco_ball", position));
                    Navigation.open(UrlHelper.appendParams(item.getTargetUrl(), params, false), null);
                    // Reported as a click (exposure false); sendTrack drops the event when
                    // primaryItem is null.
                    sendTrack(false, primaryItem, secondaryItem, secondaryPosition + 1);
                }
            }
        });
    }

    /**
     * Only a new position or a different item object changes state. In that case the secondary
     * item is cleared, so clicks fall back to this item until setSecondaryItem is called again,
     * and the icon reloads as a 34dp round image. A null item still clears the secondary item but
     * leaves the previous icon in place.
     */
    public void setPrimaryItem(int position, ItemBean item) {
        if (position != primaryPosition || item != primaryItem) {
            primaryPosition = position;
            primaryItem = item;
            secondaryItem = null;
            if (item != null) {
                ImageHelper.INSTANCE.load(iconView, item.getImgUrl(),
                        ImageHelper.INSTANCE.options()
                                .round(DeviceUtil.dpToPx(EnvironmentSettings.get().getContext(), 34.0F))
                                .size(DeviceUtil.dpToPx(EnvironmentSettings.get().getContext(), 34.0F),
                                        DeviceUtil.dpToPx(EnvironmentSettings.get().getContext(), 34.0F)));
            }
        }
    }

    /**
     * Stores without comparing or loading any image; it only changes the click target and the
     * reference fields in tracking.
     */
    public void setSecondaryItem(int position, ItemBean item) {
        secondaryPosition = position;
        secondaryItem = item;
    }

    @Override
    public void run() {
        // Posted by setSuspended(true) with a 3000 ms delay, and removed again whenever
        // setSuspended changes state.
        slideOut();
    }

    public final void slideOut() {
        // Animates only translationX, so the view stays visible and opaque while it moves right by
        // hiddenOffset.
        animate().translationX(hiddenOffset).start();
    }

    public void setSuspended(boolean suspended) {
        // Returns early so the notification, the report and the animation are not repeated for an
        // unchanged state.
        if (suspended == this.suspended) {
            return;
        }
        Notification msg = new Notification("ChangeTabLayoutStateMsg", new BridgeParamsBuilder()
                .put("showSuspension", suspended)
                .build());
        FrameworkFacade.getInstance().getEnvironment().sendNotification(msg);

        this.suspended = suspended;

        // Cancels a pending slideOut and the running animation so an old timer or animation cannot
        // act against the new state.
        removeCallbacks(this);
        if (animator != null) {
            animator.cancel();
        }
        if (suspended) {
            // Restarts from the hidden offset so the slide-in always covers the full distance.
            setTranslationX(hiddenOffset);
            animator = animate()
                    .translationX(0)
                    .alpha(1)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // Made visible when the animation starts, because the view is GONE
                            // before that.
                            setVisibility(VISIBLE);
                        }
                    });
            animator.start();
            // After 3 seconds, run calls slideOut.
            postDelayed(this, 3000);
            sendTrack(true, primaryItem, secondaryItem, secondaryPosition + 1);
        } else {
            // Hiding fades alpha only and leaves translationX where it was; the view becomes GONE
            // when the fade ends.
            animator = animate()
                    .alpha(0)
                    .setDuration(300)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            setVisibility(GONE);
                        }
                    });
            animator.start();
        }
    }

    /**
     * Does nothing without a primary item. The position goes into both the spm and the event. The
     * primary item's id and title fill the game fields, and the secondary item, when present, adds
     * its title, pid and cid. The last argument to report depends only on primary.toString().
     */
    public static void sendTrack(boolean exposure, ItemBean primary, ItemBean secondary, int position) {
        if (primary == null) {
            return;
        }
        StatTracker.StatEventBuilder builder = new StatTracker.StatEventBuilder();
        builder.setSpm(StatTracker.buildSpm("reco_ball", String.valueOf(position)));
        if (secondary != null) {
            builder.setRefTitle(secondary.getTitle());
            builder.setPid(secondary.getPid());
            builder.setCid(secondary.getCid());
        }
        builder.setGameId(primary.getId());
        builder.setGameName(primary.getTitle());
        builder.setPosition(position);
        StatTracker.instance.report(exposure, builder, primary.toString().hashCode() + 1);
    }
}
