/*
 * Shows a row of hot game entries, at most ten, each with a name and a rounded icon.
 * setItemsWithPosition stamps a 1-based position on every bean before handing the list over. That
 * position is reused in the jump URL's spm, the click log and the stat events. Each item holder
 * remembers its bean and builds events through reportExposure: an exposure report from onExposure,
 * and a click report when it is tapped.
 */
package com.gallafen.mall.ui.homepage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.library.imageloader.ImageLoader.RequestBuilder;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.common.ralvitix.AcLogger;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.common.jump.JumpHelper;
import app.tracking.SpmUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.ui.homepage.bean.ItemBean;
import com.gallafen.mall.stat.StatTracker.StatEventBuilder;
import com.gallafen.mall.ui.homepage.stat.HomeTrackLogger;

import java.util.List;

public class HotGameEntranceAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public HotGameEntranceAdapter() {
        // Passing layout id 0 is harmless here because onCreateViewHolder inflates its own layout.
        super(0, null);
    }

    // positions are 1-based
    public void setItemsWithPosition(@Nullable List<ItemBean> data) {
        // A null list skips the loop and is passed to setNewData unchanged. The beans themselves
        // are modified, so the caller's objects carry the new positions.
        for (int i = 0; data != null && i < data.size(); i++) {
            ItemBean bean = data.get(i);
            bean.setPosition(i + 1);
        }
        setNewData(data);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogViewHolder.tracker.onDetached(holder);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ItemBean item) {

    }

    @Override
    public int getItemCount() {
        // Caps the visible count at ten, so with 15 items only positions 0 to 9 are bound and the
        // rest stay hidden.
        return Math.min(mData.size(), 10);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // There is a single view type, and onCreateViewHolder builds only this holder class.
        HotGameEntranceItemHolder itemHolder = (HotGameEntranceItemHolder) holder;
        ItemBean bean = getItem(position);
        itemHolder.bind(bean);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = mLayoutInflater.inflate(LayoutRes.home_page_hot_entrance_item_view, parent, false);
        return new HotGameEntranceItemHolder(view);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogViewHolder.tracker.onAttached(holder);
    }

    private static class HotGameEntranceItemHolder extends LogViewHolder {
        /**
         * The bean from the latest bind; it is null until then, which makes onExposure report
         * nothing.
         */
        private ItemBean item;

        public HotGameEntranceItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onExposure() {
            super.onExposure();

            if (item == null) {
                return;
            }

            reportExposure(true, item);
        }

        public void bind(ItemBean bean) {
            this.item = bean;
            setText(IdRes.tv_name, bean.getGameName());

            RequestBuilder builder = new RequestBuilder();
            builder.setPlaceholder(DrawableRes.img_default_nomal_entrance);
            builder.setTransformType(1);
            // Gives a 10dp corner radius on a 53dp square icon, with a placeholder shown until the
            // image loads.
            builder.setCornerRadius(Utility.dpToPx(10.0F));
            builder.setUrl(bean.getImgUrl());
            builder.setSize(Utility.dpToPx(53.0F), Utility.dpToPx(53.0F));
            builder.setTarget((ImageView) getView(IdRes.iv_icon));
            builder.load();

            // A new listener is set on every bind, so the captured bean matches item for the
            // current binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty target URL skips navigation, but the click is still logged
                    // and reported below.
                    if (!TextUtils.isEmpty(bean.getTargetUrl())) {
                        JumpHelper.jump(v.getContext(), SpmUtils.appendSpmToUrl(bean.getTargetUrl(), SpmUtils.buildHomeSpm("hot_game", String.valueOf(bean.getPosition()))));
                    }
                    AcLogger.log(false,"home_hotgame_v2", String.valueOf(bean.getPosition()), bean.getGameName(), "");
                    reportExposure(false, item);
                }
            });
        }

        private void reportExposure(boolean isExposure, ItemBean item) {
            StatEventBuilder event = new StatEventBuilder();
            // The position feeds both the spm and the event position, so a bean not passed through
            // setItemsWithPosition reports whatever position it already had.
            event.setSpm(HomeTrackLogger.buildSpm(String.valueOf(item.getPosition())));
            event.setSection("hot_game");
            event.setItemId(String.valueOf(item.getId()));
            event.setItemName(item.getGameName());
            event.setPosition(item.getPosition());
            event.setSlotId(item.slotId);
            event.setTrack(item.track);
            event.setTaskId(item.taskId);
            // Passes the hash of the bean's string form along with the event; isExposure is true
            // from onExposure and false from a click.
            HomeTrackLogger.log(isExposure, event, item.toString().hashCode());
        }


    }
}
