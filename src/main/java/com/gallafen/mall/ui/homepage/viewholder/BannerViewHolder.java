/*
 * Shows a component's items as a paged banner with a point indicator and logs a tracking event
 * each time a page is selected. bind does nothing when ComponentDiffUtil reports no change;
 * otherwise it stores the component, feeds the banner and sizes the indicator. The page listener
 * reads that stored component to build the event, so selections before a bind move the indicator
 * but log nothing.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.ui.homepage.diff.ComponentDiffUtil;
import com.gallafen.mall.ui.homepage.view.BannerImageView;
import com.gallafen.mall.ui.homepage.view.BannerView;
import com.gallafen.mall.ui.homepage.view.RoundPointIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * banner组件
 */
public class BannerViewHolder extends LogViewHolder {
    private ComponentBean component;

    private final BannerView bannerView;
    private final RoundPointIndicatorView indicatorView;

    public BannerViewHolder(View itemView) {
        super(itemView);
        View bannerContainer = itemView.findViewById(R.id.banner_container);
        ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
        // The container's existing layout params are changed in place to the static banner height
        // from BannerImageView.
        layoutParams.height = BannerImageView.bannerHeight;
        indicatorView = itemView.findViewById(R.id.indicator_view);
        bannerView = itemView.findViewById(R.id.banner_view);
        bannerView.setOnPageChangeListener(new BannerView.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The indicator follows the page even when no component is bound; only the logging
                // below is skipped.
                indicatorView.setSelectItem(position);
                if (component == null || component.getAttrs() == null || component.getAttrs().isEmpty()) {
                    return;
                }
                StatEventBuilder homeEvent = new StatEventBuilder();
                // Here the 0-based page index becomes the 1-based position, e.g. page 0 logs
                // position 1 for both the position code and the item position.
                homeEvent.setPositionCode(HomeTrackLogger.bannerPositionCode(String.valueOf(position+1)));
                homeEvent.setCardName("banner");
                homeEvent.setItemId(String.valueOf(component.getAttrs().get(position).getId()));
                homeEvent.setItemName(component.getAttrs().get(position).getTitle());
                homeEvent.setItemPosition(position+1);

                HomeTrackLogger.logEvent(homeEvent, component.getAttrs().get(position).toString().hashCode());
            }
        });
    }

    public void bind(ComponentBean component) {
        // When needsUpdate returns false for the new and stored component, the banner and
        // indicator keep their current state.
        if (!ComponentDiffUtil.needsUpdate(component, this.component)) {
            return;
        }
        this.component = component;
        // Null attrs become an empty list, so the banner is given no items rather than null.
        List<ItemBean> beanList = component.getAttrs() != null ? component.getAttrs() : new ArrayList<ItemBean>();
        bannerView.setData(beanList);
        // Only exactly one item hides the indicator; any other count, including zero, shows it
        // with that many points.
        if (beanList.size() == 1) {
            indicatorView.setVisibility(View.GONE);
        } else {
            indicatorView.setVisibility(View.VISIBLE);
            indicatorView.setPointCount(beanList.size());
        }
    }
}
