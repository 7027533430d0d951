/*
 * Shows entrance items in a horizontal list where each cell is one fifth of the screen's short
 * side, with a line indicator that follows scroll progress over pages of five. The outer holder
 * owns the list, the adapter and the scroll state; bind hands the items to the adapter, which
 * numbers them from 1, and recomputes the scroll range and page count. Inner item holders bind
 * title, badge and icon and report exposure and clicks under card name "top_five". The adapter
 * reports each cell's window attach and detach to LogViewHolder's shared tracker.
 */
package com.gallafen.mall.ui.homepage.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.common.jump.JumpHelper;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.R;
import com.gallafen.mall.mainpage.ui.LineIndicator;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;
import com.gallafen.mall.ui.homepage.bean.ComponentBean;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.ui.homepage.diff.ComponentDiffUtil;

import java.util.List;

import app.tracking.SpmUtils;

/**
 * 小图标组件
 */
public class EntranceSmallViewHolder extends LogViewHolder {
    private ComponentBean component;

    private final RecyclerView recyclerView;
    private final LineIndicator indicator;
    private final EntranceSmallPageAdapter adapter;
    private int scrollRange;
    private int scrollOffset;
    private final int itemWidth;

    public EntranceSmallViewHolder(View itemView) {
        super(itemView);
        // Five cells span the short screen side, e.g. a 1080px short side gives 216px cells.
        itemWidth = DeviceInfoUtil.getScreenShortSize(itemView.getContext()) / 5;
        recyclerView = itemView.findViewById(R.id.horizontal_recycler_view);
        indicator = itemView.findViewById(R.id.indicator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setInitialPrefetchItemCount(6);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollOffset accumulates each dx into the absolute horizontal offset, and
                // progress is that offset over scrollRange; e.g. with a 648px range, an offset of
                // 324px reports 0.5.
                scrollOffset += dx;
                indicator.setProgress(scrollOffset * 1f / scrollRange);
            }
        });
        adapter = new EntranceSmallPageAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void bind(ComponentBean component) {
        if (!ComponentDiffUtil.needsUpdate(component, this.component)) {
            return;
        }
        this.component = component;

        adapter.setItems(component.getAttrs());
        // The scrollable width is that of the items beyond the first five, e.g. 8 items of 216px
        // give 3 × 216 = 648px.
        scrollRange = itemWidth * (this.component.getAttrs().size() - 5);
        int mod = component.getAttrs().size() % 5;
        // Pages are groups of five rounded up, e.g. 12 items give 2 + 1 = 3 pages; the indicator
        // is shown only for more than one page.
        int pageCount = component.getAttrs().size() / 5 + (mod > 0 ? 1 : 0);
        if (pageCount > 1) {
            indicator.setVisibility(View.VISIBLE);
            indicator.setPageCount(pageCount);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    public class EntranceSmallItemHolder extends LogViewHolder {
        private ItemBean item;

        public EntranceSmallItemHolder(View itemView) {
            super(itemView);
            // Each cell's width is fixed to the outer holder's itemWidth, which this inner class
            // reads directly.
            itemView.getLayoutParams().width = itemWidth;
        }

        @Override
        protected void onExposure() {
            // With no item bound yet, exposure sends nothing.
            if (item == null) {
                return;
            }
            report(true, item);
        }

        public void bind(final ItemBean item) {
            this.item = item;
            setText(R.id.tv_icon_name, item.getTitle());

            // Cells are recycled, so both branches set the badge state; the text is only updated
            // when the corner string is non-empty.
            if (!TextUtils.isEmpty(item.getCorner())) {
                setText(R.id.tv_notice, item.getCorner());
                setGone(R.id.tv_notice, true);
            } else {
                setGone(R.id.tv_notice, false);
            }

            ImageLoader.RequestBuilder builder = new ImageLoader.RequestBuilder();
            builder.setPlaceholder(R.drawable.img_default_nomal_entrance_round);
            builder.setSize(Utility.dp2px(32.0f), Utility.dp2px(32.0f));
            builder.setTarget((ImageView) getView(R.id.iv_icon));
            builder.setUrl(item.getImgUrl());
            builder.load();

            // The listener is replaced on every bind, so a recycled cell jumps to and reports the
            // item it currently shows, with the small-entrance position code appended to the url.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpHelper.jump(v.getContext(), SpmUtils.appendSpm(
                            item.getTargetUrl(), HomeTrackLogger.smallEntrancePositionCode(String.valueOf(EntranceSmallItemHolder.this.item.getPosition()))));
                    AcLogger.logClick(false, "home_pid_v2", String.valueOf(item.getTitle()),
                            String.valueOf(item.getPosition()), "");

                    report(false, EntranceSmallItemHolder.this.item);
                }
            });
        }

        /**
         * Builds the event with the small-entrance position code and card name "top_five"; isShow
         * is true from onExposure and false from clicks.
         */
        private void report(boolean isShow, ItemBean item) {
            StatEventBuilder homeEvent = new StatEventBuilder();

            homeEvent.setPositionCode(HomeTrackLogger.smallEntrancePositionCode(String.valueOf(item.getPosition())));
            homeEvent.setCardName("top_five");
            homeEvent.setItemId(String.valueOf(item.getId()));
            homeEvent.setItemName(item.getTitle());
            homeEvent.setItemPosition(item.getPosition());

            HomeTrackLogger.logEvent(isShow, homeEvent, item.toString().hashCode());
        }
    }

    public class EntranceSmallPageAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

        public EntranceSmallPageAdapter() {
            // Layout id 0 is passed because onCreateViewHolder inflates its own layout.
            super(0, null);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ItemBean item) {

        }

        public void setItems(@Nullable List<ItemBean> list) {
            // Numbers the items from 1 in place, so the beans inside the bound component carry
            // these positions too.
            for (int index = 0; index < list.size(); index++) {
                list.get(index).setPosition(index + 1);
            }
            setNewData(list);
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            // Tells the shared tracker the cell left the window, pairing with onAttached in
            // onViewAttachedToWindow.
            LogViewHolder.tracker.onDetached(holder);
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates EntranceSmallItemHolder.
            EntranceSmallItemHolder itemHolder = (EntranceSmallItemHolder) holder;
            ItemBean item = getItem(position);
            itemHolder.bind(item);

        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflater is created from the parent's context on first use when it has not been
            // set yet.
            if (mLayoutInflater == null) {
                mLayoutInflater = LayoutInflater.from(parent.getContext());
            }
            return new EntranceSmallItemHolder(mLayoutInflater.inflate(R.layout.home_page_entrance_small_item_view, parent, false));
        }

        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            LogViewHolder.tracker.onAttached(holder);
        }
    }
}
