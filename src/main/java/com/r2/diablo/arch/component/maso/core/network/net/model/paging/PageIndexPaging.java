/*
 * Keeps page-number paging state for one request. setPageInfo stores the latest server PageInfo
 * and flags whether it moved forward; nextPageIndex and hasNext read from that info, and resetPage
 * starts over. setupTaskPageParams writes a page and size into the wrapped TaskParams, so it needs
 * the TaskParams constructor.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

import androidx.annotation.NonNull;

public class PageIndexPaging implements IPaging<Integer> {

    public static final int FETCH_PAGE_SIZE = 10;
    /*****
     * just default
     */
    public TaskParams mTaskParams;

    /**
     * 本地页码设置区分刷新和加载更页
     */
    public boolean mIsLoadMorePage;

    public PageInfo mPageInfo = new PageInfo();

    /**
     * 默认无分页业务
     */
    public PageIndexPaging() {
    }

    public PageIndexPaging(@NonNull TaskParams mTaskParams) {
        this.mTaskParams = mTaskParams;
    }



    @Override
    public Integer firstPageIndex() {
        return 1;
    }

    public int getPageIndex(){
        if (mPageInfo != null)
            return mPageInfo.currPage;
        else {
            return -1;
        }
    }

    @Override
    public Integer nextPageIndex() {
        int index = 1;
        if (mPageInfo == null) {
            return index;
        }
        // A nextPage of 0, the default for an unset int, falls back to page 1.
        index = mPageInfo.nextPage != 0 ? mPageInfo.nextPage : index;
        return index;
    }

    public TaskParams setupTaskPageParams(int page, int size) {
        return mTaskParams.appendParamsPage(TaskParams.identity().apply(page, size));
    }

    /**
     * 是否加载更多页
     */
    public boolean isLoadMorePage() {
        return mIsLoadMorePage;
    }

    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    /**
     * 重置分页信息
     */
    public PageInfo resetPage() {
        mPageInfo = new PageInfo();
        return mPageInfo;
    }

    /**
     * 设置分页信息
     */
    public void setPageInfo(PageInfo currPageInfo) {
        // Load-more is true only when the new page is above 1 and above the stored current page.
        // For example, with stored 2, a new page of 3 gives true, while a new page of 1 or 2 gives
        // false.
        mIsLoadMorePage = !(currPageInfo == null || mPageInfo == null || currPageInfo.currPage <= 1 || currPageInfo.currPage <= mPageInfo.currPage);
        this.mPageInfo = currPageInfo;
    }

    public boolean isFirstPage() {
        return mPageInfo != null && mPageInfo.currPage == 1;
    }

    /**
     * 是否有下一页
     */
    public boolean hasNext() {
        return PageInfo.hasNext(mPageInfo);
    }

}
