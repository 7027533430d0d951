/*
 * Binds one single-select filter group as a three-column grid of options, restoring the selection
 * from the query store behind the holder's listener and writing changes back to it. Tapping an
 * unselected option makes it the only selected one and stores a one-value query under the group
 * key. Tapping the selected option clears it and removes that query.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO;
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback;
import com.gallafen.base.common.CollectionUtils;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemTypeRegistry;
import com.r2.diablo.arch.library.base.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ProviderSingleSelect extends ItemViewHolder<SearchCondition> {
    public static transient IpChange $ipChange;

    /**
     * Recreated on each bind that has options; the tap handler checks it for null before
     * refreshing.
     */
    public RecyclerViewAdapter<GoodsOptionBean> optionAdapter;

    public ProviderSingleSelect(View view) {
        super(view);
    }

    @Override
    public void onBindItemData(SearchCondition condition) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1367395459")) {
            change.ipc$dispatch("1367395459", new Object[]{this, condition});
            return;
        }
        super.onBindItemData(condition);
        getViewHelper().setText(MenuViewIds.tv_title, condition.getGroupName());
        final List<GoodsOptionBean> searchConditionRespDTOList = condition.getSearchConditionRespDTOList();
        RecyclerView tagRecyclerView = getViewHelper().findView(MenuViewIds.recyclerView_tag);

        // An empty option list hides the grid and leaves the adapter and the stored query as they
        // were.
        if (CollectionUtils.isEmpty(searchConditionRespDTOList)) {
            tagRecyclerView.setVisibility(View.GONE);
            return;
        }
        List<String> selectValueIds = null;
        // Selection comes only from a stored query for this group key with a non-empty value list;
        // otherwise every option is cleared.
        if (((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()) != null && !CollectionUtils.isEmpty(((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()).getConditionList()))
            selectValueIds=((OptionQueryCallback)getListener()).getQuery(condition.getGroupKey()).getConditionList();
        for (GoodsOptionBean bean : searchConditionRespDTOList) {
            if(selectValueIds==null){
                bean.setSelected(false);
                continue;
            }
            // Membership is by value id, so more than one option can show as selected if the
            // stored list holds several ids.
            bean.setSelected(selectValueIds.contains(bean.getValueId()));
        }

        tagRecyclerView.setVisibility(View.VISIBLE);
        tagRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The decoration is added only when none exists, since the same RecyclerView is rebound
        // and would otherwise gain extra spacing each time.
        if (tagRecyclerView.getItemDecorationCount() == 0) {
            tagRecyclerView.addItemDecoration(new CustomGridDecoration(3, DensityUtils.dpToPx(10), DensityUtils.dpToPx(10)));
        }
        ItemTypeRegistry typeRegistry = new ItemTypeRegistry();

        typeRegistry.register(0, LayoutIds.item_option_tag_3, ProviderSingleSelectViewHolder.class, new ProviderSingleSelectViewHolder.OnItemSelectListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onItemSelected(List<GoodsOptionBean> all, int index) {
                IpChange change1 = $ipChange;
                if (AndroidInstantRuntime.support(change1, "1577113541")) {
                    change1.ipc$dispatch("1577113541", new Object[]{this, all, index});
                    return;
                }
                GoodsOptionBean optionBean = all.get(index);
                // Example: options A, B, C with B selected. Tapping B clears it and removes the
                // group's query. Tapping C clears B, selects C and stores a query holding C's id
                // and name.
                if(optionBean.isSelected()){
                    optionBean.setSelected(false);
                    ((OptionQueryCallback)getListener()).removeQuery(condition.getGroupKey());
                }
                else{
                    // Every flag is rewritten so that only the tapped index stays selected.
                    for(int i=0;i<all.size();i++)
                        all.get(i).setSelected(index==i);
                    SearchConditionDTO conditionDTO = new SearchConditionDTO();
                    List<String> valueIds = new ArrayList<>();
                    valueIds.add(optionBean.getValueId());
                    List<String> names = new ArrayList<>();
                    names.add(optionBean.getName());
                    conditionDTO.setConditionList(valueIds);
                    conditionDTO.setStatConditionList(names);
                    // The select type and group name come from the bound condition rather than
                    // from the tapped option.
                    conditionDTO.setSelectType(condition.getSelectType());
                    conditionDTO.setGroupName(condition.getGroupName());
                    ((OptionQueryCallback)getListener()).addQuery(condition.getGroupKey(),conditionDTO);
                }

                // The whole grid is refreshed because one tap can change two items' flags at once.
                if (optionAdapter != null) {
                    optionAdapter.notifyDataSetChanged();
                }

            }
        });

        optionAdapter = new RecyclerViewAdapter<>(getContext(), searchConditionRespDTOList, typeRegistry);
        tagRecyclerView.setAdapter(optionAdapter);

    }
}
