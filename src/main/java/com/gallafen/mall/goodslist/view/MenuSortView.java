/*
 * A single-column sort picker for the goods-list drop-down. bindData marks the option matching the
 * requested sort id, or else the first option, and tells the callback what the tab should show.
 * Its first call builds the adapter and click listener; later calls only swap the data. A click
 * moves the selection and asks the callback to search with the picked option's id and name.
 * mCurrentSelPos links the two paths and has to index the list the adapter holds.
 */
package com.gallafen.mall.goodslist.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean;

import java.util.List;

/**
 * @Desc 下拉菜单
 */
public class MenuSortView extends FrameLayout {
    private RecyclerView recyclerView;
    /**
     * Index of the selected option; bindData sets it, and the click handler uses it to clear the
     * previous option.
     */
    private int mCurrentSelPos;
    private SortAdapter sortAdapter;
    private OnMenuSortViewCallBack mCallBack;

    public MenuSortView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_sort, this);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void bindData(List<GoodsSortBean> sortList, long sortId) {
        try {
            // With no options, the tab gets the fixed default label and hasSelected false, and
            // mCurrentSelPos is left unchanged.
            if (ObjectUtils.isEmptyList(sortList)) {
                if (null != mCallBack) {
                    mCallBack.updateTabText(0, "排序", false);
                }
            } else {
                String tabText = "排序";
                boolean hasSelected = false;
                // Only positive ids are looked up, and the first option with that id wins.
                // Example: sortId 3 with option ids 1, 3, 5 selects position 1 and uses its name
                // as the tab text.
                if (sortId > 0) {
                    for (int i = 0; i < sortList.size(); i++) {
                        if (sortList.get(i).getId() == sortId) {
                            mCurrentSelPos = i;
                            tabText = sortList.get(i).getName();
                            // Only the chosen option's flag is set here; flags left on other
                            // options are not cleared.
                            sortList.get(i).setSelected(true);
                            hasSelected = true;
                            break;
                        }
                    }
                }
                // A zero id, or an id not in the list, selects the first option. The callback
                // still receives the requested sortId, not that option's id.
                if (!hasSelected) {
                    mCurrentSelPos = 0;
                    tabText = sortList.get(0).getName();
                    sortList.get(0).setSelected(true);
                }

                if (null != mCallBack) {
                    mCallBack.updateTabText(sortId, tabText, true);
                }
            }
            // The listener is attached only once. Later binds keep it and replace the data, and
            // the listener reads from whatever data the adapter currently holds.
            if (sortAdapter == null) {
                sortAdapter = new SortAdapter(sortList);
                sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        List<GoodsSortBean> nSortList = adapter.getData();
                        // Without a payload, each changed item runs the full convert, which also
                        // redraws its check image.
                        if (mCurrentSelPos != position) {
                            nSortList.get(mCurrentSelPos).setSelected(false);
                            nSortList.get(position).setSelected(true);
                            adapter.notifyItemChanged(mCurrentSelPos);
                            adapter.notifyItemChanged(position);
                        }
                        // The search callback fires even when the selected option is tapped again.
                        mCurrentSelPos = position;
                        if (null != mCallBack) {
                            mCallBack.searchGoodsList(nSortList.get(position).getId(), nSortList.get(position).getName());
                        }
                    }
                });
                sortAdapter.bindToRecyclerView(recyclerView);
            } else {
                sortAdapter.setNewData(sortList);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }


    /**
     * Each row shows its name, its selected state and, when selected, a check image.
     */
    class SortAdapter extends BaseQuickAdapter<GoodsSortBean, BaseViewHolder> {

        public SortAdapter(@Nullable List<GoodsSortBean> data) {
            super(R.layout.item_menu_sort, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsSortBean item) {
            TextView textView = ((TextView) helper.getView(R.id.text));
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
            helper.getView(R.id.image).setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
            // the last item has no divider
            if (helper.getLayoutPosition() == getData().size() - 1) {
                // Compared with the current data size, so with 4 options only the item at layout
                // position 3 hides its divider.
                helper.getView(R.id.divider).setVisibility(GONE);
            } else {
                helper.getView(R.id.divider).setVisibility(VISIBLE);
            }
        }
    }

    public void setCallback(OnMenuSortViewCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * updateTabText receives the sort id, the label and whether an option was marked;
     * searchGoodsList receives the clicked option's id and name.
     */
    public interface OnMenuSortViewCallBack {
        void searchGoodsList(long sortId, String name);

        void updateTabText(long id, String name, boolean hasSelected);
    }
}
