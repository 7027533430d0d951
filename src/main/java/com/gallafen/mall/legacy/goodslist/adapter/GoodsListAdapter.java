/*
 * Feeds a goods list into a RecyclerView and stamps each item with a 1-based list position before
 * the base adapter gets it, both when setNewData replaces the list and when appendItems extends
 * it. Header, footer, loading and empty rows are left to the base adapter. Every other row is
 * inflated as a GoodsItemHolder, which is given this adapter and binds its own item, so convert
 * stays empty. A partial rebind with any payload only refreshes the title colour. Attach and
 * detach events are passed to LogViewHolder. The tracker, keyword and listener fields are public
 * and travel with the adapter into each holder.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.legacy.goodslist.GoodsItemHolder;
import com.gallafen.mall.legacy.goodslist.bean.GoodsListBean;

import app.perf.lag.GoodsListLogClient;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsListBean, BaseViewHolder> {
    /**
     * Callback for item exposure; this adapter only stores it and never calls it itself.
     */
    public interface ItemClickListener {
        void onItemExposure(GoodsListBean item);
    }

    public GoodsListLogClient tracker;
    public ItemClickListener listener;

    public GoodsListAdapter(@Nullable List<GoodsListBean> data, GoodsListLogClient tracker, String keyword) {
        super(0, data);
        this.tracker = tracker;
        this.keyword = keyword;
    }

    /**
     * Items are numbered before they are added, so mData.size() still holds the old count: with 20
     * items loaded, three appended items get positions 21, 22 and 23.
     */
    public void appendItems(@NonNull List<GoodsListBean> newItems) {
        int prePosition = mData.size();
        updatePositions(prePosition, newItems.size(), newItems);
        super.addData(newItems);
    }

    /**
     * Changes the items in place, setting position to prePosition + index + 1 on the first size
     * items, so numbering starts at 1. size must not exceed newItems.size(), or get throws.
     */
    public final void updatePositions(int prePosition, int size, List<GoodsListBean> newItems) {
        for (int i = 0; i < size; i++) {
            newItems.get(i).position = prePosition + i + 1;//1开始
        }
    }

    @Override
    public void setNewData(@Nullable List<GoodsListBean> data) {
        // A null or empty list skips numbering and goes straight to the base adapter; otherwise
        // positions restart at 1 for the replacement list.
        if (ObjectUtils.isNotEmptyList(data)) {
            updatePositions(0, data.size(), data);
        }
        super.setNewData(data);
    }

    /**
     * 关键字
     */
    public String keyword;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Overload that only forwards to setItemClickListener.
     */
    public void a(ItemClickListener listener) {
        setItemClickListener(listener);
    }

    /**
     * Overload that only forwards to setKeyword.
     */
    public void a(String keyword) {
        setKeyword(keyword);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Special rows keep the base adapter's handling; every other view type shares one layout
        // and one holder class.
        if (viewType == BaseQuickAdapter.HEADER_VIEW
                || viewType == BaseQuickAdapter.FOOTER_VIEW
                || viewType == BaseQuickAdapter.LOADING_VIEW
                || viewType == BaseQuickAdapter.EMPTY_VIEW) {
            return super.onCreateViewHolder(parent, viewType);
        }
        // The inflater is created lazily from the first parent's context and reused for later
        // rows.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        GoodsItemHolder holder = new GoodsItemHolder(mLayoutInflater.inflate(R.layout.item_goods_list_image_left, parent, false), this);
        a(holder);
        return holder;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Lets LogViewHolder see each holder as it enters the window; leaving is reported in
        // onViewDetachedFromWindow.
        LogViewHolder.Companion.onViewAttached(holder);

    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogViewHolder.Companion.onViewDetached(holder);
    }


    /**
     * Left empty because item rows are bound through GoodsItemHolder in onBindViewHolder instead.
     */
    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, GoodsListBean goodsListBean) {

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int viewtype = holder.getItemViewType();
        if (viewtype == BaseQuickAdapter.EMPTY_VIEW
                || viewtype == BaseQuickAdapter.HEADER_VIEW
                || viewtype == BaseQuickAdapter.FOOTER_VIEW
                || viewtype == BaseQuickAdapter.LOADING_VIEW) {
            super.onBindViewHolder(holder, position);
            return;
        }
        // Adapter positions count header rows, so the header count is subtracted to reach the data
        // index: with one header, position 1 binds item 0.
        GoodsItemHolder itemHolder = (GoodsItemHolder) holder;
        itemHolder.bind(getItem(position - getHeaderLayoutCount()));
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        int viewtype = holder.getItemViewType();
        if (viewtype == BaseQuickAdapter.EMPTY_VIEW
                || viewtype == BaseQuickAdapter.HEADER_VIEW
                || viewtype == BaseQuickAdapter.FOOTER_VIEW
                || viewtype == BaseQuickAdapter.LOADING_VIEW) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Payload contents are not inspected. An empty list means a full bind, and anything else
        // only calls refreshTitleColor on the same item.
        if (payloads.isEmpty()) {
            GoodsItemHolder itemHolder = (GoodsItemHolder) holder;
            itemHolder.bind(getItem(position - getHeaderLayoutCount()));
        } else {
            GoodsItemHolder itemHolder = (GoodsItemHolder) holder;
            itemHolder.refreshTitleColor(getItem(position - getHeaderLayoutCount()));
        }

    }
}
