/*
 * Shows one filter group as a three-column grid of option tags where several can be picked. Each
 * bind restores the picked value ids from the query stored under the group key, marks the matching
 * options as selected and rebuilds the name list. Each tap toggles one option, updates both lists
 * and rewrites the stored query for the group. selectedIds and selectedNames are shared between
 * the bind code and the click listener, and buildSearchCondition reads both when the query is
 * written.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.goodslist3.R;
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO;
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition;
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback;
import com.gallafen.base.common.CollectionUtil;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.r2.diablo.arch.component.hradapter.RecyclerViewAdapter;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.r2.diablo.arch.component.hradapter.viewholder.ViewTypeRegistry;
import com.r2.diablo.arch.library.base.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 多选
 */
public class ProviderMultiSelect extends ItemViewHolder<SearchCondition> {
    /**
     * A new adapter replaces this on every bind; the click listener reads the field at click time,
     * so it refreshes the current adapter.
     */
    public RecyclerViewAdapter<GoodsOptionBean> adapter;
    // id的list
    public ArrayList<String> selectedIds = new ArrayList<>();
    // name的list
    public ArrayList<String> selectedNames = new ArrayList<>();

    public ProviderMultiSelect(View itemView) {
        super(itemView);
    }

    @Override
    public void b(SearchCondition searchCondition) {
        super.b(searchCondition);
        if (searchCondition == null) {
            return;
        }
        a_6().a(R.id.tv_title, searchCondition.getGroupName());

        RecyclerView recyclerView = (RecyclerView)a_6().a(R.id.recyclerView_tag);
        recyclerView.setLayoutManager(new GridLayoutManager(a_7(), 3));
        // Without this guard each rebind of the holder would stack another decoration, adding a
        // further 10dp of spacing every time.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, DeviceUtil.dpToPx(10.0F), DeviceUtil.dpToPx(10.0F)));
        }
        // With no stored query or an empty condition list for this group key, the selection is
        // cleared. Otherwise the stored ids replace the contents of selectedIds.
        if (((OptionQueryCallback) c()).getQuery(searchCondition.getGroupKey()) == null
                || CollectionUtil.isEmpty(((OptionQueryCallback) c()).getQuery(searchCondition.getGroupKey()).getConditionList())) {
            selectedIds.clear();
        } else {
            ArrayList<String> storedIds = new ArrayList<>(((OptionQueryCallback) c()).getQuery(searchCondition.getGroupKey()).getConditionList());
            selectedIds.clear();
            selectedIds.addAll(storedIds);
        }
        ViewTypeRegistry<GoodsOptionBean> binderRegistry = new ViewTypeRegistry<>();
        binderRegistry.add(
                0,
                R.layout.item_option_tag_3,
                ProviderMultiSelectViewHolder.class,
                new ProviderMultiSelectViewHolder.OptionClickListener() {
                    @Override
                    public void onOptionClick(List<GoodsOptionBean> list, int position) {
                        final GoodsOptionBean bean = list.get(position);
                        // bean is the same object as list.get(position), so the check below reads
                        // the new state.
                        list.get(position).setSelected(!bean.isSelected());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (bean.isSelected()) {
                            selectedIds.add(bean.getValueId());
                            selectedNames.add(bean.getName());
                        } else {
                            // ArrayList.remove(Object) drops only the first equal entry; if two
                            // options share a name, unselecting either removes the first matching
                            // name.
                            selectedIds.remove(bean.getValueId());
                            selectedNames.remove(bean.getName());
                        }
                        // Runs after every toggle so the stored query matches the current picks.
                        updateQuery(searchCondition);
                    }
                }
        );
        adapter = new RecyclerViewAdapter<>(a_7(), binderRegistry);
        recyclerView.setAdapter(adapter);

        List<GoodsOptionBean> list = searchCondition.getSearchConditionRespDTOList();
        if (list == null || list.isEmpty()) {
            return;
        }
        // Names are rebuilt in option order, not id order; for example, stored ids [c, a] with
        // options a, b, c select a and c, giving selectedNames [nameA, nameC] while selectedIds
        // stays [c, a].
        selectedNames.clear();
        for (GoodsOptionBean bean : list) {
            bean.setSelected(selectedIds.contains(bean.getValueId()));
            if (selectedIds.contains(bean.getValueId())) {
                selectedNames.add(bean.getName());
            }
        }
        adapter.b(list);
    }


    /**
     * 更新查询条件
     */
    public final void updateQuery(SearchCondition searchCondition) {
        ((OptionQueryCallback) c()).removeQuery(searchCondition.getGroupKey());
        // Removing first and re-adding only when something remains means unselecting the last
        // option leaves no query for the group, which the next bind reads as an empty selection.
        if (selectedIds.size() > 0) {
            ((OptionQueryCallback) c()).addQuery(searchCondition.getGroupKey(), buildSearchCondition(searchCondition));
        }
    }

    /**
     * The ids go in as the condition list and the names as the stat condition list. The select
     * type, group name and display type are carried over from the condition.
     */
    public final SearchConditionDTO buildSearchCondition(SearchCondition condition) {
        SearchConditionDTO dto = new SearchConditionDTO();
        // The DTO is given copies of selectedIds and selectedNames.
        dto.setConditionList(new ArrayList<>(selectedIds));
        dto.setStatConditionList(new ArrayList<>(selectedNames));
        dto.setSelectType(condition.getSelectType());
        dto.setGroupName(condition.getGroupName());
        dto.setDisplayType(condition.getDisplayType());
        return dto;
    }
}
