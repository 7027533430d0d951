/*
 * Lays out up to four entrance items side by side in equal-width cells, each with a round icon, a
 * title and an optional corner badge, and reports exposure and click events for them. bind
 * rebuilds all cells only when ComponentDiffUtil reports a change, numbering items from 1.
 * onExposure and the click handlers both go through report, which builds the stat event from an
 * item's position, id and title. Exposure reads the stored component, so it logs nothing until a
 * component with items has been bound.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.common.jump.JumpHelper;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.R;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.ui.homepage.diff.ComponentDiffUtil;

import app.tracking.SpmUtils;

/**
 * 圆形4个入口组件
 */
public class EntranceBigViewHolder extends LogViewHolder {

    private LinearLayout itemContainer;
    private LayoutInflater inflater;

    private ComponentBean component;

    public EntranceBigViewHolder(View itemView) {
        super(itemView);
        View layoutBgView = itemView.findViewById(R.id.layout_container_bg_view);
        itemContainer = itemView.findViewById(R.id.layout_container);
        inflater = LayoutInflater.from(itemView.getContext());
    }

    @Override
    protected void onExposure() {
        super.onExposure();
        // Sends one show event for each displayed item (at most the first four).
        if (component == null || component.getAttrs() == null || component.getAttrs().isEmpty()) {
            return;
        }
        // Uses the same cap of four as bind, so exposure covers exactly the cells shown; e.g. six
        // items log positions 1 to 4.
        for (int index = 0; index < Math.min(4, component.getAttrs().size()); index++) {
            // 曝光
            report(true, component.getAttrs().get(index));
        }
    }

    public void bind(ComponentBean component) {
        if (!ComponentDiffUtil.needsUpdate(component, this.component)) {
            return;
        }
        this.component = component;

        // Every item, including those past the fourth, gets a 1-based position, which later feeds
        // the position code for clicks and stats.
        for (int index = 0; index < this.component.getAttrs().size(); index++) {
            component.getAttrs().get(index).setPosition(index + 1);
        }

        // Old cells are removed first because every cell is recreated from scratch on each changed
        // bind.
        itemContainer.removeAllViews();
        // Width 0 with weight 1 splits the row equally, e.g. three items each take a third of the
        // container width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;

        // Caps the cell count at four; fewer items give fewer, wider cells.
        int count = component.getAttrs().size() > 4 ? 4 : component.getAttrs().size();
        for (int index = 0; index < count; index++) {
            View itemView = inflater.inflate(R.layout.home_page_entrance_big_item_view, null);
            TextView tv_icon_name = itemView.findViewById(R.id.tv_icon_name);
            ImageView iv_icon = itemView.findViewById(R.id.iv_icon);
            TextView tv_notice = itemView.findViewById(R.id.tv_notice);

            // The corner badge is shown only for a non-empty corner string.
            if (!TextUtils.isEmpty(component.getAttrs().get(index).getCorner())) {
                tv_notice.setVisibility(View.VISIBLE);
                tv_notice.setText(component.getAttrs().get(index).getCorner());
            } else {
                tv_notice.setVisibility(View.GONE);
            }

            tv_icon_name.setText(component.getAttrs().get(index).getTitle());
            ImageLoader.RequestBuilder builder = new ImageLoader.RequestBuilder();
            builder.setTransformType(2);
            // The icon is requested at 46dp square with a 50dp radius, showing the round
            // placeholder until it loads.
            builder.setRadius(Utility.dp2px(50.0f));
            builder.setPlaceholder(R.drawable.img_default_nomal_entrance_round);
            builder.setSize(Utility.dp2px(46.0f), Utility.dp2px(46.0f));
            builder.setTarget(iv_icon);
            builder.setUrl(component.getAttrs().get(index).getImgUrl());
            builder.load();

            // The item is stored as the view's tag so the click handler reads it back from the
            // clicked view instead of capturing the loop index.
            itemView.setTag(component.getAttrs().get(index));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        ItemBean itemBean = (ItemBean) v.getTag();
                        // The target url gets the big-entrance position code appended through
                        // SpmUtils before the jump; the click is then logged both through AcLogger
                        // and through report with isShow false.
                        JumpHelper.jump(v.getContext(), SpmUtils.appendSpm(
                                itemBean.getTargetUrl(), HomeTrackLogger.bigEntrancePositionCode(String.valueOf(itemBean.getPosition()))));
                        // 点击
                        AcLogger.logClick(false, "home_pid_v2", String.valueOf(((ItemBean) v.getTag()).getTitle()),
                                String.valueOf(((ItemBean) v.getTag()).getPosition()), "");

                        report(false, itemBean);
                    }

                }
            });

            itemContainer.addView(itemView, layoutParams);
        }

    }

    /**
     * Builds one stat event under card name "top_four"; isShow is true from onExposure and false
     * from clicks, and the item's toString hash is passed along with it.
     */
    private void report(boolean isShow, ItemBean item) {
        StatEventBuilder homeEvent = new StatEventBuilder();

        homeEvent.setPositionCode(HomeTrackLogger.bigEntrancePositionCode(String.valueOf(item.getPosition())));
        homeEvent.setCardName("top_four");
        homeEvent.setItemId(String.valueOf(item.getId()));
        homeEvent.setItemName(item.getTitle());
        homeEvent.setItemPosition(item.getPosition());

        HomeTrackLogger.logEvent(isShow, homeEvent, item.toString().hashCode());
    }
}
