/*
 * Pairs one page of Parcelable items with the PageInfo that describes it. The constructor and
 * setters store the given references as they are, and either one may be null.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

import android.os.Parcelable;

import java.util.ArrayList;

public class PageResult<T extends Parcelable> {

    public PageInfo mPageInfo;

    public ArrayList<T> mResultList;

    public PageResult(ArrayList<T> list, PageInfo pageInfo) {
        this.mResultList = list;
        this.mPageInfo = pageInfo;
    }

    public PageInfo getPageInfo() {
        return mPageInfo;
    }

    public ArrayList<T> getResultList() {
        return mResultList;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.mPageInfo = pageInfo;
    }

    public void setResultList(ArrayList<T> resultList) {
        this.mResultList = resultList;
    }

}
