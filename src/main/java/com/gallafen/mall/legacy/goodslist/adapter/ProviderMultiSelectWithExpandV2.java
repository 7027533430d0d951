/*
 * Renders a multi-select filter group as a three-column tag grid and folds groups of more than six
 * options behind an expand label. Each bind rebuilds every option's selected flag from the shared
 * query map in GoodsOptionFragment, and each tag tap toggles that flag and writes or removes the
 * matching map entry, so the map is the state that survives rebinding. Expanding and collapsing go
 * through ExpandClickListener and ExpandToggleTask, which reuse the lists and adapter created
 * here.
 */
package com.gallafen.mall.legacy.goodslist.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.ui.CustomGridDecoration;

import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.r2.diablo.arch.library.base.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProviderMultiSelectWithExpandV2 extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int layout() {
        return com.gallafen.mall.res.Layouts.item_option_multi_select_expand;
    }

    @Override
    public int viewType() {
        // View type this provider answers for; ProviderSingleSelect returns 2.
        return 3;
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, GoodsOptionBean option, int i) {
        baseViewHolder.a(com.gallafen.mall.res.ViewIds.tv_title, option.getGroupName());
        List<GoodsOptionBean> allOptions = option.getConditionOptionList();
        RecyclerView optionRv = (RecyclerView) baseViewHolder.b(com.gallafen.mall.res.ViewIds.recyclerView_tag);
        TextView expandText = (TextView) baseViewHolder.b(com.gallafen.mall.res.ViewIds.tv_expand);
        ImageView expandArrow = (ImageView) baseViewHolder.b(com.gallafen.mall.res.ViewIds.iv_expand);
        // An empty option list hides the grid, label and arrow, so a recycled holder does not keep
        // showing a previous group's views.
        if (ObjectUtils.isEmptyList(allOptions)) {
            optionRv.setVisibility(View.GONE);
            expandText.setVisibility(View.GONE);
            expandArrow.setVisibility(View.GONE);
            return;
        }
        // Selection is derived, not kept: an option is selected only when the query map holds a
        // value under its valueId equal to its conditionOptions, and every other option is reset.
        for (GoodsOptionBean tag : allOptions) {
            tag.setSelected(false);
            String selectValue = (String) GoodsOptionFragment.getQueryMap().get(tag.getValueId());
            if (!TextUtils.isEmpty(selectValue)) {
                tag.setSelected(selectValue.equals(tag.getConditionOptions()));
            }
        }

        optionRv.setVisibility(View.VISIBLE);
        optionRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The holder's RecyclerView survives rebinding, so adding a decoration on every bind would
        // stack the spacing; only the first bind adds one.
        if (optionRv.getItemDecorationCount() == 0) {
            optionRv.addItemDecoration(new CustomGridDecoration(3, DensityUtil.dpToPx(10.0F), DensityUtil.dpToPx(10.0F)));
        }

        // With eight options the grid starts with options 0 to 5 and shows the label; with six or
        // fewer the whole list is shown and the label and arrow are hidden.
        boolean needFold = allOptions.size() > 6;
        List<GoodsOptionBean> showList = new ArrayList<>();
        if (needFold) {
            showList.addAll(allOptions.subList(0, 6));
            expandText.setVisibility(View.VISIBLE);
            expandArrow.setVisibility(View.VISIBLE);
            expandText.setText("展开");
            expandArrow.setRotation(360);
        } else {
            expandText.setVisibility(View.GONE);
            expandArrow.setVisibility(View.GONE);
        }

        // Folded groups bind a new list holding the first six references, while unfolded groups
        // bind allOptions itself.
        MyAdapter adapter = new MyAdapter(needFold ? showList : allOptions);
        optionRv.setAdapter(adapter);
        optionRv.setItemViewCacheSize(allOptions.size());
        adapter.a(new BaseQuickAdapter.e_2() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                List<GoodsOptionBean> data = baseQuickAdapter.b_4();
                GoodsOptionBean tag = data.get(i);
                // Toggles the tapped tag in place, then mirrors it in the query map: selected puts
                // valueId mapped to conditionOptions, cleared removes valueId.
                data.get(i).setSelected(!tag.isSelected());
                baseQuickAdapter.notifyDataSetChanged();
                if (tag.isSelected()) {
                    GoodsOptionFragment.getQueryMap().put(tag.getValueId(), tag.getConditionOptions());
                } else {
                    GoodsOptionFragment.getQueryMap().remove(tag.getValueId());
                }
            }
        });
        if (needFold) {
            // Only folded groups get a listener, since the label is hidden otherwise.
            expandText.setOnClickListener(new ExpandClickListener(this, expandText, showList, allOptions, adapter, expandArrow));
        }
    }

    public class MyAdapter extends BaseQuickAdapter<GoodsOptionBean, BaseViewHolder> {
        public MyAdapter(@Nullable List<GoodsOptionBean> data) {
            super(com.gallafen.mall.res.Layouts.item_option_tag, data);
        }

        @Override
        public void a(@NonNull BaseViewHolder baseViewHolder, GoodsOptionBean goodsOptionBean) {
            TextView textView = (TextView) baseViewHolder.b(com.gallafen.mall.res.ViewIds.textView);
            // 名称过长且含“-”时拆分换行显示
            if (goodsOptionBean.getName().length() > 5 && goodsOptionBean.getName().contains("-")) {
                String[] split = goodsOptionBean.getName().split("-");
                StringBuilder name = new StringBuilder();
                for (String s : split) {
                    name.append(s + "-" + "\n");
                }
                if (name.length() > 1)
                    name.delete(name.length() - 2, name.length() - 1);
                textView.setText(name.toString());
            } else {
                textView.setText(goodsOptionBean.getName());
            }
            // Both the selected state and the typeface are set for every tag, because recycled
            // views would otherwise keep a previous tag's styling.
            textView.setSelected(goodsOptionBean.isSelected());
            textView.setTypeface(Typeface.defaultFromStyle(goodsOptionBean.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }

        @Override
        public void a(@NonNull BaseViewHolder holder, GoodsOptionBean item, @NonNull List<Object> payloads) {
            // Without payloads this does a full rebind; with payloads only the selected state and
            // typeface are refreshed and the text is left as it was.
            if (ObjectUtils.isEmptyList(payloads)) {
                a(holder, item);
            } else {
                TextView textView = (TextView) holder.b(com.gallafen.mall.res.ViewIds.textView);
                textView.setSelected(item.isSelected());
                textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
            }
        }
    }
}
