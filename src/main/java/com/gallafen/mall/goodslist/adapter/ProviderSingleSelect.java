/*
 * Shows one filter group as a three-column grid of tags where at most one tag is selected, and
 * saves that tag's text in GoodsOptionFragment's query map under the group id. Each bind parses
 * the comma-separated options into fresh beans and marks the one whose text matches the stored
 * value. A click listener on the inner adapter then either clears the current choice or moves it
 * to the tapped tag, and redraws the grid.
 */
package com.gallafen.mall.goodslist.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionTagBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider for view type 2; the inner adapter, its data and its listener are replaced on every
 * bind.
 */
public class ProviderSingleSelect extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.item_option_single_select;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsOptionBean item, int position) {
        helper.setText(R.id.tv_title, item.getGroupName());
        final List<GoodsOptionTagBean> mOptionList = new ArrayList<>();
        if (StringUtils.isNotEmpty(item.getConditionOptions())) {
            String[] strings = item.getConditionOptions().split(",");
            for (String string : strings) {
                GoodsOptionTagBean goodsOptionTagBean = new GoodsOptionTagBean(string);
                mOptionList.add(goodsOptionTagBean);
            }
        }
        RecyclerView recyclerView = helper.getView(R.id.recyclerView_tag);

        // With no options the grid is hidden and no adapter or listener is set for this bind.
        if (ObjectUtils.isEmptyList(mOptionList)) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        // The stored value is compared whole, so a value of "Red" selects only the tag whose text
        // is exactly "Red".
        String value = GoodsOptionFragment.getQueryMap().get(String.valueOf(item.getId()));
        if (StringUtils.isNotEmpty(value)) {
            for (GoodsOptionTagBean goodsOptionTagBean : mOptionList) {
                goodsOptionTagBean.setSelected(value.equals(goodsOptionTagBean.getText()));
            }
        }

        // Made visible again because a recycled holder may have been hidden by the empty case
        // above.
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The reused grid view keeps its decorations, so this guard stops the spacing from
        // stacking on each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, Utility.dip2px(10), Utility.dip2px(10)));
        }

        final MyAdapter adapter = new MyAdapter(mOptionList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsOptionTagBean> data = adapter.getData();
                GoodsOptionTagBean goodsOptionTagBean = data.get(position);
                // Tapping the selected tag clears it and drops the group's entry; tapping any
                // other tag clears all the others, so at most one stays selected.
                if (goodsOptionTagBean.isSelected()) {
                    goodsOptionTagBean.setSelected(false);
                    GoodsOptionFragment.getQueryMap().remove(Long.valueOf(item.getId()));
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setSelected(position == i);
                    }
                    GoodsOptionFragment.getQueryMap().put(item.getId(), goodsOptionTagBean.getText());
                }
                // A full redraw, since up to two chips change state on one tap.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Draws one tag chip, showing selection through the view's selected flag and bold type.
     */
    class MyAdapter extends BaseQuickAdapter<GoodsOptionTagBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<GoodsOptionTagBean> data) {
            super(R.layout.item_option_tag, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsOptionTagBean item) {
            TextView textView = helper.itemView.findViewById(R.id.textView);
            textView.setText(item.getText());
            textView.setSelected(item.isSelected());
            textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Override
    public int viewType() {
        return 2;
    }
}
