/*
 * Binds a filter group whose options arrive as one comma-separated string, split into tags and
 * shown in a three-column single-select grid. The group's id keys one query in the QueryStore
 * listener, and its value is the chosen tag's text. On bind, the tag whose text equals that value
 * is marked selected. Taps either clear the choice or move it to the tapped tag.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionTagBean;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.res.ViewIds;
import com.gallafen.mall.goodslist.ui.menu.QueryStore;
import com.gallafen.base.common.CollectionUtils;
import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry;
import com.r2.diablo.arch.library.base.util.DimenUtils;

import java.util.ArrayList;
import java.util.List;

public class ProviderSingleSelect extends ItemViewHolder<GoodsOptionBean> {

    /**
     * Rebuilt on every bind and read by the click callback to redraw the grid.
     */
    private RecyclerViewAdapter<GoodsOptionTagBean> adapter;

    public ProviderSingleSelect(View itemView) {
        super(itemView);
    }

    @Override
    public void bindItem(final GoodsOptionBean data) {
        super.bindItem(data);

        getViewHelper().setText(ViewIds.tv_title, data.getGroupName());
        // Stays empty when conditionOptions is empty, which hides the grid below.
        final List<GoodsOptionTagBean> tagList = new ArrayList<>();
        if (!TextUtils.isEmpty(data.getConditionOptions())) {
            // "a,b,c" gives three tags. A string of only commas splits to an empty array, and
            // binding then hides the grid and stops after the title.
            String[] strArray = data.getConditionOptions().split(",");
            if (strArray != null && strArray.length < 1) {
                getViewHelper().findView(ViewIds.recyclerView_tag).setVisibility(View.GONE);
                return;
            }
            for (String str : strArray) {
                tagList.add(new GoodsOptionTagBean(str));
            }
        }

        RecyclerView recyclerView = (RecyclerView) getViewHelper().findView(ViewIds.recyclerView_tag);
        if (CollectionUtils.isEmpty(tagList)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            // 单选需要回显
            String query = ((QueryStore)getListener()).getQuery(data.getId()) ;
            // For example, options "S,M,L" with a stored query "M" select only M. With no stored
            // query, the flags are left as constructed.
            if (!TextUtils.isEmpty(query)) {
                for (GoodsOptionTagBean tagBean : tagList) {
                    tagBean.setSelected(query.equals(tagBean.getText()));
                }
            }
            recyclerView.setVisibility(View.VISIBLE);

            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            // Added only once, because the reused RecyclerView would otherwise collect another
            // spacing decoration on every bind.
            if (recyclerView.getItemDecorationCount() == 0) {
                // 添加间距
                recyclerView.addItemDecoration(new CustomGridDecoration(3, DimenUtils.dp(10.0F), DimenUtils.dp(10.0F)));
            }

            ViewTypeRegistry registry = new ViewTypeRegistry();
            registry.register(0, LayoutIds.item_option_tag, ProviderSingleSelectViewHolder.class,new ProviderSingleSelectViewHolder.ItemClickListener() {
                @Override
                public void onItemClick(List<GoodsOptionTagBean> tags, int position) {
                    GoodsOptionTagBean tagBean = tags.get(position);
                    // Tapping the chosen tag again clears the choice and removes the group's query
                    // entirely.
                    if (tagBean.isSelected()) {
                        tagBean.setSelected(false);
                        ((QueryStore)getListener()).removeQuery(data.getId());
                    } else {
                        // Every other tag is cleared, then the tapped tag's text is stored under
                        // the group id. For example, tapping L after M leaves only L set and the
                        // query "L".
                        for(int i = 0; i< tags.size(); i ++) {
                            tags.get(i).setSelected(position == i);
                        }
                        ((QueryStore)getListener()).addQuery(data.getId(), tagBean.getText());
                    }
                    // Redraws in both branches so the grid matches the flags just changed.
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            recyclerView.setAdapter(adapter = new RecyclerViewAdapter(getContext(), tagList, registry));
        }
    }
}
