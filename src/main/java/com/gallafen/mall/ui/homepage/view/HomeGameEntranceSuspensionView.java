/*
 * Shows a floating entry button for one item of a list, fed and toggled by EventBus messages. The
 * view starts shifted right, transparent and GONE. A ChangeTabLayoutStateMsg either slides and
 * fades it in, or fades it out to GONE. After a show, a 3-second Runnable posted on the view
 * itself moves it 78dp back to the right. setDatas fills the item list and picks the first item,
 * and a FeedsPageChangeMsg then switches the shown item by position. Clicks and appearances go
 * through reportStat with the same "reco_ball" tag, and the current index is added to the jump
 * link.
 */
package com.gallafen.mall.ui.homepage.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.gallafen.mall.common.jump.JumpHelper;
import app.tracking.SpmUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.bean.ChangeTabLayoutStateMsg;
import com.gallafen.mall.ui.homepage.bean.FeedsPageChangeMsg;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.ui.homepage.diff.ComponentDiffUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeGameEntranceSuspensionView extends FrameLayout implements Runnable {

    private ImageView iconView;
    private TextView titleView;

    /**
     * Horizontal shift used as the hidden position: showing animates translationX from here to 0,
     * and slideOut animates back to it.
     */
    private final int hiddenOffset = Utility.dp2px(78F);

    private List<ItemBean> items = new ArrayList<>();

    /**
     * Item that the icon and clicks refer to. It is null after setDatas gets an empty list, which
     * turns clicks and show-time exposure reports into no-ops.
     */
    private ItemBean gameItem;

    /**
     * Position of gameItem in items, sent inside the SPM on click.
     */
    private int itemIndex;

    public HomeGameEntranceSuspensionView(@NonNull Context context) {
        this(context, null);
    }

    public HomeGameEntranceSuspensionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeGameEntranceSuspensionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_home_game_entrance_suspension, this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws if the same subscriber registers twice, so attach only registers when it
        // is not yet registered. Detach mirrors this so messages stop reaching a view that has
        // left the window.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundResource(R.drawable.bg_1e2133_left_round);
        iconView = findViewById(R.id.iv_game_icon);
        titleView = findViewById(R.id.tv_game_title);
        // Starts in the hidden state that the show animation expects: shifted right, fully
        // transparent and GONE.
        setTranslationX(hiddenOffset);
        setAlpha(0);
        setVisibility(GONE);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(gameItem != null && !TextUtils.isEmpty(gameItem.getTargetUrl())){
                    // The link gets a home SPM built from "reco_ball" and itemIndex before the
                    // jump, and the click is reported as a non-exposure event.
                    JumpHelper.jump(v.getContext(), SpmUtils.appendSpmToUrl(gameItem.getTargetUrl(), SpmUtils.buildHomeSpm("reco_ball", String.valueOf(itemIndex))));
                    reportStat(false, gameItem);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabLayoutStateMsg(ChangeTabLayoutStateMsg msg){
        // Show path: the offset is reset first so every show slides in from the same place.
        // VISIBLE is set when the animation starts, since the view may still be GONE.
        if(msg.getShowSuspension()){
            setTranslationX(hiddenOffset);
            animate().translationX(0).alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    setVisibility(VISIBLE);
                }
            }).start();

            // Removing before posting restarts the 3000 ms timer on each show, instead of letting
            // an older callback fire early.
            removeCallbacks(this);
            postDelayed(this, 3000);
            if(gameItem != null){
                reportStat(true, gameItem);
            }
        } else {
            // Hide path fades out and only becomes GONE when the fade ends. The pending slide-out
            // is cancelled so it cannot move the view after hiding.
            animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setVisibility(GONE);
                }
            }).start();

            removeCallbacks(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFeedsPageChangeMsg(FeedsPageChangeMsg msg){
        // The message position indexes straight into items. The chosen item becomes gameItem, its
        // image is loaded into the 34dp icon and an exposure is reported.
        if(items != null && items.get(msg.getPosition()) != null){
            gameItem = items.get(msg.getPosition());
            itemIndex = msg.getPosition();
            ImageLoader.RequestBuilder builder = new ImageLoader.RequestBuilder();
            builder.setImageView(iconView);
            builder.setShape(2);
            builder.setRadius(Utility.dp2px(34F));
            builder.setSize(Utility.dp2px(34F), Utility.dp2px(34F));
            builder.setUrl(gameItem.getImgUrl());
            builder.load();
            reportStat(true, gameItem);
        }
    }

    @Override
    public void run() {
        slideOut();
    }

    /**
     * 设置数据
     */
    public void setDatas(List<ItemBean> items){
        // Returns early when ComponentDiffUtil reports no change, so identical data neither
        // reloads the icon nor resets the index.
        if(!ComponentDiffUtil.isChanged(items, this.items)){
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        // Every stored item is tagged "reco_ball", the same tag that reportStat and the click SPM
        // use.
        for(ItemBean itemBean : this.items){
            itemBean.statTag = "reco_ball";
        }

        // With an empty list gameItem is cleared, but the icon and title keep what they showed
        // before.
        if(this.items.isEmpty()){
            gameItem = null;
            return;
        }
        gameItem = this.items.get(0);
        itemIndex = 0;
        ImageLoader.RequestBuilder builder = new ImageLoader.RequestBuilder();
        builder.setImageView(iconView);
        builder.setShape(2);
        builder.setRadius(Utility.dp2px(34F));
        builder.setSize(Utility.dp2px(34F), Utility.dp2px(34F));
        builder.setUrl(gameItem.getImgUrl());
        builder.load();
        titleView.setText("商品列表");
    }

    public void slideOut() {
        // Only moves the view back to hiddenOffset; alpha and visibility are left as they are.
        animate().translationX(hiddenOffset).start();
    }

    private void reportStat(boolean isExposure, ItemBean item) {
        // Builds one event for either an exposure or a click, as isExposure selects, and passes
        // the hash of the item's toString to the tracker with it.
        StatEventBuilder event = new StatEventBuilder();
        event.setLocation(HomeTrackLogger.buildLocation("0"));
        event.setStatTag("reco_ball");
        event.setItemId(String.valueOf(item.getId()));
        event.setGameName(item.getGameName());
        HomeTrackLogger.track(isExposure, event, item.toString().hashCode());
    }
}
