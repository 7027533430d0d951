/*
 * Shows one filter group as a three-column grid of tags where several can be picked at once, and
 * saves the picks as comma-joined text in GoodsOptionFragment's shared query map under the group
 * id. Each bind rebuilds the tag beans from the group's comma-separated options and marks those
 * whose text appears in the stored value. When there are more than six tags, only the first six
 * are shown and an expand control can switch to the full list and back. Both views hold the same
 * bean objects, so a toggle in either one changes the full list that the click listener joins.
 */
package com.gallafen.mall.goodslist.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.gallafen.mall.R;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionTagBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Provider for view type 3; every bind replaces the inner adapter and its listeners, so no tag
 * state outlives a bind except what sits in the query map.
 */
public class ProviderMultiSelectWithExpand extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int layout() {
        return R.layout.item_option_multi_select_expand;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, GoodsOptionBean item, int position) {
        helper.setText(R.id.tv_title, item.getGroupName());
        // Built anew on each bind, so selection comes only from the query map and never from an
        // earlier bind of a recycled holder.
        final List<GoodsOptionTagBean> mOptionList = new ArrayList<>();
        if (StringUtils.isNotEmpty(item.getConditionOptions())) {
            // A value made only of commas splits to an empty array, which leaves no tags, so the
            // grid is hidden below.
            String[] strings = item.getConditionOptions().split(",");
            for (int i = 0; i < strings.length; i++) {
                GoodsOptionTagBean goodsOptionTagBean = new GoodsOptionTagBean(strings[i]);
                mOptionList.add(goodsOptionTagBean);
            }
        }

        final RecyclerView recyclerView = helper.getView(R.id.recyclerView_tag);
        final TextView tvExpand = helper.getView(R.id.tv_expand);
        final ImageView ivExpand = helper.getView(R.id.iv_expand);

        // The expand controls are hidden here too, because a recycled holder may still show them
        // from an earlier bind.
        if (ObjectUtils.isEmptyList(mOptionList)) {
            recyclerView.setVisibility(View.GONE);
            tvExpand.setVisibility(View.GONE);
            ivExpand.setVisibility(View.GONE);
            return;
        }
        // The stored value is the joined selection, so "S,M" marks the tags "S" and "M" and sets
        // every other tag to unselected.
        String value = GoodsOptionFragment.getQueryMap().get(item.getId());
        if (StringUtils.isNotEmpty(value)) {
            String[] values = value.split(",");
            if (values != null && values.length > 0) {
                for (GoodsOptionTagBean goodsOptionTagBean : mOptionList) {
                    boolean isSelected = false;
                    for (String val : values) {
                        if (val.equals(goodsOptionTagBean.getText())) {
                            isSelected = true;
                            break;
                        }
                    }
                    goodsOptionTagBean.setSelected(isSelected);
                }
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // The grid view is reused across binds, so this guard keeps the spacing decoration from
        // being added again on each bind.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, Utility.dip2px(10), Utility.dip2px(10)));
        }

        // With 8 tags, for example, the first 6 are copied into the partial list and shown, and
        // the control starts in its collapsed label with the arrow at 360 degrees.
        final boolean needExpand = mOptionList.size() > 6;
        final List<GoodsOptionTagBean> mSubOptionList = new ArrayList<>();
        if (needExpand) {
            mSubOptionList.addAll(mOptionList.subList(0, 6));
            tvExpand.setVisibility(View.VISIBLE);
            ivExpand.setVisibility(View.VISIBLE);
            tvExpand.setText("展开");
            ivExpand.setRotation(360);
        } else {
            tvExpand.setVisibility(View.GONE);
            ivExpand.setVisibility(View.GONE);
        }
        final MyAdapter adapter = new MyAdapter(needExpand ? mSubOptionList : mOptionList);
        recyclerView.setAdapter(adapter);
        // Sized to the full tag count so every tag view can stay cached after expanding.
        recyclerView.setItemViewCacheSize(mOptionList.size());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selections are joined from the full tag list, so tags hidden while collapsed
                // are kept.
                List<GoodsOptionTagBean> tagBeans = adapter.getData();
                // getData is whichever list is shown now, but its beans are the same objects as in
                // mOptionList, so the flip is seen by the join below.
                tagBeans.get(position).setSelected(!tagBeans.get(position).isSelected());
                adapter.notifyDataSetChanged();
                StringBuilder selectText = new StringBuilder();
                for (int i = 0; i < mOptionList.size(); i++) {
                    if (mOptionList.get(i).isSelected()) {
                        selectText.append(mOptionList.get(i).getText()).append(",");
                    }
                }
                // Drops the trailing comma, so "S,M," becomes "S,M".
                if (selectText.length() > 0) {
                    selectText.replace(selectText.length() - 1, selectText.length(), "");
                }
                // When nothing is left selected, the group's entry is removed from the query map
                // rather than stored empty.
                if (selectText.length() > 0) {
                    GoodsOptionFragment.getQueryMap().put(item.getId(), selectText.toString());
                } else {
                    GoodsOptionFragment.getQueryMap().remove(Long.valueOf(item.getId()));
                }
            }
        });
        if (needExpand) {
            tvExpand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posted, so the swap runs after the current click has been handled.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            // The control's own label records the state: the collapsed label means
                            // the full list should be shown next.
                            if (tvExpand.getText().toString().equals("展开")) {
                                // Each selected bean in the six shown positions is put back into
                                // the full list at the same index before the full list is shown.
                                for (int i = 0; i < mSubOptionList.size(); i++) {
                                    if (mSubOptionList.get(i).isSelected()) {
                                        mOptionList.remove(i);
                                        mOptionList.add(i, mSubOptionList.get(i));
                                    }
                                }
                                adapter.setNewData(mOptionList);
                                tvExpand.setText("收起");
                                ivExpand.setRotation(180);
                            } else {
                                // Collapsing shows a view over the first six entries of the full
                                // list, so toggles still change the shared beans.
                                adapter.setNewData(mOptionList.subList(0, 6));
                                tvExpand.setText("展开");
                                ivExpand.setRotation(360);
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Draws one tag chip, with the selected state shown by the view's selected flag and bold type.
     */
    class MyAdapter extends BaseQuickAdapter<GoodsOptionTagBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<GoodsOptionTagBean> data) {
            super(R.layout.item_option_tag, data);
        }

        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, GoodsOptionTagBean item, @NonNull List<Object> payloads) {
            // A bind without payloads draws everything; a bind with payloads only refreshes the
            // selected flag and type weight, not the text.
            if (ObjectUtils.isEmptyList(payloads)) {
                convert(helper, item);
            } else {
                TextView textView = helper.getView(R.id.textView);
                textView.setSelected(item.isSelected());
                textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
            }
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsOptionTagBean item) {
            TextView textView = helper.getView(R.id.textView);
            // For "100-200", the parts become "100-\n200-\n", and the delete removes the character
            // just before the last one, giving "100-\n200\n".
            if (item.getText().length() > 5 && item.getText().contains("-")) {
                String[] items = item.getText().split("-");
                StringBuilder stringBuilder = new StringBuilder();
                for (String it : items) {
                    stringBuilder.append(it + "-\n");
                }
                if (stringBuilder.length() > 1) {
                    stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length() - 1);
                }
                textView.setText(stringBuilder.toString());
            } else {
                textView.setText(item.getText());
            }
            textView.setSelected(item.isSelected());
            textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Override
    public int viewType() {
        // The number by which the list adapter matches group items to this provider.
        return 3;
    }
}
