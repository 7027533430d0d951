/*
 * Binds a single-select option group whose choices come from a comma-separated condition string
 * and render as a three-column tag grid. The chosen tag's text is stored in the
 * GoodsOptionFragment query map under the group's id, and tapping either selects one tag
 * exclusively or clears the current choice.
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
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionTagBean;
import com.gallafen.mall.legacy.goodslist.fragment.GoodsOptionFragment;
import com.gallafen.mall.ui.CustomGridDecoration;
import com.gallafen.library.uikit.recyclerview.adapter.base.provider.BaseItemProvider;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectOptionItem extends BaseItemProvider<GoodsOptionBean, BaseViewHolder> {

    @Override
    public int viewType() {
        return 2;
    }

    @Override
    public int layout() {
        return LayoutIds.item_option_single_select;
    }

    @Override
    public void convert(@NonNull BaseViewHolder viewHolder, final GoodsOptionBean optionBean, int position) {

        viewHolder.a(ViewIds.tv_title, optionBean.getGroupName());
        // Tags are new objects on each bind, so earlier flags do not carry over; selection is
        // restored from the map below.
        List<GoodsOptionTagBean> list = new ArrayList<>();
        if (StringUtils.isNotEmpty(optionBean.getConditionOptions())) {
            // "a,b,c" gives three tags. A string of only commas, such as ",,", splits into an
            // empty array, so the bind hides the grid and returns.
            String[] arr = optionBean.getConditionOptions().split(",");
            if (arr != null && arr.length < 1) {
                viewHolder.getView(ViewIds.recyclerView_tag).setVisibility(View.GONE);
                return;
            }
            for (String str : arr) {
                list.add(new GoodsOptionTagBean(str));
            }
        }

        RecyclerView recyclerView = viewHolder.getView(ViewIds.recyclerView_tag);

        // An empty condition string leaves the list empty, so the grid is hidden.
        if (ObjectUtils.isEmptyList(list)) {
            recyclerView.setVisibility(View.GONE);
            return;
        }

        String content = GoodsOptionFragment.getQueryMap().get(String.valueOf(optionBean.getId()));
        // A tag is marked selected when its text equals the stored string.
        if (StringUtils.isNotEmpty(content)) {
            for (GoodsOptionTagBean tagBean : list) {
                tagBean.setSelected(content.equals(tagBean.getText()));
            }
        }

        recyclerView.setVisibility(View.VISIBLE);

        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Prevents another spacing decoration from being added each time a reused view is bound.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new CustomGridDecoration(3, Utility.dpToPx(10.0F), Utility.dpToPx(10.0F)));
        }
        BaseQuickAdapter adapter = new SingleTagAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.a(new BaseQuickAdapter.f_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                List<GoodsOptionTagBean> datas = adapter.getData();
                GoodsOptionTagBean goodsOptionBean = datas.get(position);
                // With tags a, b and c and b stored, tapping b clears it and removes the key;
                // tapping c marks only c and stores "c".
                if (goodsOptionBean.isSelected()) {
                    goodsOptionBean.setSelected(false);
                    GoodsOptionFragment.getQueryMap().remove(optionBean.getId());
                } else {
                    for (int i = 0, n = datas.size(); i < n; i++) {
                        // This loop variable shadows the bound group only inside the loop, so the
                        // put below still uses the group's id as the key.
                        GoodsOptionTagBean optionBean = datas.get(i);
                        optionBean.setSelected(i == position);
                    }
                    String value = datas.get(position).getText();
                    GoodsOptionFragment.getQueryMap().put(optionBean.getId(), value);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tag cell adapter that shows the tag text and styles it bold and selected when its flag is
     * set.
     */
    public class SingleTagAdapter extends BaseQuickAdapter<GoodsOptionTagBean, BaseViewHolder> {
        public SingleTagAdapter(@Nullable List<GoodsOptionTagBean> data) {
            super(LayoutIds.item_option_tag, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GoodsOptionTagBean item) {
            TextView item_tv = helper.itemView.findViewById(ViewIds.textView);
            item_tv.setText(item.getText());
            item_tv.setSelected(item.isSelected());
            item_tv.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        }
    }
}
