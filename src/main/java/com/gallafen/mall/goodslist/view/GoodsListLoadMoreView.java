/*
 * Supplies the goods-list load-more footer: the base LoadMoreView receives one layout resource and
 * the ids of the loading, load-failed and load-ended views inside it.
 */
package com.gallafen.mall.goodslist.view;

import com.gallafen.library.uikit.recyclerview.adapter.base.loadmore.LoadMoreView;
import com.gallafen.mall.R;

public class GoodsListLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_goods_list_lode_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.tv_load_end;
    }
}
