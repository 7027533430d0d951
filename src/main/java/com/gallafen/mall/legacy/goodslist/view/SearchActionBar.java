/*
 * Builds the goods-list title bar: a back button, a search field with a clear button, an optional
 * search-style switch, a search button, and a more-menu button with a message badge. initView
 * inflates the layout and wires the text watcher and click handlers. It then creates the
 * MorePopupWindow and sets up the badge, which needs the popup to exist. While the bar is attached
 * to a window, it listens for changes of the "msgTab" badge key and either refreshes the count or
 * hides the badge, depending on login. setSearchMode and setMoreEnable change which parts are
 * visible, and an optional GoodsListLogClient receives exposure and click reports.
 */
package com.gallafen.mall.legacy.goodslist.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.algame.badge.count.BadgeCountManager;
import com.gallafen.base.uikit.widget.RedNoticeTextView;

import com.gallafen.mall.login.api.UserLoginHelper;
import com.algame.badge.count.BadgeChangeListener;
import com.gallafen.common.stat.BizLogPage;
import modules.platform.mall.R;
import com.algame.badge.count.BadgeCountOptions;
import com.r2.diablo.arch.library.base.util.DensityUtil;
import modules.platform.mall.menu.popup.MorePopupWindow;
import app.perf.lag.GoodsListLogClient;

public class SearchActionBar extends LinearLayout implements TextWatcher, View.OnClickListener, BadgeChangeListener {
    /**
     * Set in initView from getContext(); onClick checks it before showing the popup.
     */
    public Context context;
    public ImageButton backButton;
    public RedNoticeTextView msgNotice;
    public TextView tvSwitch;
    public ImageView moreImage;

    public View moreLayout;
    public EditText editSearch;
    public View cleanButton;
    public TextView tvSearch;
    public MorePopupWindow morePopup;
    public GoodsListLogClient logClient;
    /**
     * Remembers setSwitchEnabled so that setSearchMode leaves the switch hidden while it is
     * disabled.
     */
    public boolean switchEnabled;

    public SearchActionBar(Context context) {
        this(context, null);
    }

