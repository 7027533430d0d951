/*
 * A two-column category picker for the goods-list drop-down: the left list holds the rows given to
 * bindData, and the right list shows the children of the selected row. setCallback must come
 * before bindData, because bindData resolves the first selection from the params' category id,
 * writes the parent and child into the shared GoodsListParams and reports them through
 * updateOptionParams. After that, clicks keep the selected flags, the two position fields and the
 * params in step. A row or child that carries a url opens a detail page instead.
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

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseQuickAdapter;
import com.gallafen.library.uikit.recyclerview.adapter.base.BaseViewHolder;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.DetailActivity;
import com.gallafen.mall.common.config.DomainsUtil;
import com.gallafen.mall.common.utils.SPMUtil;
import com.gallafen.mall.legacy.goodslist.bean.GoodsCategoryBean;
import com.gallafen.mall.goodslist.bean.GoodsListParams;
import com.gallafen.mall.legacy.goodslist.view.DropOptionMenu;

import app.perf.lag.GoodsListLogClient;

import java.util.List;

/**
 * @Desc Tab 分类
 */
public class MenuCategoryView extends FrameLayout {
    private RecyclerView mRecyclerViewLeft;
    private RecyclerView mRecyclerViewRight;
    private Category3Adapter mCategory3Adapter;
    private Category4Adapter mCategory4Adapter;
    /**
     * Index of the selected child in mCategory4List. It is -1 after a row switch when no child
     * matches the applied category id, which is why the child click handler bounds-checks it.
     */
    private int mCategory4SelPos;
    /**
     * Index of the selected left row, set by bindData and by row clicks to a position in
     * mCategory3List.
     */
    private int mCategory3SelPos;
    /**
     * The same list bindData passes to the left adapter; the row click handler reads it directly
     * instead of the adapter's data.
     */
    private List<GoodsCategoryBean> mCategory3List;
    private List<GoodsCategoryBean> mCategory4List;
    private OnMenuCategoryViewCallBack mCallBack;
    /**
     * The caller's GoodsListParams object itself; bindData and child clicks both write the chosen
     * parent and child into it.
     */
    private GoodsListParams mOptionParams;
    private DropOptionMenu mDropOptionMenu;

    public MenuCategoryView(@NonNull Context context, GoodsListLogClient logClient) {
        super(context);
        init(logClient);
    }

