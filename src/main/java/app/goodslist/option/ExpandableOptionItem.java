/*
 * Binds an option group whose children render as a three-column tag grid that shows at most six
 * tags until expanded. Each bind resets every child's selected flag from the shared query map in
 * GoodsOptionFragment, then builds an ExpandTagAdapter over either the first six children or all
 * of them. Tag taps flip the child's flag and add or remove its entry in that map. When there are
 * more than six children, the expand text gets an ExpandClickListener that shares the partial
 * list, the full list and the adapter with ExpandToggleTask.
 */
package app.goodslist.option;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

import java.util.ArrayList;
import java.util.List;

public class ExpandableOptionItem extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int viewType() {
        return 3;
    }

    @Override
    public int layout() {
        return LayoutIds.item_option_multi_select_expand;
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, GoodsOptionBean optionBean, int position) {
        viewHolder.a(ViewIds.tv_title, optionBean.getGroupName());

        List<GoodsOptionBean> list = optionBean.getConditionOptionList();
        RecyclerView recyclerView = viewHolder.getView(ViewIds.recyclerView_tag);
        TextView tv_expand = viewHolder.getView(ViewIds.tv_expand);
        ImageView imageView = viewHolder.getView(ViewIds.iv_expand);

        // A null or empty child list hides the grid and the expand controls and wires no
        // listeners.
        if (ObjectUtils.isEmptyList(list)) {
            recyclerView.setVisibility(View.GONE);
            tv_expand.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            return;
        }

        for (GoodsOptionBean bean : list) {

            //初始状态，变成未选中
            bean.setSelected(false);
            // A child counts as selected only when the stored string under its value id equals its
            // own condition options, not merely when it is non-empty.
            String queryContent = GoodsOptionFragment.getQueryMap().get(bean.getValueId());
            if (!TextUtils.isEmpty(queryContent)) {
                bean.setSelected(queryContent.equals(bean.getConditionOptions()));
            }
        }

        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Bound views are reused, so the decoration is added once; without this check each rebind
        // would stack another spacing decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, Utility.dpToPx(10.0F), Utility.dpToPx(10.0F)));
        }
        // With seven children the first six are shown and the expand control appears; with six or
        // fewer all are shown and the control is hidden.
        boolean needExpand = list.size() > 6;
        List<GoodsOptionBean> partList = new ArrayList<>();
        if (needExpand) {
            partList.addAll(list.subList(0, 6));
            tv_expand.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            tv_expand.setText("展开");
            // Rotation is reset on each bind so a reused arrow starts in the collapsed position.
            imageView.setRotation(360);
        } else {
            tv_expand.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        }
        // The adapter receives partList when there are more than six children, otherwise the child
        // list itself.
        ExpandTagAdapter expandTagAdapter = new ExpandTagAdapter(needExpand ? partList : list);
        recyclerView.setAdapter(expandTagAdapter);
        // Caching as many item views as there are children keeps every tag view alive once it has
        // been laid out.
        recyclerView.setItemViewCacheSize(list.size());
        expandTagAdapter.a(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsOptionBean> datas = adapter.getData();
                GoodsOptionBean goodsOptionBean = datas.get(position);
                GoodsOptionBean bean = datas.get(position);
                // goodsOptionBean and bean are the same element, so this flips that child's flag.
                bean.setSelected(!goodsOptionBean.isSelected());
                adapter.notifyDataSetChanged();
                // The map entry follows the new flag: it stores value id → condition options when
                // selected and removes that key when not.
                if (goodsOptionBean.isSelected()) {
                    GoodsOptionFragment.getQueryMap().put(goodsOptionBean.getValueId(), goodsOptionBean.getConditionOptions());
                } else {
                    GoodsOptionFragment.getQueryMap().remove(goodsOptionBean.getValueId());
                }
            }
        });

        if (needExpand) {
            tv_expand.setOnClickListener(new ExpandClickListener(this, tv_expand, partList, list, expandTagAdapter, imageView));
        }
    }

    /**
     * Grid adapter for the tag cells; a bind with payloads updates only the selected styling, and
     * one without runs a full convert.
     */
    public class ExpandTagAdapter extends BaseQuickAdapter<GoodsOptionBean, BaseViewHolder> {
        public ExpandTagAdapter(@Nullable List<GoodsOptionBean> data) {
            super(LayoutIds.item_option_tag, data);
        }

        @Override
        protected void convertPayloads(@NonNull final BaseViewHolder helper, final GoodsOptionBean item, @NonNull List<Object> payloads) {
            // A bind without payloads falls back to the full convert, which also sets the text.
            if (ObjectUtils.isEmptyList(payloads)) {
                convert(helper, item);
            } else {
                TextView item_tv = helper.getView(ViewIds.textView);
                item_tv.setSelected(item.isSelected());
                item_tv.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
            }
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GoodsOptionBean item) {
            TextView item_tv = helper.getView(ViewIds.textView);
            // Names longer than five characters that contain "-" break after each dash; "AB-CD-EF"
            // builds "AB-\nCD-\nEF-\n", and the delete removes the final dash, giving
            // "AB-\nCD-\nEF\n".
            if (item.getName().length() > 5 && item.getName().contains("-")) {
                String[] strings = item.getName().split("-");
                StringBuilder stringBuilder = new StringBuilder();
                for (String s : strings) {
                    stringBuilder.append(s + "-\n");
                }
                // A name made only of dashes splits into an empty array, leaving the builder
                // empty, so the delete is skipped.
                if (stringBuilder.length() > 1) {
                    stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length() - 1);
                }
                item_tv.setText(stringBuilder.toString());
            } else {
                item_tv.setText(item.getName());
            }
            item_tv.setSelected(item.isSelected());
            item_tv.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
