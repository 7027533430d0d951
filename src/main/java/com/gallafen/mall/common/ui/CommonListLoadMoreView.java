/*
 * Supplies the list footer shown while paging: it binds the base LoadMoreView to one layout and
 * names the child views for the loading, failed and ended states, passing the source page to the
 * base constructor.
 */
package com.gallafen.mall.common.ui;

import com.gallafen.library.uikit.recyclerview.adapter.base.loadmore.LoadMoreView;
import com.gallafen.mall.R;

/**
 * 自定义加载框实现
 * */
public class CommonListLoadMoreView extends LoadMoreView {
    public CommonListLoadMoreView(String sourcePage) {
        super(sourcePage);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_list_load_more_view;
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
