/*
 * Base for paged loaders that each own one PageIndexPaging. Both constructors create it, and
 * getPageIndexPaging recreates a blank one if the field was cleared, so subclasses never receive
 * null.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model.paging;

import androidx.annotation.NonNull;

public abstract class PageDataLoader<T, E> implements IPagingCallBack<T, E> {

    public PageIndexPaging mPage;

    public PageIndexPaging getPageIndexPaging() {
        if (mPage == null) {
            mPage = new PageIndexPaging();
        }
        return mPage;
    }

    public PageDataLoader(@NonNull TaskParams mTaskParams) {
        mPage = new PageIndexPaging(mTaskParams);
    }

    public PageDataLoader() {
        mPage = new PageIndexPaging();
    }

}