    /**
     * Runs from the constructor, before bindData, so both lists are still null when the adapters
     * are created; bindData supplies them later through setNewData.
     */
    private void init(GoodsListLogClient logClient) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_menu_category, this);
        mRecyclerViewLeft = findViewById(R.id.recyclerviewLeft);
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewRight = findViewById(R.id.recyclerviewRight);
        mRecyclerViewRight.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategory3Adapter = new Category3Adapter(mCategory3List);
        mCategory3Adapter.bindToRecyclerView(mRecyclerViewLeft);
        mCategory4Adapter = new Category4Adapter(mCategory4List);
        mCategory4Adapter.bindToRecyclerView(mRecyclerViewRight);

        mCategory3Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row with a url acts as a link, not a parent: it closes the menu and opens the
                // page without changing the selection. A url not starting with "http" gets the web
                // https address prepended, and the result goes through SPMUtil.turnSPMUrl with the
                // log client's spm and trace id.
                String url = mCategory3List.get(position).getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    mDropOptionMenu.hideMenu();
                    if (!url.startsWith("http")) {
                        url = DomainsUtil.getHttpsAddr(getContext(), DomainType.WEB) + url;
                    }
                    DetailActivity.startActivity(getContext(), SPMUtil.turnSPMUrl(url, logClient.spm, logClient.traceId, ""));
                    if (null != mCallBack) {
                        mCallBack.onStatCategoryClick(mCategory3List.get(position));
                    }
                    return;
                }
                // Tapping the row that is already selected does nothing, since the right list
                // already shows its children.
                if (mCategory3SelPos == position) {
                    return;
                }
                mCategory3List.get(mCategory3SelPos).setSelected(false);
                mCategory3List.get(position).setSelected(true);
                // Passing the position as payload makes the payload list non-empty, so
                // convertPayloads refreshes only the selection visuals of the two changed rows.
                adapter.notifyItemChanged(position, position);
                adapter.notifyItemChanged(mCategory3SelPos, mCategory3SelPos);
                mCategory3SelPos = position;
                mCategory4List = mCategory3List.get(mCategory3SelPos).getChildren();
                // No child starts selected. A child is marked only if its id equals the category
                // id currently in the params, so going back to the row of the applied filter marks
                // that child again while other rows show none.
                mCategory4SelPos = -1;
                if (ObjectUtils.isNotEmptyList(mCategory4List)) {
                    for (int i = 0; i < mCategory4List.size(); i++) {
                        if (mCategory4List.get(i).getId() == mOptionParams.getCategoryId()) {
                            mCategory4SelPos = i;
                            mCategory4List.get(i).setSelected(true);
                        } else {
                            mCategory4List.get(i).setSelected(false);
                        }
                    }
                }
                // Replaces the right list completely; no search runs until a child is tapped.
                mCategory4Adapter.setNewData(mCategory4List);
            }
        });

        mCategory4Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The children are read from the adapter, which holds the list last passed to
                // setNewData.
                List<GoodsCategoryBean> nList = adapter.getData();
                GoodsCategoryBean childItem = nList.get(position);
                String url = nList.get(position).getUrl();
                if (StringUtils.isNotEmpty(url)) {
                    mDropOptionMenu.hideMenu();
                    if (!url.startsWith("http")) {
                        url = DomainsUtil.getHttpsAddr(getContext(), DomainType.WEB) + url;
                    }
                    DetailActivity.startActivity(getContext(), SPMUtil.turnSPMUrl(url, logClient.spm, logClient.traceId, ""));
                    if (null != mCallBack) {
                        mCallBack.onStatCategoryClick(childItem);
                    }

                    return;
                }
                // Tapping the child that is already selected only closes the menu, without a new
                // search.
                if (mCategory4SelPos == position) {
                    mDropOptionMenu.hideMenu();
                    return;
                }
                // mCategory4SelPos can be -1 after a row switch, so the old child is cleared and
                // redrawn only when it is a valid index.
                if (mCategory4SelPos >=0 && mCategory4SelPos < nList.size()) {
                    nList.get(mCategory4SelPos).setSelected(false);
                }
                nList.get(position).setSelected(true);
                adapter.notifyItemChanged(position, position);
                if (mCategory4SelPos >= 0) {
                    adapter.notifyItemChanged(mCategory4SelPos, mCategory4SelPos);
                }
                mCategory4SelPos = position;
                // The menu is closed and its tabs reset before the category tab is given the
                // picked child's name.
                mDropOptionMenu.hideMenu();
                mDropOptionMenu.resetTabs();
                //更新标题
                mDropOptionMenu.setAccountTabText(nList.get(position).getName(), true);
                // The params are rewritten only when a callback is set. pid takes the parent row's
                // relate id, not its id, and categoryId takes the child's id; the search then runs
                // with those values.
                if (null != mCallBack) {
                    mOptionParams.setPid(mCategory3List.get(mCategory3SelPos).getRelateId());
                    mOptionParams.pIdName = mCategory3List.get(mCategory3SelPos).getName();
                    mOptionParams.setCategoryId(nList.get(position).getId());
                    mOptionParams.cIdName = nList.get(position).getName();
                    mCallBack.searchGoodsList(mOptionParams);
                    mCallBack.onStatCategoryClick(childItem);
                }
            }
        });
    }

    /**
     * A null or empty list returns before any field is assigned, so earlier data stays. The rest
     * runs in a try block: a failure is logged and skips the remaining steps, including the
     * adapter refresh.
     */
    public void bindData(List<GoodsCategoryBean> categoryList, GoodsListParams listParams, DropOptionMenu dropOptionMenu) {
        if (ObjectUtils.isEmptyList(categoryList)) {
            return;
        }
        try {
            mOptionParams = listParams;
            mCategory3List = categoryList;
            mDropOptionMenu = dropOptionMenu;
            // Children are scanned in reverse, so within one row the lowest matching index wins,
            // and a later matching row overrides an earlier one. With no match, the first row and
            // its first child are selected.
            mCategory3SelPos = 0;
            mCategory4SelPos = 0;
            // statItemName, either the row name or the row and child names joined with "-", is
            // filled in only on this path. Example: category id 7 found as child 2 of row 1 gives
            // mCategory3SelPos 1 and mCategory4SelPos 2.
            if (listParams.getCategoryId() > 0) {
                for (int i = 0; i < mCategory3List.size(); i++) {
                    boolean hasSelected = false;
                    String _3Name = mCategory3List.get(i).getName();
                    mCategory3List.get(i).statItemName = _3Name;
                    List<GoodsCategoryBean> cList1 = mCategory3List.get(i).getChildren();
                    if (!ObjectUtils.isEmptyList(cList1)) {
                        for (int j = cList1.size() - 1; j >= 0; j--) {
                            if (cList1.get(j).getId() == mOptionParams.getCategoryId()) {
                                mCategory3SelPos = i;
                                mCategory4SelPos = j;
                                hasSelected = true;
                                cList1.get(j).setSelected(true);
                            } else {
                                cList1.get(j).setSelected(false);
                            }
                            cList1.get(j).statItemName = _3Name + "-" + cList1.get(j).getName();
                        }
                        // Rows without children keep their old selected flag; rows with children
                        // are marked only if one of their children matched.
                        mCategory3List.get(i).setSelected(hasSelected);
                    }
                }
            } else {
                mCategory3SelPos = 0;
                mCategory4SelPos = 0;
            }
            // Marks the chosen row even when nothing matched and row 0 was cleared in the loop.
            mCategory3List.get(mCategory3SelPos).setSelected(true);
            mCategory4List = categoryList.get(mCategory3SelPos).getChildren();
            // If the chosen row has no children, the tab text and params stay as they were and
            // updateOptionParams is not called.
            if (ObjectUtils.isNotEmptyList(mCategory4List) ) {
                dropOptionMenu.setAccountTabText(mCategory4List.get(mCategory4SelPos).getName(), true);
                mCategory4List.get(mCategory4SelPos).setSelected(true);
                mOptionParams.setPid(mCategory3List.get(mCategory3SelPos).getRelateId());
                mOptionParams.pIdName = mCategory3List.get(mCategory3SelPos).getName();
                mOptionParams.setCategoryId(mCategory4List.get(mCategory4SelPos).getId());
                mOptionParams.cIdName = mCategory4List.get(mCategory4SelPos).getName();
                // Unlike the click handlers, this call has no null check on mCallBack, so
                // setCallback has to run first.
                mCallBack.updateOptionParams(mOptionParams);
            }
            mCategory3Adapter.setNewData(mCategory3List);
            mCategory4Adapter.setNewData(mCategory4List);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Clears only the model flags of the current row and child and keeps both positions. The
     * adapters are not notified, so items on screen keep their look until they are next bound.
     */
    public void resetData() {
        try {
            if (null != mCategory3List && mCategory3SelPos >= 0 && mCategory3SelPos < mCategory3List.size()) {
                mCategory3List.get(mCategory3SelPos).setSelected(false);
            }
            if (null != mCategory4List && mCategory4SelPos >= 0 && mCategory4SelPos < mCategory4List.size()) {
                mCategory4List.get(mCategory4SelPos).setSelected(false);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Binds left rows: the selected row shows its marker bar and selected text state, and a row
     * with a url shows an arrow, which is INVISIBLE otherwise.
     */
    class Category3Adapter extends BaseQuickAdapter<GoodsCategoryBean, BaseViewHolder> {

        public Category3Adapter(@Nullable List<GoodsCategoryBean> data) {
            super(R.layout.item_category3_menu, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsCategoryBean item) {
            TextView textView = ((TextView) helper.itemView.findViewById(R.id.textView));
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
            helper.getView(R.id.parent).setSelected(item.isSelected());
            helper.getView(R.id.view_select).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            helper.getView(R.id.iv_arrow).setVisibility(StringUtils.isNotEmpty(item.getUrl()) ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Any non-empty payload, as sent by the row click handler, updates only the parent's
         * selected state and the marker; the text's selected state is set only by the full
         * convert.
         */
        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, GoodsCategoryBean item, @NonNull List<Object> payloads) {
            if (!ObjectUtils.isEmptyList(payloads)) {
                helper.getView(R.id.parent).setSelected(item.isSelected());
                helper.getView(R.id.view_select).setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            } else {
                convert(helper, item);
            }
        }
    }

    /**
     * Binds right-hand children; when a child has no url its arrow is GONE, so it takes no space.
     */
    class Category4Adapter extends BaseQuickAdapter<GoodsCategoryBean, BaseViewHolder> {

        public Category4Adapter(@Nullable List<GoodsCategoryBean> data) {
            super(R.layout.item_category4_menu, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GoodsCategoryBean item) {
            TextView textView = ((TextView) helper.getView(R.id.textView));
            textView.setText(item.getName());
            textView.setSelected(item.isSelected());
            helper.getView(R.id.iv_arrow).setVisibility(StringUtils.isNotEmpty(item.getUrl()) ? View.VISIBLE : View.GONE);
        }

        /**
         * With a payload, only the text's selected state is updated, which is the only thing a
         * child click changes.
         */
        @Override
        protected void convertPayloads(@NonNull BaseViewHolder helper, GoodsCategoryBean item, @NonNull List<Object> payloads) {
            if (!ObjectUtils.isEmptyList(payloads)) {
                helper.getView(R.id.textView).setSelected(item.isSelected());
            } else {
                convert(helper, item);
            }
        }
    }

    public void setCallback(OnMenuCategoryViewCallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * searchGoodsList runs after a child pick with the updated params, onStatCategoryClick reports
     * each url open and child pick, and updateOptionParams reports the selection that bindData
     * resolved, without a search.
     */
    public interface OnMenuCategoryViewCallBack {
        void searchGoodsList(GoodsListParams listParams);

        void onStatCategoryClick(GoodsCategoryBean item);

        void updateOptionParams(GoodsListParams listParams);
    }
}
