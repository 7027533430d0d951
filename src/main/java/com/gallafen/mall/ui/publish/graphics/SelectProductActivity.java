/*
 * Lets the user pick products, up to a limit, from two or three tab pages and returns the picks to
 * the caller. A caller starts it for a result through either launch method, passing the limit and
 * any preselected products. onCreate reads these extras and sets up the tab header and the count
 * button. It then asks the server whether the link page is allowed and builds the pages only
 * inside that callback. Pages report checked items through onProductsSelected, which stores one
 * list per source and refreshes the count. Switching pages gives each page the room left after the
 * other sources, and the confirm button merges all lists into the result.
 */
package com.gallafen.mall.ui.publish.graphics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.commonlibrary.utils.TextViewUtils;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.entity.publish.CheckBean;
import com.gallafen.mall.entity.publish.ProductBean;
import com.gallafen.mall.network.MtopCallback;
import com.gallafen.mall.network.community.api.CommunityApi;
import com.gallafen.mall.mtop.pojo.community.MtopJymAppserverCommunityCommentWhitelistCheckResponse;
import com.gallafen.mall.ui.publish.graphics.adapter.RecommendProductAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SelectProductActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts the picker for a result with the fixed request code 237. The preselected list is put
     * only when it is non-empty, so the picker reads null for both a null and an empty list.
     */
    public static void launch(Activity activity, int maxSelectCount, ArrayList<ProductBean> defaultSelectProducts) {
        Intent intent = new Intent(activity, SelectProductActivity.class);
        intent.putExtra("key_max_select_count", maxSelectCount);
        if (defaultSelectProducts != null && defaultSelectProducts.size() > 0) {
            intent.putParcelableArrayListExtra("key_default_select_product", defaultSelectProducts);
        }
        activity.startActivityForResult(intent, 237);
    }

    /**
     * Same as launch, but the caller chooses the request code that comes back in its
     * onActivityResult.
     */
    public static void launchWithRequestCode(Activity activity, int maxSelectCount, ArrayList<ProductBean> defaultSelectProducts, int requestCode) {
        Intent intent = new Intent(activity, SelectProductActivity.class);
        intent.putExtra("key_max_select_count", maxSelectCount);
        if (defaultSelectProducts != null && defaultSelectProducts.size() > 0) {
            intent.putParcelableArrayListExtra("key_default_select_product", defaultSelectProducts);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Takes the selected count and then the limit, so 2 picked out of 5 shows as "(2/5)".
     */
    private static final String SELECTED = "选好了(%1$s/%2$s)";
    /**
     * Both product pages are created in setupPages, so they stay null until the whitelist reply
     * arrives, and onPageChanged relies on them being set.
     */
    private ProductCheckFragment publishFragment;
    private ProductCheckFragment collectFragment;
    /**
     * Created only when the whitelist result is true; otherwise it stays null and the link tab
     * stays hidden, so page 2 never exists.
     */
    private AddLinkFragment addLinkFragment;

    /**
     * 交易发布页
     */
    private List<CheckBean> myPublishList;
    /**
     * 收藏的宝贝
     */
    private List<CheckBean> myCollectList;
    /**
     * 链接添加
     */
    private List<CheckBean> checkedList = new ArrayList<>();

    private TextView tvSelected;
    private FrameLayout layoutSelect;

    private View loadingView;
    private FrameLayout layoutMyPublish;
    private FrameLayout layoutMyCollect;
    private FrameLayout layoutAddLink;
    private TextView tvPublish;
    private View publishLine;
    private TextView tvCollect;
    private View collectLine;
    private TextView tvAddLink;
    private View addLinkLine;

    private ViewPager viewPager;
    private RecommendProductAdapter recommendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_recommend_product);

        // The limit starts at 5 and is replaced by the extra before initViews, so the first
        // label is formatted with the requested limit.
        maxSelectCount = 5;

        // Must run before initViews and setupPages, because both read maxSelectCount (the label
        // text and the fragment arguments).
        readIntentExtras();

        initTitle();
        initViews();

        // The ViewPager has no adapter until this reply comes back; until then only the loading
        // view and the tab header are shown.
        requestWhitelistCheck();
    }

    private void requestWhitelistCheck() {
        // Any failure, or a reply with no data, builds the pages without the link page; only a
        // data result of true adds it.
        CommunityApi.checkCommentWhitelist(new MtopCallback() {
            @Override
            public void onFail(int page, MtopResponse mtopResponse, Object errorInfo, int retType) {
                super.onFail(page, mtopResponse, errorInfo, retType);
                setupPages(false);
            }

            @Override
            public void onSuccess(int page, MtopResponse response, BaseOutDo baseOutDo, Object retData) {
                MtopJymAppserverCommunityCommentWhitelistCheckResponse r = (MtopJymAppserverCommunityCommentWhitelistCheckResponse) baseOutDo;
                if (r.getData() != null) {
                    setupPages(r.getData().result);
                } else {
                    setupPages(false);
                }
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 5 when the extra is missing. defaultSelectProducts stays null when no
            // list was passed.
            maxSelectCount = intent.getIntExtra("key_max_select_count", 5);
            defaultSelectProducts = intent.getParcelableArrayListExtra("key_default_select_product");
        }
    }

    private void initTitle() {
        showActionBar("推荐商品", true);
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_view);
        tvPublish = findViewById(R.id.tv_publish);
        publishLine = findViewById(R.id.publish_line);
        layoutMyPublish = findViewById(R.id.layout_my_publish);
        layoutMyPublish.setOnClickListener(this);
        tvCollect = findViewById(R.id.tv_collect);
        collectLine = findViewById(R.id.collect_line);
        layoutMyCollect = findViewById(R.id.layout_my_collect);
        layoutMyCollect.setOnClickListener(this);
        tvAddLink = findViewById(R.id.tv_add_link);
        addLinkLine = findViewById(R.id.add_link_line);
        layoutAddLink = findViewById(R.id.layout_add_link);
        layoutAddLink.setOnClickListener(this);

        viewPager = findViewById(R.id.view_pager);

        tvSelected = findViewById(R.id.tv_selected);
        layoutSelect = findViewById(R.id.layout_select);
        layoutSelect.setOnClickListener(this);

        // Starts at "(0/limit)" before any page has reported a selection.
        tvSelected.setText(String.format(SELECTED, 0, maxSelectCount));

        TextViewUtils.setTextRegular(tvPublish);
    }

    /**
     * Uses the "_normal" background when nothing is selected and the other gradient background
     * otherwise.
     */
    private void updateSelectedCount(int selectedNum) {
        tvSelected.setText(String.format(SELECTED, selectedNum, maxSelectCount));
        layoutSelect.setBackgroundResource(selectedNum == 0 ? R.drawable.common_btn_gradient_square_normal_bg : R.drawable.common_btn_gradient_square_bg);
    }

    /**
     * Both product pages get the same limit and differ only in the "key" argument, 1 or 2. These
     * are the same numbers that updateCheckedItems uses to tell the publish list from the collect
     * list.
     */
    private void setupPages(boolean addLink) {
        List<Fragment> fragmentList = new ArrayList<>();
        //页面添加数据
        publishFragment = new ProductCheckFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("key", 1);
        bundle1.putInt("key_max_select_count", maxSelectCount);
        publishFragment.setArguments(bundle1);

        collectFragment = new ProductCheckFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("key", 2);
        bundle2.putInt("key_max_select_count", maxSelectCount);
        collectFragment.setArguments(bundle2);
        fragmentList.add(publishFragment);
        fragmentList.add(collectFragment);
        if (addLink) {
            addLinkFragment = new AddLinkFragment();
            List<ProductBean> productList = new ArrayList<>();
            // Defaults with goodsId 0 are moved to the link page, and the rest stay for the other
            // pages. For example, defaults [A(id 7), B(id 0)] leave [A] and hand B to the link
            // page. Removal happens after the loop so the list is not changed while it is being
            // iterated.
            if (defaultSelectProducts != null) {
                for (ProductBean b : defaultSelectProducts) {
                    if (b.getGoodsId() == 0) {
                        productList.add(b);
                    }
                }
                defaultSelectProducts.removeAll(productList);
            }
            if (productList.size() > 0) {
                addLinkFragment.addProducts(productList);
            }
            fragmentList.add(addLinkFragment);
            layoutAddLink.setVisibility(View.VISIBLE);
        }
        recommendAdapter = new RecommendProductAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(recommendAdapter);
        // A limit of 3 keeps every page alive (there are at most three), so each page's checked
        // state survives swiping away from it.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Public read access to the limit, boxed as Integer.
     */
    public Integer getMaxSelectCount() {
        return maxSelectCount;
    }

    /**
     * Counts every onPageChanged call, both from page selection and from onProductListLoaded.
     */
    private int pageSwitchCount;

    /**
     * Restyles the tabs for the chosen page and tells that page how many items it may still add.
     * The room is the limit minus the items checked on the other sources only. For example, with a
     * limit of 5, 2 collected and 1 link item, page 0 gets 3. setupPages must have run first,
     * since the fragments it touches are created there.
     */
    public void onPageChanged(int position) {
        // 切换过两次页面后隐藏加载视图
        pageSwitchCount++;
        // The loading view is hidden on the second call, for example after both product lists have
        // reported their first load.
        if (pageSwitchCount >= 2 && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        if (position == 0) {
            // The selected tab is drawn dark and set regular; the other tabs are grey with bold
            // cleared.
            tvPublish.setTextColor(0xff303133);
            tvCollect.setTextColor(0xff8d9199);
            tvAddLink.setTextColor(0xff8d9199);
            TextViewUtils.setTextRegular(tvPublish);
            TextViewUtils.clearBold(tvCollect);
            TextViewUtils.clearBold(tvAddLink);
            publishLine.setVisibility(View.VISIBLE);
            collectLine.setVisibility(View.GONE);
            addLinkLine.setVisibility(View.GONE);

            //我的交易
            int remaining = maxSelectCount;
            if (myCollectList != null) {
                remaining -= myCollectList.size();
            }
            if (checkedList != null) {
                remaining -= checkedList.size();
            }
            publishFragment.setSelectedCount(remaining);
        } else if (position == 1) {
            tvPublish.setTextColor(0xff8d9199);
            tvCollect.setTextColor(0xff303133);
            tvAddLink.setTextColor(0xff8d9199);
            TextViewUtils.clearBold(tvPublish);
            TextViewUtils.setTextRegular(tvCollect);
            TextViewUtils.clearBold(tvAddLink);
            publishLine.setVisibility(View.GONE);
            collectLine.setVisibility(View.VISIBLE);
            addLinkLine.setVisibility(View.GONE);

            //我收藏的
            int remaining = maxSelectCount;
            if (myPublishList != null) {
                remaining -= myPublishList.size();
            }
            if (checkedList != null) {
                remaining -= checkedList.size();
            }
            collectFragment.setSelectedCount(remaining);
        } else if (position == 2) {
            tvPublish.setTextColor(0xff8d9199);
            tvCollect.setTextColor(0xff8d9199);
            tvAddLink.setTextColor(0xff303133);
            TextViewUtils.clearBold(tvPublish);
            TextViewUtils.clearBold(tvCollect);
            TextViewUtils.setTextRegular(tvAddLink);
            publishLine.setVisibility(View.GONE);
            collectLine.setVisibility(View.GONE);
            addLinkLine.setVisibility(View.VISIBLE);
            int remaining = maxSelectCount;
            if (myPublishList != null) {
                remaining -= myPublishList.size();
            }
            if (myCollectList != null) {
                remaining -= myCollectList.size();
            }
            // Page 2 can only be selected when setupPages added the link fragment, so
            // addLinkFragment is non-null here.
            addLinkFragment.setSelectLimit(remaining);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_my_publish:
                viewPager.setCurrentItem(0);
                break;
            case R.id.layout_my_collect:
                viewPager.setCurrentItem(1);
                break;
            case R.id.layout_add_link:
                viewPager.setCurrentItem(2);
                break;
            // Publish and collect items are appended in their list order and marked checked. Link
            // items are included only if checked and are flagged as default-selected.
            case R.id.layout_select:
                ArrayList<ProductBean> selectList = new ArrayList<>();
                boolean hasItem = false;
                if (myPublishList != null) {
                    for (CheckBean bean : myPublishList) {
                        ProductBean productBean = (ProductBean) bean;
                        productBean.setCheck(true);
                        selectList.add(productBean);
                        hasItem = true;
                    }
                }
                if (myCollectList != null) {
                    for (CheckBean bean : myCollectList) {
                        ProductBean productBean = (ProductBean) bean;
                        productBean.setCheck(true);
                        selectList.add(productBean);
                        hasItem = true;
                    }
                }
                //链接添加的商品倒序插入到列表最前面
                Collections.reverse(checkedList);
                if (checkedList != null) {
                    for (CheckBean bean : checkedList) {
                        if (bean.isCheck()) {
                            ProductBean productBean = (ProductBean) bean;
                            productBean.setDefaultSelect(true);
                            selectList.add(0,productBean);
                            hasItem = true;
                        }
                    }
                }
                // With nothing selected, the tap is ignored and the screen stays open without
                // setting a result.
                if(!hasItem){
                    return;
                }
                Intent i = new Intent();
                // The caller reads the merged list under "product".
                i.putParcelableArrayListExtra("product", selectList);
                setResult(RESULT_OK, i);
                finish();
        }
    }

    /** A product list's checked items changed (the form the lists call it in). */
    public void onProductsSelected(int who, List<CheckBean> checkedItem) {
        updateCheckedItems(who, checkedItem);
    }

    /** A product list's first page came (or failed): counts towards hiding the loading view. */
    public void onProductListLoaded(int position) {
        onPageChanged(position);
    }

    /**
     * For sources 1 and 2, the given list reference is stored as it is. For source 3, only the
     * checked entries are copied into checkedList. Any other value changes no list and only
     * recounts. The total over all three lists drives the label, for example 1 + 2 + 0 shows
     * "(3/5)".
     */
    public void updateCheckedItems(int who, List<CheckBean> checkedItem) {
        if(who == 1) {
            myPublishList = checkedItem;
        } else if(who == 2) {
            myCollectList = checkedItem;
        }else if(who == 3){
            checkedList.clear();
            for(ListIterator<CheckBean> iterator = checkedItem.listIterator(); iterator.hasNext();){
                CheckBean checkBean = iterator.next();
                if(checkBean.isCheck()){
                    checkedList.add(checkBean);
                }
            }
        }
        int totalCount = 0;
        if (myPublishList != null) {
            totalCount += myPublishList.size();
        }
        if (myCollectList != null) {
            totalCount += myCollectList.size();
        }
        if(checkedList != null){
            totalCount += checkedList.size();
        }
        updateSelectedCount(totalCount);
    }

    /**
     * Set from the intent in readIntentExtras; the pages receive it through setupPages.
     */
    private int maxSelectCount;
    /**
     * Holds the preselected products still waiting to be matched; setupPages takes out its goodsId
     * 0 entries.
     */
    private ArrayList<ProductBean> defaultSelectProducts;

    /**
     * Removes a single matching entry using ProductBean equality. It returns true only when one
     * was found, so each default can be claimed once.
     */
    public synchronized boolean removeDefaultProduct(ProductBean productBean) {
        if (defaultSelectProducts != null && defaultSelectProducts.size() > 0) {
            return defaultSelectProducts.remove(productBean);
        }
        return false;
    }
}
