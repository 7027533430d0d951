package com.r2.diablo.arch.component.maso.core.base.model.page;

import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;
import com.r2.diablo.arch.component.maso.core.retrofit.Response;

/** Where a paged call stands: it moves the request's page and learns from each answer. */
public interface IPageInfo {
    void init(NGRequest request);

    void nextPage(NGRequest request);

    void prePage(NGRequest request);

    void refresh(NGRequest request);

    void update(Response response);

    boolean hasNext();
}
