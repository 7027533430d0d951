/*
 * Renders a single-select filter group as a three-column grid of tags parsed from the group's
 * comma-separated conditionOptions string. Each bind marks the tag whose text equals the value
 * stored for the group's id in GoodsOptionFragment's query map, and each tap either clears that
 * entry or makes the tapped tag the only selected one and stores its text there.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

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
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionTagBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.ui.CustomGridDecoration;

import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.r2.diablo.arch.library.base.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProviderSingleSelect extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int layout() {
        return com.gallafen.mall.res.Layouts.item_option_single_select;
    }

    @Override
    public int viewType() {
        // View type for this provider; ProviderSingleSelect with expand uses 3 in
        // ProviderMultiSelectWithExpandV2.
        return 2;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, GoodsOptionBean option, int i) {
        baseViewHolder.a(com.gallafen.mall.res.ViewIds.tv_title, option.getGroupName());
        List<GoodsOptionTagBean> tags = new ArrayList<>();
        // A null or empty option string leaves tags empty, which the check below turns into a
        // hidden grid.
        if (StringUtils.isNotEmpty(option.getConditionOptions())) {
            String[] arrays = option.getConditionOptions().split(",");

            // split drops trailing empty strings, so a string of only commas such as ",," yields a
            // zero-length array and hides the grid here.
            if (arrays != null && arrays.length < 1) {
                baseViewHolder.getView(com.gallafen.mall.res.ViewIds.recyclerView_tag).setVisibility(View.GONE);
                return;
            }
            for (String array : arrays) {
                tags.add(new GoodsOptionTagBean(array));
            }
        }

        RecyclerView optionRv = (RecyclerView) baseViewHolder.getView(com.gallafen.mall.res.ViewIds.recyclerView_tag);
        if (ObjectUtils.isEmptyList(tags)) {
            optionRv.setVisibility(View.GONE);
            return;
        }
        String selectTag = (String) GoodsOptionFragment.getQueryMap().get(String.valueOf(option.getId()));
        // With no stored value the tags keep the selection the new beans start with; otherwise
        // only the tag whose text equals the stored value is selected.
        if (StringUtils.isNotEmpty(selectTag)) {
            for (GoodsOptionTagBean tag : tags) {
                tag.setSelected(selectTag.equals(tag.getText()));
            }
        }

        optionRv.setVisibility(View.VISIBLE);
        optionRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Added only once, because the holder's RecyclerView and its decorations survive
        // rebinding.
        if (optionRv.getItemDecorationCount() == 0) {
            optionRv.addItemDecoration(new CustomGridDecoration(3, DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(10.0F)));
        }
        BaseQuickAdapter adapter = new MyAdapter(tags);
        optionRv.setAdapter(adapter);
        adapter.a(new BaseQuickAdapter.e_2() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<GoodsOptionTagBean> data = baseQuickAdapter.b_4();
                boolean isDeselect = data.get(i).isSelected();
                GoodsOptionTagBean tag = data.get(i);
                // Tapping the selected tag clears it and removes the group's entry from the query
                // map, leaving no tag selected.
                if (isDeselect) {
                    // 反选
                    data.get(i).setSelected(false);
                    GoodsOptionFragment.getQueryMap().remove(option.getId());
                } else {
                    // 单选
                    for (int j = 0; j < data.size(); j++) {
                        data.get(j).setSelected(i == j);
                    }
                    GoodsOptionFragment.getQueryMap().put(option.getId(), tag.getText());
                }
                // One full refresh redraws both the newly selected tag and the one it replaced.
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Binds a tag's text and shows its selection through the view's selected state and a bold
     * typeface.
     */
    public class MyAdapter extends BaseQuickAdapter<GoodsOptionTagBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<GoodsOptionTagBean> data) {
            super(com.gallafen.mall.res.Layouts.item_option_tag, data);
        }

        @Override
        public void a(@NonNull BaseViewHolder baseViewHolder, GoodsOptionTagBean goodsOptionTagBean) {
            TextView textView = baseViewHolder.itemView.findViewById(com.gallafen.mall.res.ViewIds.textView);
            textView.setText(goodsOptionTagBean.getText());
            textView.setSelected(goodsOptionTagBean.isSelected());
            textView.setTypeface(Typeface.defaultFromStyle(goodsOptionTagBean.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }

    }
}
