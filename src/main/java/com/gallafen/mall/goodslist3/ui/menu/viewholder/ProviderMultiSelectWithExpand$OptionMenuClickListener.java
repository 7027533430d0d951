/*
 * Opens the full option menu for one search condition. A click builds a dialog from the
 * condition's option groups and the owner's current selected values, then hands it to the window
 * queue with a callback that writes the result back.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.base.winqueue.JymWindowQueue;
import com.gallafen.mall.goodslist3.menu.ItemMenuDialogFragment;
import com.gallafen.mall.goodslist3.menu.bean.SearchCondition;

public class ProviderMultiSelectWithExpand$OptionMenuClickListener implements View.OnClickListener {
    public static transient IpChange $ipChange;
    /**
     * Kept so the callback can refresh this condition's query and update this count label.
     */
    SearchCondition condition;
    TextView countView;
    ProviderMultiSelectWithExpand owner;

    public ProviderMultiSelectWithExpand$OptionMenuClickListener(ProviderMultiSelectWithExpand providerMultiSelectWithExpand, SearchCondition searchCondition, TextView textView) {
        this.owner = providerMultiSelectWithExpand;
        this.condition = searchCondition;
        this.countView = textView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1872359362")) {
            ipChange.ipc$dispatch("1872359362", new Object[]{this, view});
            return;
        }
        ItemMenuDialogFragment itemMenuDialogFragment = new ItemMenuDialogFragment();
        // The dialog receives the owner's live selectedValues list and a title made of 全部 plus the
        // group name.
        itemMenuDialogFragment.bindData(this.condition.getOptionGroupList(), this.owner.selectedValues, "全部" + this.condition.getGroupName(), new ProviderMultiSelectWithExpand$OptionMenuClickListener$MenuOptionCallback(this));
        // The owner's context is cast to FragmentActivity, so this holder must be bound inside one
        // or the cast throws.
        JymWindowQueue.Companion.getInstance().enqueue(itemMenuDialogFragment, (FragmentActivity) this.owner.getContext(), true);
    }
}
