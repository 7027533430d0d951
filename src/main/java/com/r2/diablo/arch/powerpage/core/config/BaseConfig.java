package com.r2.diablo.arch.powerpage.core.config;

import com.taobao.android.dinamicx.widget.recycler.loadmore.DXAbsOnLoadMoreView;
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader;

/**
 * The app's views for a power page container: its pull-to-refresh header and its load-more footer,
 * per page source. null keeps the container's own.
 */
public class BaseConfig {
    public TBAbsRefreshHeader getRefreshHeaderView(String source) {
        return null;
    }

    public DXAbsOnLoadMoreView getOnLoadMoreView(String source) {
        return null;
    }
}
