/*
 * Shows a vertical list of goods sort options with one selected row and reports the chosen option
 * to an OnSortSelectedListener. setSortData marks one entry selected and tells the listener about
 * it. It then either creates the SortAdapter and binds it to the RecyclerView, or hands the
 * existing adapter the new list. selectedPosition is state shared between setSortData and the
 * click handler, which clears the old row's flag, sets the new one and refreshes both rows. The
 * three-argument listener method reports selection made in code, and the two-argument one reports
 * user taps.
 */
package com.gallafen.mall.legacy.goodslist.view;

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
import com.gallafen.mall.legacy.goodslist.bean.GoodsSortBean;

import java.util.List;

import modules.platform.mall.R;

public class MenuSortView extends FrameLayout {

    public SortAdapter sortAdapter;
    public RecyclerView recyclerView;
    /**
     * Index into the adapter's data of the row whose selected flag is set; both setSortData and
     * item clicks write it, and clicks read it to know which row to clear.
     */
    public int selectedPosition;
    public OnSortSelectedListener callback;

    public MenuSortView(@NonNull Context context) {
        super(context);
        initView();
    }

    public void setCallback(OnSortSelectedListener callback) {
        this.callback = callback;
    }

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_sort, this);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Selects the entry whose id equals the given id, or the first entry when id is zero or
     * negative or no entry matches. For ids 5, 8, 9 and id 8, position 1 is chosen and its name
     * reported; for id 3, position 0 is chosen.
     */
    public void setSortData(List<GoodsSortBean> list, long id) {
        try {
            String name = "排序";
            // An empty or null list reports id 0, the default label and hasId false, and the
            // adapter below is still set up with that list.
            if (ObjectUtils.isEmptyList(list)) {
                if (callback != null) {
                    callback.onSortSelected(0, name, false);
                }
            } else {
                boolean selected = false;
                if (id > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId() == id) {
                            selectedPosition = i;
                            list.get(i).setSelected(true);
                            name = list.get(i).getName();
                            selected = true;
                            break;
                        }
                    }
                }
                if (!selected) {
                    selectedPosition = 0;
                    name = list.get(0).getName();
                    list.get(0).setSelected(true);
                }
                if (callback != null) {
                    // For any non-empty list the id is passed on as given, with hasId true.
                    callback.onSortSelected(id, name, true);
                }
            }

            // The adapter and its click listener are created only once; later calls swap in the
            // new list, so the listener keeps reading the same selectedPosition field.
            if (sortAdapter == null) {
                sortAdapter = new SortAdapter(list);
                sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        List list = adapter.getData();
                        // Flags and rows change only when the selection moves, but a tap on the
                        // already selected row still reaches the listener.
                        if (selectedPosition != position) {
                            ((GoodsSortBean)list.get(selectedPosition)).setSelected(false);
                            ((GoodsSortBean)list.get(position)).setSelected(true);
                            adapter.notifyItemChanged(selectedPosition);
                            adapter.notifyItemChanged(position);
                        }
                        selectedPosition = position;
                        if (callback != null) {
                            callback.onSortSelected(((GoodsSortBean)list.get(position)).getId(), ((GoodsSortBean)list.get(position)).getName());
                        }
                    }
                });
                sortAdapter.bindToRecyclerView(recyclerView);
            } else {
                sortAdapter.setNewData(list);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }


    public interface OnSortSelectedListener {

        void onSortSelected(long sortId, String sortName);

        void onSortSelected(long sortId, String sortName, boolean hasId);
    }

    public class SortAdapter extends BaseQuickAdapter<GoodsSortBean, BaseViewHolder> {

        public SortAdapter(@Nullable List<GoodsSortBean> data) {
            super(R.layout.item_menu_sort, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, GoodsSortBean item) {
            TextView textView = (TextView) helper.getView(R.id.text);
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
            View imageView = helper.getView(R.id.image);
            imageView.setVisibility(item.isSelected() ? VISIBLE : GONE);
            // Only the last row hides its divider; the others show it again when they are rebound.
            if (helper.getLayoutPosition() == getData().size() - 1) {
                helper.getView(R.id.divider).setVisibility(GONE);
            } else {
                helper.getView(R.id.divider).setVisibility(VISIBLE);
            }
        }
    }
}
