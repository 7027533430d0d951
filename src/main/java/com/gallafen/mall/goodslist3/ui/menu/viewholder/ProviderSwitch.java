/*
 * Shows a search-condition group as a title and an on/off switch. The switch starts checked when
 * the OptionQueryCallback returned by c() already holds a query for the group key. Turning the
 * switch on stores a SearchConditionDTO built from the group's first option under that key, and
 * turning it off removes the key.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.view.View;

import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;
import com.gallafen.mall.goodslist3.bean.SearchConditionDTO;
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition;
import com.gallafen.mall.ui.SwitchView;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.MenuViewIds;
import com.gallafen.mall.goodslist3.ui.menu.callback.OptionQueryCallback;

import java.util.ArrayList;
import java.util.List;

public class ProviderSwitch extends ItemViewHolder<SearchCondition> {

    public ProviderSwitch(View itemView) {
        super(itemView);
    }

    @Override
    public void b(final SearchCondition item) {
        super.b(item);
        // A null item returns right after super.b, so the views keep whatever an earlier call put
        // in them.
        if (item == null) {
            return;
        }
        a_6().a(MenuViewIds.tv_title, item.getGroupName());
        final SwitchView switchView = (SwitchView) a_6().a(MenuViewIds.switchView);
        // The checked state comes from the callback and not from the item, so it follows the query
        // stored under the group key.
        if(((OptionQueryCallback) c()).getQuery(item.getGroupKey()) != null) {
            switchView.setChecked(true);
        } else {
            switchView.setChecked(false);
        }
        // Only the first option is used; with an empty list no content text is set and the listener is cleared.
        if(item.getSearchConditionRespDTOList().size() > 0) {
            // The listener captures this option object, so a toggle sends the option that was
            // first when this call ran.
            final GoodsOptionBean firstOption = item.getSearchConditionRespDTOList().get(0);
            a_6().a(MenuViewIds.tv_content, firstOption.getName());
            switchView.setOnCheckedChangedListener(new SwitchView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(boolean isOpen) {
                    // Turning the switch off removes the whole entry for the group key, whichever
                    // option added it.
                    if(isOpen) {
                        // Builds a one-element condition from the first option. For example, an
                        // option with valueId "7" and name "Free" gives conditionList ["7"] and
                        // statConditionList ["Free"], plus the group's select type, name and
                        // display type.
                        SearchConditionDTO conditionDTO = new SearchConditionDTO();
                        List<String> conditionIds = new ArrayList<>();
                        conditionIds.add(firstOption.getValueId());
                        List<String> values = new ArrayList<>();
                        values.add(firstOption.getName());
                        conditionDTO.setSelectType(item.getSelectType());
                        conditionDTO.setGroupName(item.getGroupName());
                        conditionDTO.setConditionList(conditionIds);
                        conditionDTO.setStatConditionList(values);
                        conditionDTO.setDisplayType(item.getDisplayType());
                        ((OptionQueryCallback) c()).addQuery(item.getGroupKey(), conditionDTO);
                    } else {
                        ((OptionQueryCallback) c()).removeQuery(item.getGroupKey());
                    }
                }
            });
        } else {
            switchView.setOnCheckedChangedListener(null);
        }
    }

}
