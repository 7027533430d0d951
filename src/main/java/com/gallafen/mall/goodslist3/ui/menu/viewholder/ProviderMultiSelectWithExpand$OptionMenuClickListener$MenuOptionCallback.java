/*
 * Receives the option menu dialog's result and makes it the owner's selection. It rebuilds the
 * owner's value and name lists and re-registers the group's query, then syncs the grid's selected
 * flags and count label.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import androidx.annotation.Nullable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.bean.ConditionOptionNodeDTO;
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;

import com.gallafen.mall.goodslist3.menu.listener.MenuClickListener;

import java.util.List;

public class ProviderMultiSelectWithExpand$OptionMenuClickListener$MenuOptionCallback implements MenuClickListener {
    public static transient IpChange $ipChange;
    private final ProviderMultiSelectWithExpand$OptionMenuClickListener listener;

    public ProviderMultiSelectWithExpand$OptionMenuClickListener$MenuOptionCallback(ProviderMultiSelectWithExpand$OptionMenuClickListener optionMenuClickListener) {
        this.listener = optionMenuClickListener;
    }

    @Override // shared.mall.goods.list.listener.MenuClickListener
    public void onOptionsSelected(@Nullable List<ConditionOptionNodeDTO> list) {
        IpChange ipChange = $ipChange;
        // When the IpChange hook reports support for this method's key, the call is forwarded to
        // it and the local body is skipped.
        if (AndroidInstantRuntime.support(ipChange, "-1575526252")) {
            ipChange.ipc$dispatch("-1575526252", new Object[]{this, list});
        } else if (list != null) {
            // Both lists are cleared and refilled in the same order, so position i in each refers
            // to the same node.
            this.listener.owner.selectedValues.clear();
            this.listener.owner.selectedNames.clear();
            for (int i = 0; i < list.size(); i++) {
                ConditionOptionNodeDTO conditionOptionNodeDTO = list.get(i);
                this.listener.owner.selectedValues.add(conditionOptionNodeDTO.getValueId());
                this.listener.owner.selectedNames.add(conditionOptionNodeDTO.getName());
            }
            ProviderMultiSelectWithExpand$OptionMenuClickListener listener2 = this.listener;
            // This must come after the refill: it removes the stored query and adds a fresh one
            // built from the new lists, or adds none when the result was empty.
            listener2.owner.refreshQueryText(listener2.condition, listener2.countView);
            if (this.listener.owner.optionAdapter != null) {
                // Only items in the adapter's current data list get their flag recomputed, by
                // value id. For example, result ids {a, c} over shown items a, b, c marks a and c
                // selected and b not.
                for (GoodsOptionBean goodsOptionBean : this.listener.owner.optionAdapter.getDataList()) {
                    goodsOptionBean.setSelected(this.listener.owner.selectedValues.contains(goodsOptionBean.getValueId()));
                }
                if (this.listener.owner.selectedValues.size() > 0) {
                    this.listener.countView.setText("已选：" + this.listener.owner.selectedValues.size());
                } else {
                    this.listener.countView.setText("");
                }
                this.listener.owner.optionAdapter.notifyDataSetChanged();
            }
        }
    }
}
