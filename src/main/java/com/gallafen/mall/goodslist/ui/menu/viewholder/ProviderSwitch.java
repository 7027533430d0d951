/*
 * Binds a filter group shown as a title, a label and an on/off switch. Turning the switch on
 * stores the group's conditionOptions under its id in the QueryStore listener. Turning it off
 * removes that id.
 */
package com.gallafen.mall.goodslist.ui.menu.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.view.SwitchView;
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder;

import com.gallafen.mall.res.ViewIds;
import com.gallafen.mall.goodslist.ui.menu.QueryStore;

public class ProviderSwitch extends ItemViewHolder<GoodsOptionBean> {
    public ProviderSwitch(View itemView) {
        super(itemView);
    }
    @Override
    public void bindItem(final GoodsOptionBean data) {
        super.bindItem(data);
        getViewHelper().setText(ViewIds.tv_title, data.getGroupName());
        getViewHelper().setText(ViewIds.tv_content, data.getName());
        SwitchView switch_view = (SwitchView) getViewHelper().findView(ViewIds.switchView);
        // Starts from the item's own flag; the echo-back below can only turn it on, never off.
        switch_view.setChecked(data.isSelected());
        switch_view.setOnCheckedChangedListener(new SwitchView.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    ((QueryStore)getListener()).addQuery(data.getId(), data.getConditionOptions());
                } else {
                    ((QueryStore)getListener()).removeQuery(data.getId());
                }
            }
        });
        // 回显
        String query = ((QueryStore)getListener()).getQuery(data.getId()) ;
        // Any non-empty stored query for this id counts as on, whatever its value.
        if (!TextUtils.isEmpty(query)) {
            switch_view.setChecked(true);
        }
    }
}
