package com.gallafen.mall.common.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.NoTitleWebActivity;
import com.gallafen.mall.common.statistics.ClickTracker;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.common.utils.common.TabConfigHolder;
import com.gallafen.mall.mainpage.bean.bizes.TabBean;
import com.gallafen.mall.login.api.UserLoginHelper;
import com.gallafen.mall.seller.ui.SellerFragment;
import com.gallafen.mall.ui.homepage.HomeFragment;
import com.gallafen.mall.ui.homepage.bean.ChangeTabLayoutStateMsg;
import com.gallafen.mall.ui.message.MessageFragment;
import com.gallafen.mall.ui.practice.PracticeFragment;
import com.gallafen.mall.user.ui.UserCenterFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom tab bar that also swaps fragments in an external container. Nothing works until attach()
 * receives a non-null activity, container and fragment manager and the layout holds
 * R.id.containerTab. Before that, tabBar and tabViews are null, so rebuildTabs() returns at once
 * and findTabView() yields null.
 */
public class FadeTabIndicator extends RelativeLayout {

    private LinearLayout tabBar;
    private LinearLayout fragmentContainer;

    private BaseFragment currentFragment;
    private Activity activity;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @TargetApi(11)
    public FadeTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayoutParams();
    }

    public FadeTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
    }

    public FadeTabIndicator(Context context) {
        super(context);
        initLayoutParams();
    }

    /**
     * 更新tab视图中的selector
     */
    private void updateTabSelection(int currentItemId) {
        if (tabViews != null && tabViews.size() != 0) {
            for (View tabView : tabViews) {
                // The Integer tag set in createTabView is the tab id. Only the matching tab is
                // selected, and an id with no tab leaves every tab unselected.
                boolean isSelected = tabView.getTag() != null && tabView.getTag() instanceof Integer && currentItemId == (Integer) tabView.getTag();
                tabView.setSelected(isSelected);
            }
        }
    }

    private HomeFragment homeFragment;

    /**
     * Must run before the first switchFragment(). It makes homeFragment the current fragment, so
     * the later hide(currentFragment) calls always have a target.
     */
    private void showHomeFragment() {
        if (fragmentTransaction == null) {
            fragmentTransaction = fragmentManager.beginTransaction();
        }
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        fragmentTransaction.add(fragmentContainer.getId(), homeFragment).commit();
        currentFragment = homeFragment;
    }


    private LinearLayout.LayoutParams tabParams,tabItemParams;

    //初始tab高度
    public static final int TAB_HEIGHT = 50;

    private int tabTextSize = 24;

    private void initLayoutParams() {
        // Zero width with weight 1 splits the bar equally among the tabs, each 50dp tall.
        tabParams = new LinearLayout.LayoutParams(0, Utility.dpToPx(TAB_HEIGHT), 1);//宽 高
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);//宽 高

        // Converts dp to pixels; for example, 24dp at density 2.0 gives 48px.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabTextSize, getResources()
                .getDisplayMetrics());

    }

    private TabConfigHolder tabManager;

    public void loadTabConfig() {
        tabManager = new TabConfigHolder(getContext());
        rebuildTabs();
    }

    public void hideMessageTabRedDot() {
        setMessageTabRedDot(false);
    }

    /**
     * This holds a tab id, not a position; 1000 is the home tab.
     */
    private int currentItemId = 1000;


    public int getCurrentItemId() {
        return currentItemId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabLayoutStateMsg(ChangeTabLayoutStateMsg msg) {
        setBackToTopMode(msg.getShowSuspension());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        attach(activity, fragmentContainer, fragmentManager);
    }

    /**
     * 设定当前显示的tab页
     *
     * @param newCurrent tab的序号或tab id
     */
    public void setCurrentItem(int newCurrent) {
        // Positions 0..3 are mapped to ids, so passing 2 selects tab 1002 while passing 1006
        // selects tab 1006.
        currentItemId = toTabId(newCurrent);
        updateTabSelection(currentItemId);
        switchFragment(fragmentContainer, currentItemId);
        onTabSelected(currentItemId);
    }

    private View currentTabView;

    int lastTotalCount = -1;
    int lastMsgCount = -1;
    int lastOrderCount = -1;

    boolean shouldHideMsgRedDot = false;

    /**
     * 消息tab的小红点，在这里先发送，需要点击了消息tab之后再去掉
     */
    public void setMessageTabRedDot(boolean addlistener) {
        // currentTabView is shared scratch state; each red-dot method overwrites it.
        currentTabView  = findTabView(1006);
        RedNoticeTextView msgCount=null;
        if(currentTabView!=null){
            msgCount= (RedNoticeTextView) currentTabView.findViewById(R.id.red_point_view);
        }
        if (msgCount == null) {
            return;
        }
        int isTotal= JymApplication.getInstance().getTrimLevel();
        int sendSum = JymApplication.getInstance().getStartCount();
        int receiveSum = JymApplication.getInstance().getActivityCount();
        int angrySum=0;
        // Entering the message tab passes true. The current counts become the baseline, so the dot
        // stays hidden until one of them rises above it.
        if(addlistener){
            lastMsgCount = sendSum;
            lastOrderCount = receiveSum;
            lastTotalCount = isTotal;
            shouldHideMsgRedDot = true;
        }
        if (!shouldHideMsgRedDot) {//关闭小红点的开关
            if (sendSum > 0) {
                angrySum=sendSum;
            } else {
                angrySum=receiveSum;
            }
        } else {
            // Only counts that grew since the previous call produce a badge. With a baseline of 3
            // messages and 2 orders, counts of 5 and 2 give 5, 3 and 4 give 4, and 3 and 2 give 0.
            if (sendSum > lastMsgCount && receiveSum > lastOrderCount) {//同时有私信和新单：
                if (sendSum > 0) {
                    angrySum=sendSum;
                } else {
                    angrySum=receiveSum;
                }
            } else if (sendSum > lastMsgCount && receiveSum <= lastOrderCount) {
                angrySum=sendSum;
            } else if (sendSum <= lastMsgCount && receiveSum > lastOrderCount) {
                angrySum=receiveSum;
            }
        }
        final int urgeSum;
        // urgeSum is nonzero only on the call where the trim level rose. Starting from -1, a first
        // value of 3 gives 3, and 3 again on the next call gives 0.
        if(isTotal>lastTotalCount){
            urgeSum=isTotal;
            lastTotalCount=isTotal;
        }else{
            urgeSum=0;
            lastTotalCount=isTotal;
        }
        // Baselines advance on every call, so each rise is reported once.
        lastMsgCount = sendSum;
        lastOrderCount = receiveSum;
        // Both markers are hidden first; the branches below show only what applies.
        msgCount.setVisibility(INVISIBLE);
        currentTabView.findViewById(R.id.iv_msgcount).setVisibility(INVISIBLE);

        if(angrySum>0){
            // A visible count switches back to the absolute mode above, so later calls show counts
            // without comparing them to the baseline.
            shouldHideMsgRedDot=false;
            // The badge shows sendSum plus receiveSum; angrySum only decides whether it appears.
            msgCount.showRedCount(urgeSum,receiveSum,sendSum);
            msgCount.setBackgroundResource(DrawableRes.tab_red_point_bg);
        }else{
            // With no count, a plain dot is shown only when the trim level rose.
            if(urgeSum>0){
                msgCount.setVisibility(VISIBLE);
                currentTabView.findViewById(R.id.iv_msgcount).setVisibility(VISIBLE);

            }
        }



    }

    /**
     * @param show 显示或隐藏
     */
    public void setUserTabRedDot(boolean show) {
        currentTabView  = findTabView(1003);
        if (currentTabView != null) {
            int visibility=INVISIBLE;
            if(show){
                visibility=VISIBLE;
            }
            currentTabView.findViewById(R.id.iv_msgcount).setVisibility(visibility);
        }
    }

	/**
	 * Sticky subscription, so a TabList posted before this view subscribes is still delivered.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateTabView(TabList event) {

        EventBus.getDefault().removeStickyEvent(TabList.class);

        if (event == null) {
            return;
        }

        // getTabs() never returns null, so the loop needs no guard.
        List<TabBean> tabBeanList = event.getTabs();

        for (final TabBean tabBean : tabBeanList) {
            // Only the entry with id 1008 is applied. Its view falls back to tab 1004 when no 1008
            // tab exists.
            if (tabBean.getTabId() != 1008) {
                continue;
            }

            View view = findTabView(1008);
            if(view==null){
                view = findTabView(1004);
            }
            if (view == null) {
                continue;
            }
            if (!TextUtils.isEmpty(tabBean.getTabName())) {
                TextView textView = (TextView) view.findViewById(R.id.indicator_tab_tv);
                textView.setText(tabBean.getTabName());
            }
            if (!TextUtils.isEmpty(tabBean.getUrl())) {
                final String url = tabBean.getUrl();
                // Replaces the TabClickListener set in createTabView. The tab opens the page and
                // never becomes the current item.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NoTitleWebActivity.startActivity(v.getContext(), url);
                        ClickTracker.trackTabClick(tabBean.getTabId());
                    }
                });
            }
        }


    }

    private View findTabView(int tabId) {
        if (tabViews != null && tabViews.size() > 0) {
            for (View view : tabViews) {
                if (view.getTag() != null && view.getTag() instanceof Integer) {
                    if (tabId == (int) view.getTag()) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    private List<View> tabViews;

    /**
     * Views are rebuilt from the current TabConfigHolder. The current id is then reselected so the
     * selection state and the shown fragment match the new views.
     */
    public void rebuildTabs() {
        if (tabBar == null) {
            return;
        }

        //创建对应的tab
        tabBar.removeAllViews();
        // attach() is the only place that sets tabBar, and it creates this list in the same run,
        // so the list exists here.
        tabViews.clear();
        for (int i = 0; i < tabManager.getTabList().size(); i++) {
            TabBean tabBean = tabManager.getTabList().get(i);
            View tabView = createTabView(tabBean);
            tabViews.add(tabView);
        }
        setCurrentItem(currentItemId);
    }


    public void attach(Activity activity,
                       LinearLayout fragmentContainer,
                       FragmentManager fragmentManager) {
        if (activity == null ||
                fragmentManager == null ||
                fragmentContainer == null) {
            return;
        }
        if (tabBar == null) {
            tabBar = (LinearLayout) findViewById(R.id.containerTab);
        }
        if (tabBar == null) {
            return;
        }

        this.fragmentContainer = fragmentContainer;
        this.fragmentManager = fragmentManager;
        this.activity = activity;
        // Home is added before the tabs are built. The setCurrentItem(1000) in rebuildTabs then
        // finds it already current and commits nothing.
        showHomeFragment();

        // Must precede rebuildTabs(), which clears this list.
        tabViews = new ArrayList<View>();
        tabManager = new TabConfigHolder(getContext());
        rebuildTabs();
        EventBus.getDefault().register(this);
    }

    /**
     * 刷新处于第一个Tab的HomeFragment
     */
    public void refreshHomeFragment() {

        if (this.homeFragment == null) {
            return;
        }

        homeFragment.onRefresh();


    }

    /***
     * 清除小红点
     */
    public void clearRedDots() {
        currentTabView = findTabView(1003);
        if (currentTabView != null) {
            currentTabView.findViewById(R.id.iv_msgcount).setVisibility(View.INVISIBLE);
        }
        currentTabView = findTabView(1006);
        if (currentTabView != null) {
            currentTabView.findViewById(R.id.iv_msgcount).setVisibility(INVISIBLE);
            currentTabView.findViewById(R.id.red_point_view).setVisibility(INVISIBLE);

        }
    }

    private int lastNavigatedTabId;
    private boolean showingBackToTop;

    /**
     * Only the home tab shows the back-to-top look. setBackToTopMode(false) clears
     * showingBackToTop, so the flag is saved and restored; coming back to 1000 then brings the
     * look back.
     */
    private void onTabSelected(int id) {
        if (id == 1000) {
            setBackToTopMode(showingBackToTop);
        } else {
            boolean toTop = showingBackToTop;
            setBackToTopMode(false);
            showingBackToTop = toTop;
        }
    }

    /**
     * 创建单个tab的视图
     */
    private View createTabView(final TabBean tab) {
        View view = null;

        final int tabId = tab.getTabId();
        if (tabId == 1002) {
            // The seller tab uses a fixed string label and built-in fallback drawables instead of
            // the configured name.
            view = inflate(getContext(), LayoutRes.indicator_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.indicator_tab_tv);
            SelImageView icon = (SelImageView) view.findViewById(R.id.indicator_tab_img);
            tv.setText(getResources().getString(R.string.seller));
            icon.setImages(tab.getImgUrl(), tab.getSelectImgUrl(), DrawableRes.tab_seller_nor, DrawableRes.tab_seller_sel);
            view.setOnClickListener((View v) -> {
                ClickTracker.trackTabClick(tabId);
                currentItemId = tabId;
                setCurrentItem(tabId);
                // lastNavigatedTabId only drives the message-tab reload; jump type 2 leaves it
                // unchanged.
                if (2 != tab.getJumpType()) {
                    lastNavigatedTabId = tabId;
                }
            });
            tabItemParams = tabParams;
        } else {
            view = inflate(getContext(), LayoutRes.indicator_tab_view, null);
            TextView tv = (TextView) view.findViewById(R.id.indicator_tab_tv);
            SelImageView icon = (SelImageView) view.findViewById(R.id.indicator_tab_img);
            tv.setText(tab.getTabName());
            bindTabViews(tab, icon, tv);
            view.setOnClickListener(new TabClickListener(tab));
            tabItemParams = tabParams;
        }
        // Tag and id both carry the tab id; findTabView and updateTabSelection match on the tag.
        view.setTag(tabId);
        view.setId(tabId);
        // Every tab shares the same LayoutParams instance from initLayoutParams.
        tabBar.addView(view, tabItemParams);
        return view;
    }

    private class TabClickListener implements OnClickListener {

        TabBean tab;
        int tabId;

        public TabClickListener(TabBean tab) {
            this.tab = tab;
            this.tabId = tab.getTabId();
        }

        @Override
        public void onClick(View v) {
            switch (tabId) {
                case 1003:
                    ClickTracker.trackUserTabClick();
                    break;
                case 1004:
                case 1008:
                    NoTitleWebActivity.startActivity(v.getContext(), tab.getUrl());
                    ClickTracker.trackTabClick(this.tabId);
                    break;
                case 1005:
                    break;
                case 1006:
                    // The callback runs once the user is logged in. A tap on the message tab when
                    // it was the last navigated tab reloads the page as well as switching.
                    UserLoginHelper.checkLogin(() -> {
                        if (lastNavigatedTabId == this.tabId && messageFragment != null) {
                            messageFragment.reloadPage();
                        }
                        ClickTracker.trackTabClick(this.tabId);
                    });
                    // Without a login the tab does not switch; this return skips the switching
                    // below.
                    if (!UserLoginHelper.isLogin()) {
                        return;
                    }
                    break;
                default:
                    ClickTracker.trackTabClick(this.tabId);
                    break;
            }
            // 1004 和 1008 打开网页，不切换当前tab
            if (this.tabId != 1008 && this.tabId != 1004) {
                currentItemId = this.tabId;
                setCurrentItem(this.tabId);
                if (2 != tab.getJumpType() ) {
                    lastNavigatedTabId = this.tabId;
                }
            } else {
                onTabSelected(currentItemId);
            }

        }

    }

    /**
     * 设置tab的图标
     */
    private void bindTabViews(TabBean tab, SelImageView imageView, TextView tv) {
        imageView.setImages(tab.getImgUrl(), tab.getSelectImgUrl(), tab.getLocalImgUrl(), tab.getLocalSelectImgUrl());
    }

    /**
     * 切换fragment
     */
    private void switchFragment(LinearLayout fragmentContainer, int currentItemId) {
        if (activity == null ||
                activity.isFinishing() ||
                fragmentContainer == null) {
            return;
        }
        // Each case follows one pattern. The fragment is added on its first visit and shown
        // afterwards, with onTabComeBack called only when shown. The old fragment is hidden and
        // gets onTabLeave. commitAllowingStateLoss keeps a switch after state saving from
        // throwing.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        LogUtil.d("switchContent tabId= " + currentItemId);

        switch (currentItemId) {
            case 1006: {
                if (currentFragment != messageFragment) {
                    if (messageFragment == null) {
                        messageFragment = new MessageFragment();
                    }
                    if (!messageFragment.isAdded()) {
                        transaction.hide(currentFragment).add(fragmentContainer.getId(), messageFragment)
                                .commitAllowingStateLoss();
                    } else {
                        transaction.hide(currentFragment).show(messageFragment).commitAllowingStateLoss();
                        messageFragment.onTabComeBack();
                    }
                    currentFragment.onTabLeave();
                    currentFragment = messageFragment;
                    // Entering the message tab records the current counts as the baseline for the
                    // red dot.
                    setMessageTabRedDot(true);
                }
            }
            break;
            case 1003: {
                if (currentFragment != userCenterFragment) {
                    if (userCenterFragment == null) {
                        userCenterFragment = new UserCenterFragment();
                    }
                    if (!userCenterFragment.isAdded()) {
                        transaction.hide(currentFragment)
                                .add(fragmentContainer.getId(), userCenterFragment).commitAllowingStateLoss();
                    } else {
                        transaction.hide(currentFragment).show(userCenterFragment).commitAllowingStateLoss();
                        userCenterFragment.onTabComeBack();
                    }
                    currentFragment.onTabLeave();
                    currentFragment = userCenterFragment;
                }
            }
            break;
            case 1002: {
                if (currentFragment != sellerFragment) {
                    if (sellerFragment == null) {
                        sellerFragment = SellerFragment.newInstance(true);
                    }
                    if (!sellerFragment.isAdded()) {
                        transaction.hide(currentFragment)
                                .add(fragmentContainer.getId(), sellerFragment).commitAllowingStateLoss();
                    } else {
                        transaction.hide(currentFragment).show(sellerFragment).commitAllowingStateLoss();
                        sellerFragment.onTabComeBack();
                    }
                    currentFragment.onTabLeave();
                    currentFragment = sellerFragment;
                }
            }
            break;
            case 1000: {
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                }
                if (currentFragment != homeFragment) {
                    if (!homeFragment.isAdded()) {
                        transaction.hide(currentFragment)
                                .add(fragmentContainer.getId(), homeFragment).commitAllowingStateLoss();
                    } else {
                        transaction.hide(currentFragment).show(homeFragment).commitAllowingStateLoss();
                        homeFragment.onTabComeBack();
                    }
                    currentFragment.onTabLeave();
                    currentFragment = homeFragment;
                }
            }
            break;
            // Other ids, such as 1001 or 1005, update the selection but keep the current fragment.
            default:
                break;
        }
    }

    private PracticeFragment practiceFragment;
    private MessageFragment messageFragment;
    private UserCenterFragment userCenterFragment;
    private SellerFragment sellerFragment;


    public void release() {
        EventBus.getDefault().unregister(this);
        if (userCenterFragment != null) {
            userCenterFragment = null;
        }
        if (homeFragment != null) {
            homeFragment = null;
        }
        if (messageFragment != null) {
            messageFragment = null;
        }
        if (practiceFragment != null) {
            practiceFragment = null;
        }
    }

    private void setBackToTopMode(boolean backToTopMode) {
        TabBean tabHome = null;
        // If several entries carry id 1000, the last one is used.
        for (TabBean next : tabManager.getTabList()) {
            if (next.getTabId() == 1000) {
                tabHome = next;
            }
        }
        if (tabHome == null) {
            return;
        }
        View view = findTabView(1000);

        TextView tv = (TextView) view.findViewById(R.id.indicator_tab_tv);
        SelImageView icon = (SelImageView) view.findViewById(R.id.indicator_tab_img);
        // In back-to-top mode, tapping the home tab scrolls home to the top instead of switching
        // tabs. The icons are written into the TabBean itself.
        if (backToTopMode) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (homeFragment != null) {
                        //回到顶部
                        homeFragment.scrollToTop();
                        showingBackToTop = false;
                    }
                }
            });
            showingBackToTop = true;
            tabHome.setLocalImgUrl(DrawableRes.tabbar_icon_home_selected);
            tabHome.setLocalSelectImgUrl(DrawableRes.tabbar_icon_home_selected_top);
            bindTabViews(tabHome, icon, tv);
            tv.setText("回顶部");
        } else {
            showingBackToTop = false;
            view.setOnClickListener(new TabClickListener(tabHome));
            tabHome.setLocalImgUrl(DrawableRes.tabbar_icon_home);
            tabHome.setLocalSelectImgUrl(DrawableRes.tabbar_icon_home_selected);
            bindTabViews(tabHome, icon, tv);
            tv.setText("首页");
        }
    }

    /**
     * Values 0..3 are treated as positions and any other value as an id, so ids 0..3 cannot be
     * passed directly.
     */
    public int toTabId(int index) {
        switch (index) {
            case 0:
                return 1000;
            case 1:
                return 1001;
            case 2:
                return 1002;
            case 3:
                return 1003;
            default:
                return index;
        }
    }


    /**
     * Event carrying tab config for updateTabView; a null list reads as empty.
     */
    public static class TabList {
        private List<TabBean> tabs;

        public TabList(List<TabBean> tabs) {
            this.tabs = tabs;
        }

        public List<TabBean> getTabs() {
            if (tabs == null) {
                return new ArrayList<>();
            }
            return tabs;
        }
    }
}
