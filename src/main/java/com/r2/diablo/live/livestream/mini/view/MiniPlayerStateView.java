/*
 * A state overlay for the small live player that is either hidden or shows a loading view, a
 * refresh button, a mobile-data prompt or an away message. initView runs from every constructor,
 * inflating the layout and caching the four child views that every show method relies on. Each
 * show method calls showStateLayout to make the view visible and choose between the loading view
 * and the state layout. It then sets the title and button and records the state code that getState
 * and isMobileData read. The click listeners are only stored by their setters and are attached to
 * the button when showRefresh or showMobileDataPrompt runs. Each method first lets the IpChange
 * hook take the call when it supports the method's key.
 */
package com.r2.diablo.live.livestream.mini.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ResId;

/**
 * 直播间小窗 播放器状态View
 */
public class MiniPlayerStateView extends FrameLayout {
    /**
     * Read when showMobileDataPrompt runs; a later change reaches the button only on the next
     * call.
     */
    public View.OnClickListener mobileDataConfirmListener;
    /**
     * Read when showRefresh runs; a later change reaches the button only on the next call.
     */
    public View.OnClickListener playListener;

    public View loadingView;
    public View stateLayout;
    public TextView titleView;
    public TextView actionButton;

    /**
     * Holds the last state shown, one of the STATE_ codes below; it only changes through hide and
     * the show methods.
     */
    public int state = 0;
    private static final int STATE_INVISIBLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_REFRESH = 2;
    private static final int STATE_MOBILE_DATA = 3;
    private static final int STATE_ANCHOR_AWAY = 4;

    public static transient IpChange $ipChange;

    public MiniPlayerStateView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public MiniPlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MiniPlayerStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-320228364")) {
            ipChange.ipc$dispatch("-320228364", new Object[]{this, context});
            return;
        }
        LayoutInflater.from(context).inflate(LayoutIds.live_stream_view_live_layout_player_mini_state, this);
        loadingView = findViewById(ResId.lt_live_loading);
        stateLayout = findViewById(ResId.ly_live_state);
        titleView = findViewById(ResId.tv_live_state_title);
        actionButton = findViewById(ResId.tv_live_state_btn);

    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "2106466530")) {
            ipChange.ipc$dispatch("2106466530", new Object[]{this});
            return;
        }
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space; the child views
        // keep their last visibility until the next show call resets them.
        setVisibility(View.GONE);
        state = STATE_INVISIBLE;
    }

    public void showLoading() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-219970873")) {
            ipChange.ipc$dispatch("-219970873", new Object[]{this});
            return;
        }
        showStateLayout(false);
        state = STATE_LOADING;
    }

    public void showRefresh() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1667027821")) {
            ipChange.ipc$dispatch("1667027821", new Object[]{this});
            return;
        }
        showStateLayout(true);
        // showStateLayout(true) has just made the title visible, so it is hidden again here,
        // leaving only the button.
        titleView.setVisibility(GONE);
        actionButton.setText("点击刷新");
        actionButton.setVisibility(VISIBLE);
        // Attaches whatever playListener holds right now.
        actionButton.setOnClickListener(playListener);
        state = STATE_REFRESH;
    }

    public void showMobileDataPrompt() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-720516194")) {
            ipChange.ipc$dispatch("-720516194", new Object[]{this});
            return;
        }
        showStateLayout(true);
        // fromHtml renders the font tag, so only the word WIFI is drawn in the given color.
        titleView.setText(Html.fromHtml("正在使用非<font color='#F96432'>WIFI</font>网络"));
        actionButton.setText("流量播放");
        actionButton.setVisibility(VISIBLE);
        actionButton.setOnClickListener(mobileDataConfirmListener);
        state = STATE_MOBILE_DATA;
    }

    public void showAnchorAway() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-828782015")) {
            ipChange.ipc$dispatch("-828782015", new Object[]{this});
            return;
        }
        showStateLayout(true);
        titleView.setText("主播暂时不在");
        // Hidden after showStateLayout made it visible; the listener from an earlier prompt stays
        // attached to the hidden button.
        actionButton.setVisibility(GONE);
        state = STATE_ANCHOR_AWAY;
    }

    public int getState() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "2081714460") ? ((Integer) ipChange.ipc$dispatch("2081714460", new Object[]{this})).intValue() : state;
    }

    public void setOnMobileDataConfirmListener(View.OnClickListener l) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2047955076")) {
            ipChange.ipc$dispatch("-2047955076", new Object[]{this, l});
        } else {
            mobileDataConfirmListener = l;
        }
    }

    public void setOnPlayListener(OnClickListener playListener) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "531866204")) {
            ipChange.ipc$dispatch("531866204", new Object[]{this, playListener});
        } else {
            this.playListener = playListener;
        }
    }

    /**
     * With true, this shows the state layout, title and button and hides the loading view. With
     * false, it shows the loading view and hides the state layout, leaving the title and button
     * visibility as they were.
     */
    public final void showStateLayout(boolean showState) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-626341179")) {
            ipChange.ipc$dispatch("-626341179", new Object[]{this, showState ? Boolean.TRUE : Boolean.FALSE});
            return;
        }
        setVisibility(VISIBLE);
        if (showState) {
            stateLayout.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            titleView.setVisibility(VISIBLE);
            actionButton.setVisibility(VISIBLE);
        } else {
            stateLayout.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
        }
    }

    /**
     * True only while the mobile-data prompt is the last state shown; any later show or hide call
     * makes it false.
     */
    public boolean isMobileData() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1797852072") ? ((Boolean) ipChange.ipc$dispatch("1797852072", new Object[]{this})).booleanValue() : state == STATE_MOBILE_DATA;
    }
}
