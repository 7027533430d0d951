/*
 * Renders a multi-select group as a three-column tag grid in which each sub-option is toggled on
 * its own. Selection lives in GoodsOptionFragment's query map: a sub-option counts as selected
 * when its own id maps to a non-empty string. Each bind rebuilds the selected flags from the map
 * before handing the list to a fresh inner adapter. A tap flips the flag, redraws the grid, then
 * stores the sub-option's condition options under its id or removes that id.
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
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;

import java.util.List;

/**
 * 动态筛选项之：多选类型
 */
public class ProviderMultiSelect extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return R$layout.item_option_multi_select;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final GoodsOptionBean item, int position) {
        helper.setText(R$id.tv_title, item.getGroupName());
        RecyclerView recyclerView = helper.getView(R$id.recyclerView_tag);
        final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        // A recycled RecyclerView keeps its decorations, so spacing is added only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, Utility.dip2px(10), Utility.dip2px(10)));
        }
        // The sub-options' own ids, not the group id, are the map keys, so each choice is a
        // separate entry.
        List<GoodsOptionBean> multiOptionList = item.getConditionOptionList();

        //根据保存的Map设置选中项
        if (ObjectUtils.isNotEmptyList(multiOptionList)) {
            for (GoodsOptionBean option : multiOptionList) {
                String value = (String) GoodsOptionFragment.getQueryMap().get(option.getId());
                option.setSelected(StringUtils.isNotEmpty(value));
            }
        }

        MyAdapter adapter = new MyAdapter(multiOptionList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsOptionBean> data = adapter.getData();
                GoodsOptionBean optionBean = data.get(position);
                GoodsOptionBean bean = data.get(position);
                // The flag is flipped before the map is updated, so the check below sees the new
                // state.
                bean.setSelected(!optionBean.isSelected());
                adapter.notifyDataSetChanged();
                // A selected sub-option whose condition options are empty is stored as empty, and
                // the next bind will show it as unselected, since selection is rebuilt from
                // non-empty values.
                if (optionBean.isSelected()) {
                    GoodsOptionFragment.getQueryMap().put(optionBean.getId(), optionBean.getConditionOptions());
                } else {
                    GoodsOptionFragment.getQueryMap().remove(optionBean.getId());
                }
            }
        });

    }

    /**
     * Draws one tag per sub-option; both the view's selected state and the bold typeface follow
     * the item's flag.
     */
    class MyAdapter extends BaseQuickAdapter<GoodsOptionBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<GoodsOptionBean> data) {
            super(R$layout.item_option_tag, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsOptionBean item) {
            TextView textView = helper.itemView.findViewById(R$id.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
            textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
