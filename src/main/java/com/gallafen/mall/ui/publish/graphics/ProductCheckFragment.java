/*
 * Shows a paginated, checkable list of the user's products, fetched 15 per page from the published
 * list when sourceType is 1 and from favorites otherwise. onActivityCreated reads the arguments,
 * builds the views and adapter, then requests page 1; the adapter's load-more hook requests
 * pageIndex, which advances only after a non-empty page arrives. Each response goes through a
 * ProductListCallback bound to its page number, which pre-checks products the host activity
 * reports as defaults and forwards the adapter's checked items to SelectProductActivity after
 * every load and every check click. First-page failures or empty results switch to the empty view.
 */
package com.gallafen.mall.ui.publish.graphics;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.commonlibrary.utils.ToastUtil;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.network.community.api.CommunityApi;
import com.gallafen.mall.request.RequestCallback;
import com.gallafen.mall.ui.publish.graphics.adapter.CommonCheckAdapter;

import java.util.Collection;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 选择商品的列表页
 */
public class ProductCheckFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private View emptyView;
    private CommonCheckAdapter adapter;
    /**
     * Default cap on checked items, replaced from the arguments in onActivityCreated and handed to
     * the adapter when setupList builds it.
     */
    private int maxSelectCount = 5;
    /**
     * Next page to request; starts at 1 and is bumped only on a non-empty page, so a failed page
     * is requested again on the next load-more.
     */
    private int pageIndex = 1;
    private LinearLayoutManager layoutManager;
    private int sourceType;

    private void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }
    private void notifySelectionChanged() {
        if (getActivity() != null) {
            ((SelectProductActivity) getActivity())
                    .onProductsSelected(sourceType, adapter.getCheckedItems());
        }
    }

    /**
     * Runs after every outcome of page 1, passing 0 to the activity.
     */
    private void resetSelectState() {
        if (getActivity() != null) {
            ((SelectProductActivity) getActivity())
                    .onProductListLoaded(0);
        }
    }

    private void onPageLoaded(int page) {
        if (page > 1) {
            adapter.q();
        }
    }

    /**
     * Remembers which page it was created for, so page-1 outcomes can swap in the empty view while
     * later pages go only through onPageLoaded.
     */
    private class ProductListCallback extends RequestCallback {
        private int page;
        public ProductListCallback(int page) {
            this.page = page;
            setShowErrorToast(true);
        }
        @Override
        public void onError(int source, MtopResponse response, Object errorResult) {
            super.onError(source, response, errorResult);
            if (page == 1) {
                showEmptyView();
                resetSelectState();
            }
            onPageLoaded(page);
        }

        @Override
        public void onSuccess(int source, MtopResponse response, BaseOutDo outDo, Object errorResult) {
            DataWrapper wrapper = (DataWrapper) outDo;
            // A missing payload or a null list is reported with a toast and does not show the
            // empty view, even on page 1.
            if (wrapper.getData() == null) {
                onPageLoaded(page);
                ToastUtil.showToast(JymApplication.getAppContext(), "请求数据出错，请重试~ ");
                return;
            }
            ProductListData data = (ProductListData) wrapper.getData();
            List<ProductBean> products = data.result;
            if (products == null) {
                onPageLoaded(page);
                ToastUtil.showToast(JymApplication.getAppContext(), "请求数据出错，请重试~ ");
                return;
            }
            if (products.size() > 0) {
                pageIndex ++;
                int defaultSelectCount = 0;
                // A product is pre-checked when the activity's removeDefaultProduct returns true
                // and room remains: with a cap of 5 and 3 already checked, four such products give
                // checks to the first two only, since 3+0 and 3+1 are below 5 but 3+2 is not.
                for (ProductBean product : data.result) {
                    if (getActivity() != null) {
                        if (((SelectProductActivity) getActivity()).removeDefaultProduct(product)) {
                            if (adapter.getCheckedCount() + defaultSelectCount < adapter.getMaxCount()) {
                                product.setCheck(true);
                                defaultSelectCount ++;
                            }
                        }
                    }
                }
                adapter.a((Collection) data.result);
                notifySelectionChanged();
                adapter.o();
                if (page == 1) {
                    // Compares against the page size of 15 that loadProducts requests.
                    if (data.result.size() < 15) {
                        adapter.b(false);
                    }
                    resetSelectState();
                }
            } else {
                if (page == 1) {
                    adapter.b(false);
                    showEmptyView();
                    resetSelectState();
                } else {
                    adapter.p();
                }
            }
        }

        @Override
        public void onSystemError(int source, MtopResponse response, Object errorResult) {
            super.onSystemError(source, response, errorResult);
            if (page == 1) {
                showEmptyView();
                resetSelectState();
            }
            onPageLoaded(page);
        }
    }

    /**
     * Must run after initViews, which finds recyclerView, and after the arguments are read, since
     * the adapter takes maxSelectCount when it is constructed.
     */
    private void setupList() {
        adapter = new CommonCheckAdapter(maxSelectCount);
        adapter.b(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnCheckClickListener(new BaseQuickAdapter.g() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                notifySelectionChanged();
            }
        });

        adapter.a(new BaseQuickAdapter.i() {
            @Override
            public void a() {
                loadNextPage();
            }
        }, recyclerView);
    }

    private void loadNextPage() {
        loadProducts(pageIndex);
    }

    private void loadFirstPage() {
        loadProducts(1);
    }


    private void loadProducts(int page) {
        // sourceType为1时加载已发布的商品，否则加载收藏的商品
        if (sourceType == 1) {
            CommunityApi.getPublishedProducts(page, 15, new ProductListCallback(page));
        } else {
            CommunityApi.getFavoriteProducts(page, 15, new ProductListCallback(page));
        }
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyView = rootView.findViewById(R.id.empty_view);
        TextView tvNoData = (TextView) rootView.findViewById(R.id.tv_no_data);
        tvNoData.setText(sourceType == 1 ? "暂无发布的商品" : "暂无收藏的商品");

    }
    /**
     * Bundle.getInt returns 0 for a missing key, so arguments without key_max_select_count set the
     * cap to 0 rather than keeping 5.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sourceType = args.getInt("key");
            maxSelectCount = args.getInt("key_max_select_count");
        }
        initViews();
        setupList();
        loadFirstPage();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_product, container,false);
        return rootView;
    }

    /**
     * onSuccess casts each response to DataWrapper and its payload to ProductListData, so both
     * product APIs must return objects of these types.
     */
    public interface DataWrapper {
        IMTOPDataObject getData();
    }
    public static abstract class ProductListData {
        public List<ProductBean> result;
    }

    /**
     * Changes the adapter's cap once setupList has built it; calls before that are ignored.
     */
    public void setSelectedCount(int count) {
        if (adapter != null) {
            adapter.setMaxCount(count);
        }
    }
}
