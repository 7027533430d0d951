/*
 * Draws a multi-select option group as a title over a three-column grid of tags, and keeps the
 * query map shared through GoodsOptionFragment in step with those tags. On each bind, the group's
 * options take their selected state from the map and a fresh inner adapter is attached. Tapping a
 * tag flips its state, redraws the grid, and adds or removes its valueId entry. The inner adapter
 * shows selected names in bold.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.ui.CustomGridDecoration;

import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.r2.diablo.arch.library.base.util.DensityUtil;

import java.util.List;

public class ProviderMultiSelect extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.item_option_multi_select;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, GoodsOptionBean goodsOptionBean, int i) {
        baseViewHolder.setText(R.id.tv_title, goodsOptionBean.getGroupName());
        RecyclerView recyclerView = baseViewHolder.getView(R.id.recyclerView_tag);
        // A new GridLayoutManager is set on every bind. The decoration is added only when none
        // exists, because recycled views keep their decorations and repeated adds would stack the
        // 10 dp spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, DensityUtil.dp2px(10.0F), DensityUtil.dp2px(10.0F)));
        }

        List<GoodsOptionBean> conditionOptionList = goodsOptionBean.getConditionOptionList();
//initselect
        if (ObjectUtils.isNotEmptyList(conditionOptionList)) {
            for (GoodsOptionBean option : conditionOptionList) {
                // Selection is restored from the query map under the option's valueId. Any non-empty
                // value marks it selected, whatever the value is.
                String selectValue = GoodsOptionFragment.getQueryMap().get(option.getValueId());
                option.setSelected(StringUtils.isNotEmpty(selectValue));
            }
        }

        // A new adapter is made on every bind, so its clicks always act on this group's current
        // option list.
        BaseQuickAdapter<GoodsOptionBean, BaseViewHolder> adapter = new MyAdapter(conditionOptionList);
        recyclerView.setAdapter(adapter);

        // Toggles the tapped option in place and redraws the whole grid. A selected option stores
        // its conditionOptions under its valueId, and a cleared one removes that key.
        adapter.setOnItemClickListener((bindQuickAdapter, view, position) -> {
            final List<GoodsOptionBean> data = bindQuickAdapter.getData();
            GoodsOptionBean bean = (GoodsOptionBean) data.get(position);
            ((GoodsOptionBean) data.get(position)).setSelected(!bean.isSelected());
            bindQuickAdapter.notifyDataSetChanged();
            // bean and data.get(position) are the same object, so this reads the state just
            // toggled.
            if (bean.isSelected()) {
                GoodsOptionFragment.getQueryMap().put(bean.getValueId(), bean.getConditionOptions());
            } else {
                GoodsOptionFragment.getQueryMap().remove(bean.getValueId());
            }

        });

    }


    @Override
    public int viewType() {
        return OptionAdapter.TYPE_MULTI_SELECT;
    }


    /**
     * Adapter for the inner tag grid: shows each option's name and mirrors its selected flag both
     * as view state and as bold text.
     */
    public class MyAdapter extends BaseQuickAdapter<GoodsOptionBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<GoodsOptionBean> data) {
            super(R.layout.item_option_tag, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, GoodsOptionBean item) {
            TextView textView = baseViewHolder.itemView.findViewById(R.id.textView);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
            //让选中变粗
            textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }
    }


}
