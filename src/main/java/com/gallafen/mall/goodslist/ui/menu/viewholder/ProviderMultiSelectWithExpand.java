/*
 * Binds a filter group as a three-column multi-select grid that shows only its first six options
 * until expanded. Tag state is echoed from the QueryStore listener keyed by valueId, and taps
 * toggle a tag and add or remove its query. A tap on the expand label hands this holder, both
 * lists and the arrow to ExpandClickListener, which later swaps the adapter's data through
 * getAdapter.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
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

public class ProviderMultiSelectWithExpand extends ItemViewHolder<GoodsOptionBean> {

    /**
     * Rebuilt on every bind. It is read by the click callback below and by ExpandToggleTask
     * through getAdapter.
     */
    private RecyclerViewAdapter<GoodsOptionBean> adapter;

    public ProviderMultiSelectWithExpand(View itemView) {
        super(itemView);
    }

    /**
     * Static accessor for ExpandToggleTask, which is a separate class and cannot read the private
     * field.
     */
    public static RecyclerViewAdapter getAdapter(ProviderMultiSelectWithExpand expand) {
        return expand.adapter;
    }

    @Override
    public void bindItem(GoodsOptionBean data) {
        super.bindItem(data);

        getViewHelper().setText(ViewIds.tv_title, data.getGroupName());
        List<GoodsOptionBean> tagList = data.getConditionOptionList();
        RecyclerView recyclerView = (RecyclerView) getViewHelper().findView(ViewIds.recyclerView_tag);
        TextView tv_expand = (TextView) getViewHelper().findView(ViewIds.tv_expand);
        ImageView iv_expand = (ImageView) getViewHelper().findView(ViewIds.iv_expand);
        // An empty option list hides the grid and both expand controls and leaves the adapter
        // untouched.
        if (CollectionUtils.isEmpty(tagList)) {
            recyclerView.setVisibility(View.GONE);
            tv_expand.setVisibility(View.GONE);
            iv_expand.setVisibility(View.GONE);
        } else {
            for (GoodsOptionBean tagBean : tagList) {
                // The flag is reset first, so a tag ends up selected only when the store holds
                // exactly its conditionOptions under its valueId. For example, a stored "a"
                // selects a tag whose options are "a", but a stored "b" does not.
                tagBean.setSelected(false);
                String query = ((QueryStore)getListener()).getQuery(tagBean.getValueId()) ;
                if (!TextUtils.isEmpty(query)) {
                    tagBean.setSelected(query.equals(tagBean.getConditionOptions()));
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            // 3列展示多选框
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            if (recyclerView.getItemDecorationCount() == 0) {
                // 添加间距
                recyclerView.addItemDecoration(new CustomGridDecoration(3, DimenUtils.dp(10.0F), DimenUtils.dp(10.0F)));
            }
            // For example, nine options give a collapsed grid of the first six plus the expand
            // label and arrow. Six or fewer options show all of them and hide the controls.
            boolean isNeedExpand = tagList.size() > 6;
            // A copied list, so the collapsed data is not a live view of tagList.
            final List<GoodsOptionBean> reserveList = new ArrayList<>();
            if (isNeedExpand) {
                reserveList.addAll(tagList.subList(0, 6));
                tv_expand.setVisibility(View.VISIBLE);
                iv_expand.setVisibility(View.VISIBLE);
                tv_expand.setText("展开");
                iv_expand.setRotation(360);
            } else {
                tv_expand.setVisibility(View.GONE);
                iv_expand.setVisibility(View.GONE);
            }

            ViewTypeRegistry registry = new ViewTypeRegistry();
            registry.register(0, LayoutIds.item_option_tag, MultiSelectViewHolder.class,new MultiSelectViewHolder.OnMultiSelectListener() {
                @Override
                public void onMultiSelected(List<GoodsOptionBean> data, int position) {
                    GoodsOptionBean tagBean = data.get(position);
                    // tagBean is the same object, so the branch below sees the flipped flag.
                    data.get(position).setSelected(!data.get(position).isSelected());
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                    if (tagBean.isSelected()) {
                        ((QueryStore)getListener()).addQuery(tagBean.getValueId(), tagBean.getConditionOptions());
                    } else {
                        ((QueryStore)getListener()).removeQuery(tagBean.getValueId());
                    }
                }
            });

            // While collapsed, the adapter holds reserveList, whose items are the same objects as
            // in tagList. Taps therefore carry over when the grid expands.
            recyclerView.setAdapter(adapter = new RecyclerViewAdapter(getContext(), isNeedExpand ? reserveList : tagList, registry));
            recyclerView.setItemViewCacheSize(tagList.size());
            if (isNeedExpand) {
                // Only attached when there are more than six options, which ExpandToggleTask's
                // subList(0, 6) relies on.
                tv_expand.setOnClickListener(new ExpandClickListener(this, tv_expand, reserveList, tagList, iv_expand));
            }
        }
    }
}
