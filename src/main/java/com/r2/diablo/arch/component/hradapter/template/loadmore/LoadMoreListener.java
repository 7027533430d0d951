package com.r2.diablo.arch.component.hradapter.template.loadmore;

/** Asked for the next page when the load-more footer comes into view. */
public interface LoadMoreListener {
    void onLoadMore();
}
