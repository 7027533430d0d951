/*
 * Shows filter options in a RecyclerView and keeps the chosen filters as a string map of query
 * parameters. bindData hands the option beans to the adapter and stores the given params in the
 * static queryMap, which every instance shares. The confirm button passes that same map to the
 * callback, and the reset button clears it along with every selection. The price-range entry, key
 * "10000", is kept when price changes are disabled. onCreateView must run before bindData, doReset
 * or refreshData, because those use mRecyclerView and mOptionAdapter.
 */
package com.gallafen.mall.legacy.goodslist.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.mall.legacy.goodslist.adapter.OptionAdapter;
import com.gallafen.mall.legacy.goodslist.bean.GoodsOptionBean;

import com.gallafen.mall.res.Layouts;
import com.gallafen.mall.res.ViewIds;
import app.perf.lag.GoodsListLogClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsOptionFragment extends Fragment implements View.OnClickListener {
    /**
     * Optional listener; every call site checks it for null.
     */
    public FilterCallback mCallBack;
    public OptionAdapter mOptionAdapter;
    public RecyclerView mRecyclerView;
    public List<GoodsOptionBean> mOptionList;
    /**
     * Static, so it is shared by all instances and outlives any one fragment; it holds the very
     * map passed to bindData, so edits here also change the caller's map.
     */
    public static Map<String, String> queryMap;
    public GoodsListLogClient goodsLogClient;

    // 是否禁用价格区间修改
    public boolean disablePriceChange = false;

    /**
     * Only when price changes are disabled, this marks the first option with id "10000" as not
     * enabled and stops searching; it never sets enable back to true.
     */
    private void checkPriceRange(List<GoodsOptionBean> optionBeans) {
        if (!disablePriceChange) {
            return;
        }
        if (optionBeans != null && !optionBeans.isEmpty()) {
            for (GoodsOptionBean option : optionBeans) {
                if (option.getId().equals("10000")) {
                    option.enable = false;
                    break;
                }
            }
        }
    }

    public void bindData(List<GoodsOptionBean> optionList, Map<String, String> params) {
        // The cache grows only when a list was already bound and the new one has more than 15
        // entries; for example, a second bind with 20 options sets the cache to 21, while a first
        // bind keeps the 15 set in onCreateView.
        if (ObjectUtils.isNotEmptyList(mOptionList)) {
            if (optionList.size() > 15) {
                mRecyclerView.setItemViewCacheSize(optionList.size() + 1);
            }
        }
        checkPriceRange(optionList);
        // A null params argument is replaced by an empty map, so later reads and resets always
        // have a map to work on.
        queryMap = params == null ? new HashMap<>() : params;
        this.mOptionList = optionList;
        mRecyclerView.scrollToPosition(0);
        mOptionAdapter.setNewData(optionList);
    }


    /**
     * 传入值大于0时禁用价格区间修改
     */
    public void disablePriceChange(int disable) {
        // Any positive value disables price changes; zero or a negative value enables them.
        this.disablePriceChange = disable <= 0 ? false : true;
    }

    public void setCallback(FilterCallback callBack) {
        this.mCallBack = callBack;
    }

    public void setStat(GoodsListLogClient goodsLog){
        this.goodsLogClient = goodsLog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // onFilterChanged fires before onConfirm, which receives the shared query map.
        if (id == ViewIds.tv_ok) {
            if (mCallBack != null) {
                mCallBack.onFilterChanged();
                mCallBack.onConfirm(getQueryMap());
            }
        } else if (id == ViewIds.tv_reset) {
            doReset();
            if (mCallBack != null) {
                mCallBack.onReset();
            }
            if (goodsLogClient != null){
                goodsLogClient.reportEvent("goods_list_filter_p4_reset_click");
            }
        }
    }

    /**
     * 重置查询条件
     */
    private void doReset() {
        // The price value is saved before the map is cleared, so it can be put back afterwards.
        String price = "";
        if (disablePriceChange && queryMap.containsKey("10000")) {
            price = queryMap.get("10000");
        }

        if (ObjectUtils.isNotEmptyMap(queryMap)) {
            queryMap.clear();
        }

        // isEmpty covers both a missing price key and a stored empty or null value, so no blank
        // price entry is put back.
        if (!TextUtils.isEmpty(price)) {
            queryMap.put("10000", price);
        }

        // The toast is shown even when no options are bound, before the early return.
        ToastUtil.showToast(getContext(), "重置筛选条件成功");
        if (ObjectUtils.isEmptyList(mOptionList)) {
            return;
        }
        // Selection is cleared on each top-level option and on its nested condition options, so no
        // checked state survives the reset.
        for (GoodsOptionBean bean : mOptionList) {
            bean.setSelected(false);
            if (ObjectUtils.isNotEmptyList(bean.getConditionOptionList())) {
                for (GoodsOptionBean option : bean.getConditionOptionList()) {
                    option.setSelected(false);
                }
            }
        }
        mRecyclerView.scrollToPosition(0);
        mOptionAdapter.setNewData(mOptionList);

        if (mCallBack != null) {
            mCallBack.onFilterChanged();
        }
    }

    /**
     * Creates the map on first use, so callers never receive null.
     */
    public static Map<String, String> getQueryMap() {
        if (queryMap == null) {
            queryMap = new HashMap<>();
        }
        return queryMap;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(Layouts.fragment_option_menu, container, false);
        // Top padding equal to the status bar height keeps the menu content below the status bar.
        root.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);
        // The root's id matches neither button, so onClick ignores it, but it still takes clicks
        // that would otherwise reach views behind it.
        root.setOnClickListener(this);
        root.findViewById(ViewIds.tv_ok).setOnClickListener(this);
        root.findViewById(ViewIds.tv_reset).setOnClickListener(this);
        mRecyclerView = root.findViewById(ViewIds.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemViewCacheSize(15);
        // Starts with no data; bindData supplies the list.
        mOptionAdapter = new OptionAdapter(null);
        mRecyclerView.setAdapter(mOptionAdapter);
        return root;
    }

    public void refreshData() {
        // Redraws every item after beans were changed in place, without replacing the list.
        mOptionAdapter.notifyDataSetChanged();
    }

    /**
     * Receives filter changes, resets and the final query map when the user confirms.
     */
    public interface FilterCallback {
        void onFilterChanged();

        void onReset();

        void onConfirm(Map<String, String> queryMap);
    }

}
