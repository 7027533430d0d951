/*
 * Binds the homepage feed list, where each FeedsBean is either a product card (type 1001) or an
 * advertising card (type 1002). onCreateViewHolder builds the matching holder class for each type
 * code. onBindViewHolder casts back to that class and calls its bindData, so the two switches must
 * stay in step. Base-adapter view types are delegated to the parent, any other type gets a blank
 * view, and attach and detach events are passed to the shared LogViewHolder tracker.
 */
package com.gallafen.mall.ui.homepage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseMultiItemQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.common.ralvitix.LogViewHolder;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.ui.homepage.bean.FeedsBean;
import com.gallafen.mall.ui.homepage.viewholder.EmptyViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.HomeFeedsAdvertisingViewHolder;
import com.gallafen.mall.ui.homepage.viewholder.HomeFeedsProductViewHolder;

import java.util.ArrayList;

public class HomeFeedsDataAdapter extends BaseMultiItemQuickAdapter<FeedsBean, BaseViewHolder> {

    /**
     * Half of what remains of the screen's short side after removing 45dp, computed once when the
     * class loads. For example, a 1080px short side with dpToPx(45) of 135 gives (1080 - 135) / 2
     * = 472 under integer division.
     */
    public static final int ITEM_WIDTH = (DeviceInfoUtil.getScreenShortSize(JymApplication.getInstance()) - Utility.dpToPx(45.0F)) / 2;

    public HomeFeedsDataAdapter() {
        super(new ArrayList<FeedsBean>());

        registerItemTypes();
    }

    private void registerItemTypes() {
        addItemType(1001, LayoutRes.home_page_item_product);
        addItemType(1002, LayoutRes.home_page_item_advertising);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        LogViewHolder.tracker.onAttached(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        LogViewHolder.tracker.onDetached(holder);
    }

    /**
     * Known item types are bound in onBindViewHolder instead.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, FeedsBean item) {
        // 空实现
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Runs on every bind, before the item lookup, including positions that have no bean.
        super.autoLoadMore(position);
        FeedsBean bean = getItem(position);
        // No bean at this position, so the base adapter binds it.
        if (bean == null) {
            super.onBindViewHolder(holder, position);
        } else {
            int itemType = bean.getItemType();
            switch (itemType) {
                case 1001: {
                    HomeFeedsProductViewHolder feedsProductViewHolder = (HomeFeedsProductViewHolder) holder;
                    feedsProductViewHolder.bindData(bean);
                    break;
                }
                case 1002: {
                    HomeFeedsAdvertisingViewHolder advertisingViewHolder = (HomeFeedsAdvertisingViewHolder) holder;
                    advertisingViewHolder.bindData(bean);
                    break;
                }
                default: {
                    super.onBindViewHolder(holder, position);
                    break;
                }

            }
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once, from the first parent's context, and is reused for every
        // later holder.
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }

        switch (viewType) {
            case 1001 : {
                return new HomeFeedsProductViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_product, parent,  false));
            }
            case 1002 : {
                return new HomeFeedsAdvertisingViewHolder(mLayoutInflater.inflate(LayoutRes.home_page_item_advertising, parent,  false));
            }
            // the base adapter's own empty view type
            case 1365: {
                return super.onCreateViewHolder(parent, viewType);
            }
            // the base adapter's own loading view type
            case 546: {
                return super.onCreateViewHolder(parent, viewType);
            }
            // Unknown type codes get an empty View instead of failing, so an unexpected item
            // renders as nothing.
            default: {
                View emptyView = new View(parent.getContext());
                return new EmptyViewHolder(emptyView);
            }
        }
    }


}