    public SearchActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof BizLogPage) {
            setBizLogPage((BizLogPage) context);
        }
        initView();
    }

    public void setLogClient(GoodsListLogClient logClient) {
        this.logClient = logClient;
    }

    public final void initView() {
        this.context = getContext();
        LayoutInflater.from(context).inflate(R.layout.titlebar_search_goodslist, this);
        backButton = findViewById(R.id.actionbar_back);
        moreImage = findViewById(R.id.actionbar_more);
        msgNotice = findViewById(R.id.actionbar_msg_notice);
        tvSwitch = findViewById(R.id.tv_switch);
        moreLayout = findViewById(R.id.layout_action_bar_more);
        editSearch = findViewById(R.id.et_search);
        editSearch.addTextChangedListener(this);
        tvSearch = findViewById(R.id.tv_search);
        cleanButton = findViewById(R.id.iv_clean_search_text);
        cleanButton.setOnClickListener(this);
        moreImage.setOnClickListener(this);
        // initMorePopup must run before setMoreImage, because setMoreImage does nothing while
        // morePopup is null.
        initMorePopup();
        setMoreImage();
    }

    /**
     *
     * @param searchMode 是否搜索模式
     */
    public void setSearchMode(boolean searchMode) {
        // Search mode hides the more area and the switch and shows the search button; leaving it
        // reverses this, but the switch is changed only while it is enabled.
        if (switchEnabled) {
            tvSwitch.setVisibility(searchMode ? GONE : VISIBLE);
        }
        moreLayout.setVisibility(searchMode ? GONE : VISIBLE);
        tvSearch.setVisibility(searchMode ? VISIBLE : GONE);
    }

    /**
     * 设置搜索切换样式是否显示
     */
    public void setSwitchEnabled(boolean enable) {
        this.switchEnabled = enable;
        tvSwitch.setVisibility(enable ? VISIBLE : GONE);
        // The exposure report needs setLogClient to be called before this; enabling without a
        // client, or disabling, reports nothing.
        if (logClient != null && enable) {
            logClient.reportOsExposure();
        }
    }

    public EditText getEditSearch() {
        return editSearch;
    }

    public String getSearchText() {
        // Leading and trailing whitespace is removed, so input made only of spaces gives an empty
        // string.
        return editSearch.getText().toString().trim();
    }

    public TextView getTvSearch() {
        return tvSearch;
    }

    public TextView getTvSwitch() {
        return tvSwitch;
    }

    public void initMorePopup() {
        morePopup = new MorePopupWindow(context, "gcmal.goods_listpage.0.0");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button shows only while the field holds at least one character; clearing the
        // field in onClick arrives here and hides the button again.
        if (s.toString().length() <= 0) {
            cleanButton.setVisibility(GONE);
        } else {
            cleanButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and removing on detach under the same key stops the badge manager
        // from calling this view once it has left the window.
        BadgeCountManager.INSTANCE.addBadgeListener("msgTab", this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BadgeCountManager.INSTANCE.removeBadgeListener("msgTab", this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.actionbar_more) {
            // When there is no context or the hosting Activity is finishing, the popup and the
            // click report are both skipped.
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            if (morePopup != null) {
                // The tapped button is passed as the anchor together with the bar's current
                // height.
                morePopup.show(v, getHeight());
            }
            if (logClient != null) {
                logClient.reportMoreClick();
            }
        } else if(viewId == R.id.iv_clean_search_text){
            editSearch.setText("");
        }
    }

    @Override
    public void badgeChange(@NonNull String item) {
        // Logged-out users never see the badge; logged-in users get the current count for the key,
        // whichever item changed.
        if (UserLoginHelper.isLogin()) {
            msgNotice.setMsgCount(BadgeCountManager.INSTANCE.getBadgeCount("msgTab", new BadgeCountOptions()));
        } else {
            msgNotice.setVisibility(View.GONE);
        }
    }

    public void setMoreImage() {
        // A missing popup, or a popup whose image resource is 0, leaves the badge as the layout
        // set it.
        if (morePopup == null || morePopup.getMoreImageRes() == 0) {
            return;
        }
        if (moreImage != null) {
            int msgCount = BadgeCountManager.INSTANCE.getBadgeCount("msgTab", new BadgeCountOptions());
            if (UserLoginHelper.isLogin()) {
                msgNotice.setVisibility(View.VISIBLE);
                msgNotice.setMsgCount(msgCount);
                // The cast requires the badge's parent in the layout to be a FrameLayout. With no
                // messages the badge sits 6dp lower; with messages it moves to the top and gains
                // 1dp of bottom padding.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) msgNotice.getLayoutParams();
                if (msgCount <= 0) {
                    layoutParams.topMargin = DensityUtil.dip2px(6f);
                    msgNotice.setPadding(DensityUtil.dip2px(5f), 0, DensityUtil.dip2px(5f), 0);
                } else {
                    layoutParams.topMargin = DensityUtil.dip2px(0f);
                    msgNotice.setPadding(DensityUtil.dip2px(5f), 0, DensityUtil.dip2px(5f), DensityUtil.dip2px(1f));
                }
            } else {
                msgNotice.setVisibility(View.GONE);
            }
        }
    }

    public void hideMsgNotice() {
        if (msgNotice != null && msgNotice.getVisibility()!= View.GONE) {
            msgNotice.setVisibility(View.GONE);
        }
    }

    public void setBizLogPage(@Nullable BizLogPage bizLogPage) {
    }

    public void setBackBtnListener(View.OnClickListener onClickListener) {
        backButton.setOnClickListener(onClickListener);
    }

    public void setSearchHint(String categoryName) {
        // A null or empty name keeps the current hint.
        if (TextUtils.isEmpty(categoryName)) {
            return;
        }
        editSearch.setHint("搜索" + categoryName + "的商品");

    }

    public void setMoreEnable(boolean enable) {
        moreLayout.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Enabling runs the badge setup again because hideMsgNotice may have hidden the badge;
        // disabling hides the badge together with the area.
        if (enable) {
            setMoreImage();
        } else {
            hideMsgNotice();
        }

    }
}
