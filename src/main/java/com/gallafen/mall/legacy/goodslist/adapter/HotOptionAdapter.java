/*
 * Shows hot filter options as tags whose selected state is read back from the option query map
 * shared through GoodsOptionFragment. Each holder keeps the listener the adapter held when the
 * holder was created. On exposure, the holder passes its bound item to that listener's onClick.
 * Attach and detach are forwarded to LogViewHolder, and binding happens in onBindViewHolder rather
 * than convert.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.legacy.goodslist.bean.GoodsHotOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;

import java.util.List;

public class HotOptionAdapter extends BaseQuickAdapter<GoodsHotOptionBean, BaseViewHolder> {

    public HotOptionAdapter(@Nullable List<GoodsHotOptionBean> data) {
        super(R.layout.item_hot_option, data);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogViewHolder.Companion.onViewAttached(holder);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, GoodsHotOptionBean goodsHotOptionBean) {

    }

    public interface HotOptionClickListener {
        void onClick(GoodsHotOptionBean item);
    }

    public HotOptionClickListener listener;

    public void a(HotOptionClickListener listener) {
        setListener(listener);
    }

    public void setListener(HotOptionClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets a HotOptionViewHolder. The listener reference is copied into the
        // holder here, so a later setListener call does not reach holders that already exist.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        HotOptionViewHolder holder = new HotOptionViewHolder(mLayoutInflater.inflate(R.layout.item_hot_option, parent, false), listener);
        a(holder);
        return holder;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogViewHolder.Companion.onViewDetached(holder);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The position is used as the data index directly, with no header offset, and every holder
        // is cast to HotOptionViewHolder.
        HotOptionViewHolder holder1 = (HotOptionViewHolder) holder;
        holder1.bind(getItem(position));
    }

    public static class HotOptionViewHolder extends LogViewHolder {
        public GoodsHotOptionBean item;
        public HotOptionClickListener listener;

        public HotOptionViewHolder(View view, HotOptionClickListener listener) {
            super(view);
            this.listener = listener;
        }

        public void bind(@Nullable GoodsHotOptionBean item) {
            // A null item leaves the holder's previous item and text untouched.
            if (item == null) {
                return;
            }
            this.item = item;
            TextView textView = itemView.findViewById(R.id.textView);
            textView.setText(item.getDisplayName());


            // The tag is selected only when the map's value for this option's valueId equals its
            // conditionOptions exactly. A different non-empty value, an empty value or no entry
            // all clear it. The bean's flag is updated as well as the view's.
            String selectValue = GoodsOptionFragment.getQueryMap().get(item.getValueId());
            if (StringUtils.isNotEmpty(selectValue)) {
                item.setSelected(selectValue.equals(item.getConditionOptions()));
            } else {
                item.setSelected(false);
            }
            textView.setSelected(item.isSelected());
        }


        @Override
        public void onExposure() {
            // Runs after the base exposure handling; nothing is reported until bind has stored a
            // non-null item.
            super.onExposure();
            if (item == null) {
                return;
            }
            listener.onClick(item);
        }


    }
}
