/*
 * Toggles the option grid between its first six options and the full list. It picks the direction
 * from the current label text, then swaps the adapter's data, the label and the arrow rotation to
 * match.
 */
package com.gallafen.mall.goodslist3.ui.menu.viewholder;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.mall.goodslist3.bean.GoodsOptionBean;

public class ProviderMultiSelectWithExpand$ExpandClickListener$ExpandToggleRunnable implements Runnable {
    public static transient IpChange $ipChange;
    private final ProviderMultiSelectWithExpand$ExpandClickListener expandClick;

    public ProviderMultiSelectWithExpand$ExpandClickListener$ExpandToggleRunnable(ProviderMultiSelectWithExpand$ExpandClickListener expandClickListener) {
        this.expandClick = expandClickListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-1800142242")) {
            ipChange.ipc$dispatch("-1800142242", new Object[]{this});
        } else if (this.expandClick.expandText.getText().toString().equals("展开")) {
            // Before the full list is shown, each selected item among the six shown is written
            // back into the full list at the same index.
            for (int i = 0; i < this.expandClick.displayedList.size(); i++) {
                if (((GoodsOptionBean) this.expandClick.displayedList.get(i)).isSelected()) {
                    this.expandClick.fullList.remove(i);
                    ProviderMultiSelectWithExpand$ExpandClickListener expandClickListener = this.expandClick;
                    expandClickListener.fullList.add(i, expandClickListener.displayedList.get(i));
                }
            }
            this.expandClick.owner.optionAdapter.setDataList(this.expandClick.fullList);
            this.expandClick.expandText.setText("收起");
            this.expandClick.expandIcon.setRotation(180.0f);
        } else {
            // Collapsing takes the full list's first six items, so the full list must hold at
            // least six or subList throws.
            this.expandClick.owner.optionAdapter.setDataList(this.expandClick.fullList.subList(0, 6));
            this.expandClick.expandText.setText("展开");
            this.expandClick.expandIcon.setRotation(360.0f);
        }
    }
}
