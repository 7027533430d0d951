/*
 * Binds an option item of view type 5 as a title, a content line and a switch, and ties the switch
 * to the static query map from GoodsOptionFragment.getQueryMap(). Turning the switch on puts the
 * option's id mapped to its condition options into that map, and turning it off removes the id. On
 * each bind the switch starts from the bean's isSelected, then is forced on when the map already
 * holds a non-empty value for the option's id.
 */
package app.goodslist.option;

import androidx.annotation.NonNull;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.legacy.goodslist.view.SwitchView;

import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

public class GoodsOptionSwitchProvider extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {

    // view type of the switch option item
    @Override
    public int viewType() {
        // Items of this provider are identified by the view type 5.
        return 5;
    }

    @Override
    public int layout() {
        return LayoutIds.item_option_switch;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final GoodsOptionBean o, int position) {
        helper.setText(ViewIds.tv_title, o.getGroupName());
        helper.setText(ViewIds.tv_content, o.getName());

        SwitchView switchView = (SwitchView) helper.getView(ViewIds.switchView);
        switchView.setChecked(o.isSelected());
        // A new listener is attached on every bind, so it always acts on this row's bean o and not
        // on one bound earlier to the same view.
        switchView.setOnCheckedChangedListener(new SwitchView.OnCheckedChangedListener() {
            @Override
            public void onCheckedChanged(boolean isChecked) {
                if (isChecked) {
                    GoodsOptionFragment.getQueryMap().put(o.getId(), o.getConditionOptions());
                } else {
                    GoodsOptionFragment.getQueryMap().remove(o.getId());
                }
            }
        });

        // The map overrides isSelected in one direction only. With isSelected false but a
        // non-empty map entry, the switch is checked; an absent entry never unchecks it.
        if (StringUtils.isNotEmpty(GoodsOptionFragment.getQueryMap().get(o.getId()))) {
            switchView.setChecked(true);
        }
    }
}
