/*
 * Hosts the home feeds as one page per game behind two tab strips: an inline one and a floating
 * copy that fades in and out on ChangeTabLayoutStateMsg events. Both strips drive the same
 * ViewPager and CategoryPagerAdapter; a page change updates currentRecyclerView and posts a
 * FeedsPageChangeMsg on the default EventBus. bind rebuilds tabs and pages only when the component
 * changed, otherwise just refreshes existing pages, and reuses one first page across binds. The
 * holder is registered on the bus in the constructor and then kept registered only while its view
 * is attached.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.R;
import com.gallafen.mall.ui.homepage.adapter.CategoryPagerAdapter;
import com.gallafen.mall.ui.homepage.bean.ChangeTabLayoutStateMsg;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.bean.FeedsPageChangeMsg;
import com.gallafen.mall.ui.homepage.diff.ComponentDiffUtil;
import com.gallafen.mall.ui.homepage.view.ChildRecyclerView;
import com.gallafen.mall.ui.homepage.view.HomeFeedsRecyclerView;
import com.gallafen.mall.ui.homepage.view.HomePageSlidingTabLayout;
import com.gallafen.mall.ui.homepage.view.HomeSuspensionPageSlidingTabLayout;
import com.gallafen.mall.ui.homepage.view.PageSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页Feeds组件，按游戏分Tab展示
 */
public class FeedsViewHolder extends BaseViewHolder implements PageSlidingTabLayout.OnTabSelectListener {
    private final HomePageSlidingTabLayout tabLayout;
    private final HomeSuspensionPageSlidingTabLayout suspensionTabLayout;
    private final ViewPager viewPager;
    private final CategoryPagerAdapter pagerAdapter;
    private ComponentBean component;
    private boolean showSuspension;
    private ChildRecyclerView currentRecyclerView = null;

    public FeedsViewHolder(View itemView) {
        super(itemView);
        tabLayout = itemView.findViewById(R.id.page_sliding_tab_layout);
        suspensionTabLayout = itemView.findViewById(R.id.suspension_page_sliding_tab_layout);
        // The floating strip starts hidden and fully transparent so its first show fades in from
        // 0.
        suspensionTabLayout.setAlpha(0);
        suspensionTabLayout.setVisibility(View.GONE);
        viewPager = itemView.findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter supplies the list for the newly selected page, which
                // getCurrentRecyclerView then hands out.
                currentRecyclerView = pagerAdapter.getPageAt(position);
                EventBus.getDefault().post(new FeedsPageChangeMsg(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pagerAdapter = new CategoryPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        suspensionTabLayout.setViewPager(viewPager);
        tabLayout.setTabSelectListener(this);
        suspensionTabLayout.setTabSelectListener(this);
        suspensionTabLayout.linkScrollWith(tabLayout);
        // Registers on the default bus while the item view is attached, so onChangeTabLayoutStateMsg
        // receives messages on the main thread.
        EventBus.getDefault().register(this);
        // Both registration paths check isRegistered first because EventBus rejects registering
        // the same subscriber twice, and the constructor has already registered once.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(FeedsViewHolder.this)) {
                    EventBus.getDefault().register(FeedsViewHolder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(FeedsViewHolder.this)) {
                    EventBus.getDefault().unregister(FeedsViewHolder.this);
                }
            }
        });
    }

    public ChildRecyclerView getCurrentRecyclerView() {
        return currentRecyclerView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeTabLayoutStateMsg(ChangeTabLayoutStateMsg msg) {
        // A message repeating the current state is ignored, so a fade only starts on a real
        // change.
        if (showSuspension == msg.getShowSuspension()) {
            return;
        }
        showSuspension = msg.getShowSuspension();
        if (msg.getShowSuspension()) {
            suspensionTabLayout.setVisibility(View.VISIBLE);
            suspensionTabLayout.animate().alpha(1f).start();
        } else {
            suspensionTabLayout.animate().alpha(0f).start();
            // Hiding waits 300ms for the fade, and the check inside skips it if a show message
            // arrived meanwhile, which would otherwise hide a strip that should be visible.
            suspensionTabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!showSuspension) {
                        suspensionTabLayout.setVisibility(View.GONE);
                    }
                }
            }, 300);
        }
    }

    public void bind(ComponentBean component) {
        if (!ComponentDiffUtil.needsUpdate(component, this.component)) {
            // With no change, the existing pages are still refreshed on every bind.
            pagerAdapter.refreshPages();
            return;
        }
        this.component = component;
        List<PageSlidingTabLayout.Tab> tabList = new ArrayList<>();
        // Each item gets a 1-based position and its game name becomes one tab, in the same order
        // as the pages.
        for (int index = 0; index < this.component.getAttrs().size(); index++) {
            component.getAttrs().get(index).setPosition(index + 1);
            PageSlidingTabLayout.Tab tab = new PageSlidingTabLayout.Tab();
            tab.title = this.component.getAttrs().get(index).getGameName();
            tabList.add(tab);
            if (index == 0) {
                // The first page is created once, with the adapter's shared view pool and the
                // first game; later binds take the existing first page as the current list.
                if (pagerAdapter.getFirstPage() == null) {
                    HomeFeedsRecyclerView firstPage = new HomeFeedsRecyclerView(itemView.getContext());
                    firstPage.setRecycledViewPool(pagerAdapter.getRecycledViewPool());
                    firstPage.setGameBean(this.component.getAttrs().get(0));
                    pagerAdapter.setFirstPage(firstPage);
                    currentRecyclerView = firstPage;
                } else {
                    currentRecyclerView = pagerAdapter.getFirstPage();
                }
            }
        }
        tabLayout.setData(tabList);
        suspensionTabLayout.setData(tabList);

        // Detaching and reattaching the adapter makes the ViewPager rebuild its pages from the new
        // items instead of keeping pages made for the old list.
        viewPager.setAdapter(null);
        pagerAdapter.setItems(this.component.getAttrs());
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive off screen, e.g. 5 games give a limit of 4; ViewPager raises a
        // value below 1 to 1.
        viewPager.setOffscreenPageLimit(this.component.getAttrs().size() - 1);
    }

    @Override
    public void onTabSelected(int position) {
        if (component != null) {
            AcLogger.logClick(false,"home_goodsgame_v2", component.getAttrs().get(position).getGameName(), String.valueOf(component.getAttrs().get(position).getPosition()), "");
        }
    }
}
