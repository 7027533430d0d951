/*
 * Shows one filter group as a single on/off switch. Turning it on stores the group's condition
 * options under its id in GoodsOptionFragment's query map, and turning it off removes that entry.
 * Each bind sets the switch from the bean's own flag, attaches the listener, and then turns the
 * switch on if the map already holds a non-empty value for the id.
 */
package com.gallafen.mall.goodslist.adapter;

import androidx.annotation.NonNull;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.mall.R;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.legacy.goodslist.view.SwitchView;

public class ProviderSwitch extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.item_option_switch;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsOptionBean item, int position) {
        helper.setText(R.id.tv_title, item.getGroupName());
        helper.setText(R.id.tv_content, item.getName());
        SwitchView switchView = helper.getView(R.id.switchView);
        // The bean's flag gives the starting state before this bind's listener is attached.
        switchView.setChecked(item.isSelected());

        switchView.setOnCheckedChangedListener(new SwitchView.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    // Stores the group's whole option text as the value, not one option chosen
                    // from it.
                    GoodsOptionFragment.getQueryMap().put(item.getId(), item.getConditionOptions());
                } else {
                    GoodsOptionFragment.getQueryMap().remove(Long.valueOf(item.getId()));
                }
            }
        });

        // A non-empty entry already in the query map overrides the bean's flag, so a filter chosen
        // earlier is shown as on.
        if (StringUtils.isNotEmpty(GoodsOptionFragment.getQueryMap().get(item.getId()))) {
            switchView.setChecked(true);
        }
    }

    @Override
    public int viewType() {
        return 5;
    }
}
