/*
 * Binds a banner component to a carousel and a point indicator, and reports a tracking event each
 * time a banner page is selected. The constructor sets a default container height and attaches the
 * page listener. onBindItemData stores the component only when ComponentDiff says it changed, then
 * resizes the container, passes the items to the banner and sizes the indicator. The listener
 * reads the stored component field, so no event is reported until a component has been bound.
 */
package com.gallafen.mall.main2.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.gallafen.mall.main2.bean.ComponentBean;
import com.gallafen.mall.main2.bean.ItemBean;
import com.gallafen.mall.main2.view.BannerImageView;
import com.gallafen.mall.main2.view.BannerView;
import com.gallafen.mall.main2.view.RoundPointIndicatorView;
import com.gallafen.base.uikit.widget.LogViewHolder;

import lib.mall.kit.home.R;
import com.gallafen.mall.stat.StatTracker;
import com.gallafen.mall.main2.diff.ComponentDiff;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class BannerViewHolder extends LogViewHolder<ComponentBean> {

    public final RoundPointIndicatorView indicatorView;
    public final BannerView bannerView;
    public ComponentBean component;

    public BannerViewHolder(View itemView) {
        super(itemView);
        // The container starts at the shared banner height before any data arrives.
        ViewGroup.LayoutParams layoutParams = getViewFinder().findView(R.id.banner_container).getLayoutParams();
        layoutParams.height = BannerImageView.bannerHeight;
        indicatorView = itemView.findViewById(R.id.indicator_view);
        bannerView = itemView.findViewById(R.id.banner_view);
        bannerView.setOnPageChangeListener(new BannerView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator moves before the data checks, so it still follows pages when there
                // is no component.
                indicatorView.setSelectItem(position);
                if (component != null && component.getAttrs() != null) {
                    // The component's attrs are taken to be a list of ItemBean; the cast is
                    // unchecked.
                    List<ItemBean> beanList = (List<ItemBean>) component.getAttrs();
                    if (beanList.isEmpty()) {
                        return;
                    }
                    ItemBean bean = beanList.get(position);
                    String targetCode;
                    // Items without a gameId use the plain banner target code, and game items use
                    // the game banner code. Both are keyed by the item's own position field, not
                    // the page index.
                    if (TextUtils.isEmpty(bean.getGameId())) {
                        targetCode = StatTracker.INSTANCE.bannerTargetCode(String.valueOf(bean.getPosition()));
                    } else {
                        targetCode = StatTracker.INSTANCE.gameBannerTargetCode(String.valueOf(bean.getPosition()));
                    }
                    StatTracker.Builder builder = new StatTracker.Builder();
                    builder.targetCode(targetCode);
                    builder.itemId(String.valueOf(bean.getId()));
                    //title
                    builder.title(bean.getTitle());
                    //position为位置
                    builder.position(position + 1);
                    //游戏id
                    builder.gameId(bean.getGameId());
                    //游戏名称
                    builder.gameName(bean.getGameName());
                    //targetUrl
                    builder.targetUrl(bean.getTargetUrl());
                    builder.track(component.track);
                    builder.taskId(component.taskId);
                    // track上报数据
                    StatTracker.INSTANCE.report(builder, bean.toString().hashCode());
                }
            }
        });
    }

    @Override
    public void onBindItemData(ComponentBean data) {
        super.onBindItemData(data);
        // super runs first, so base binding still happens when the data is unchanged and the rest
        // of the rebind is skipped.
        if (!ComponentDiff.needUpdate(data, component)) {
            return;
        }
        component = data;
        ViewGroup.LayoutParams layoutParams = getViewFinder().findView(R.id.banner_container).getLayoutParams();
        // View type 11 gets a fixed 82dp height and turns the carousel off. Every other type uses
        // the shared banner height.
        if (getItemViewType() == 11) {
            layoutParams.height = DeviceUtil.dpToPx(82f);
            bannerView.setCarousel(false);
        } else {
            layoutParams.height = BannerImageView.bannerHeight;
        }
        List<ItemBean> beanList = (List<ItemBean>) component.getAttrs();
        // A missing list becomes an empty one, so setData and the size checks below always get a
        // non-null list.
        if (beanList == null) {
            beanList = new ArrayList<>();
        }
        bannerView.setData(beanList);
        // Only a single item hides the indicator. An empty list goes to the else branch, where
        // zero points measure as 0 by 0.
        if (beanList.size() == 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setPointCount(beanList.size());
        }
    }
}
