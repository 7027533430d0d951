/*
 * Binds a multi-select option group as a three-column tag grid over the group's child options.
 * Each bind re-derives the children's flags from the shared query map, and each tap flips one
 * child and adds or removes its value-id entry in that map, leaving other children unchanged.
 */
package app.goodslist.option;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

import java.util.List;

public class MultiSelectOptionItem extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {
    @Override
    public int viewType() {
        return 6;
    }

    @Override
    public int layout() {
        return LayoutIds.item_option_multi_select;
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, GoodsOptionBean optionBean, int poistion) {
        viewHolder.a(ViewIds.tv_title, optionBean.getGroupName());
        RecyclerView recyclerView = viewHolder.getView(ViewIds.recyclerView_tag);
        // A new layout manager is set on every bind, replacing any left on a reused view.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Guards against stacking another spacing decoration each time a reused view is bound.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, Utility.dpToPx(10.0F), Utility.dpToPx(10.0F)));
        }

        List<GoodsOptionBean> secondList = optionBean.getConditionOptionList();
        if (ObjectUtils.isNotEmptyList(secondList)) {
            // Recomputes every child's flag on each bind: a non-empty query map value under the
            // child's value id means selected.
            for (GoodsOptionBean secondOption : secondList) {

                String content = GoodsOptionFragment.getQueryMap().get(secondOption.getValueId());
                boolean selected = StringUtils.isNotEmpty(content);
                secondOption.setSelected(selected);
            }
        }

        // A new adapter is created per bind, so click state lives in the child beans and the map,
        // not in the adapter.
        BaseQuickAdapter adapter = new MultiTagAdapter(secondList);
        recyclerView.setAdapter(adapter);
        adapter.a(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsOptionBean> datas = adapter.getData();
                GoodsOptionBean goodsOptionBean = datas.get(position);
                // goodsOptionBean and bean refer to the same element, so this flips that child.
                GoodsOptionBean bean = datas.get(position);
                bean.setSelected(!goodsOptionBean.isSelected());
                adapter.notifyDataSetChanged();
                // Selecting stores value id → condition options; since the bind only tests for a
                // non-empty value, any stored string marks the child selected next time.
                if (goodsOptionBean.isSelected()) {
                    GoodsOptionFragment.getQueryMap().put(goodsOptionBean.getValueId(), goodsOptionBean.getConditionOptions());
                } else {
                    GoodsOptionFragment.getQueryMap().remove(goodsOptionBean.getValueId());
                }
            }
        });
    }

    /**
     * Tag cell adapter that shows the child name as-is and styles it bold and selected when its
     * flag is set.
     */
    public class MultiTagAdapter extends BaseQuickAdapter<GoodsOptionBean, BaseViewHolder> {
        public MultiTagAdapter(@Nullable List<GoodsOptionBean> data) {
            super(LayoutIds.item_option_tag, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GoodsOptionBean item) {
            TextView item_tv = helper.itemView.findViewById(ViewIds.textView);
            item_tv.setText(item.getName());
            item_tv.setSelected(item.isSelected());
            item_tv.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
