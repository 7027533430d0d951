/*
 * Renders filter option groups whose row type comes from each bean's display type, with each type
 * drawn by an item provider registered on the base adapter's delegate. The constants name the
 * display-type codes. The providers registered here are imported from the
 * com.gallafen.mall.goodslist.adapter package, not from this one.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import androidx.annotation.Nullable;

import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.MultipleItemRvAdapter;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;

import com.gallafen.mall.goodslist.adapter.ProviderInput;
import com.gallafen.mall.goodslist.adapter.ProviderInputWithRange;
import com.gallafen.mall.goodslist.adapter.ProviderMultiSelect;
import com.gallafen.mall.goodslist.adapter.ProviderMultiSelectWithExpand;
import com.gallafen.mall.goodslist.adapter.ProviderSingleSelect;
import com.gallafen.mall.goodslist.adapter.ProviderSwitch;

import java.util.List;

public class OptionAdapter extends MultipleItemRvAdapter<GoodsOptionBean, BaseViewHolder> {


    /**
     * These codes are the displayType values carried by the beans. They must stay equal to the
     * view types the matching providers report, since getViewType passes the code through
     * unchanged.
     */
    public static final int TYPE_INPUT = 4; //输入
    public static final int TYPE_SWITCH = 5; //开关
    public static final int TYPE_INPUT_WITH_SELECT = 1; // 文本输入+选项
    public static final int TYPE_SINGLE_SELECT = 2; // toogle单选+选项
    public static final int TYPE_MULTI_SELECT_WITH_EXPAND = 3; // 多选带展开
    public static final int TYPE_MULTI_SELECT = 6;//多选

    public OptionAdapter(@Nullable List<GoodsOptionBean> data) {
        super(data);

    }

    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ProviderInput());
        mProviderDelegate.registerProvider(new ProviderInputWithRange());
        mProviderDelegate.registerProvider(new ProviderSingleSelect());
        mProviderDelegate.registerProvider(new ProviderMultiSelect());
        mProviderDelegate.registerProvider(new ProviderMultiSelectWithExpand());
        mProviderDelegate.registerProvider(new ProviderSwitch());
    }

    @Override
    public int getViewType(GoodsOptionBean goodsOptionBean) {
        // No mapping is done here: a bean with displayType 6 is drawn by whichever provider
        // reports view type 6.
        return goodsOptionBean.getDisplayType();
    }
}
