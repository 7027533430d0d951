/*
 * Binds one filter group as a three-column grid of multi-select tags. A tag is marked selected
 * when the QueryStore listener already holds a non-empty query for its id. Tapping a tag flips its
 * flag, redraws the grid, and adds or removes that id's query. A fresh registry and adapter are
 * built on every bind, and the click callback reaches the newest adapter through the field.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ViewIds;
import com.gallafen.mall.goodslist.ui.menu.QueryStore;
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry;
import com.r2.diablo.arch.library.base.util.DimenUtils;

import java.util.List;

public class ProviderMultiSelect extends ItemViewHolder<GoodsOptionBean> {
    private RecyclerViewAdapter<GoodsOptionBean> adapter;

    public ProviderMultiSelect(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(GoodsOptionBean goodsOptionBean) {
        super.bindItem(goodsOptionBean);

        getViewHelper().setText(ViewIds.tv_title, goodsOptionBean.getGroupName());
        // 3列展示多选框
        RecyclerView recyclerView = (RecyclerView) getViewHelper().findView(ViewIds.recyclerView_tag);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The RecyclerView is reused across binds and decorations stack up, so the spacing is
        // added only once.
        if (recyclerView.getItemDecorationCount() == 0) {
            // 添加间距
            recyclerView.addItemDecoration(new CustomGridDecoration(3, DimenUtils.dp(10.0F), DimenUtils.dp(10.0F)));
        }
        ViewTypeRegistry registry = new ViewTypeRegistry();
        registry.register(0, LayoutIds.item_option_tag, ProviderMultiSelectViewHolder.class,new ProviderMultiSelectViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(List<GoodsOptionBean> data, int position) {
                GoodsOptionBean data1 = data.get(position);
                boolean current = data1.isSelected();
                // data1 and data.get(position) are the same object, so the check below sees the
                // flipped flag.
                data.get(position).setSelected(!current);
                if (adapter!=null) {
                    adapter.notifyDataSetChanged();
                }
                // The stored value is the tag's conditionOptions, keyed by its id. Deselecting
                // drops the key entirely.
                if (data1.isSelected()) {
                    ((QueryStore)getListener()).addQuery(data1.getId(), data1.getConditionOptions());
                } else {
                    ((QueryStore)getListener()).removeQuery(data1.getId());
                }
            }
        });

        recyclerView.setAdapter(adapter =new RecyclerViewAdapter(getContext(), registry));

        List<GoodsOptionBean> tagList = goodsOptionBean.getConditionOptionList();
        if (tagList != null && !tagList.isEmpty()) {
            for (GoodsOptionBean tagBean : tagList) {
                // Any stored query for the tag's id marks it selected; its value is not compared
                // with anything here.
                tagBean.setSelected(!TextUtils.isEmpty(((QueryStore)getListener()).getQuery(tagBean.getId())));
            }
            adapter.setData(tagList);
        }
    }
}
