/*
 * Tracks index paging across calls. init takes the start page and size from the request, and
 * update records the page each answer returns. nextPage, prePage and refresh write the page number
 * to ask for into the request's page, creating that page when it is missing.
 */
package com.r2.diablo.arch.component.maso.core.base.model.page.index;

import com.r2.diablo.arch.component.maso.core.base.model.NGPagination;
import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;
import com.r2.diablo.arch.component.maso.core.base.model.NGResponse;
import com.r2.diablo.arch.component.maso.core.base.model.page.IPageInfo;
import com.r2.diablo.arch.component.maso.core.retrofit.Response;

/** Index paging: pages count from 1; the answer's page tells whether another follows. */
public class IndexPageInfo implements IPageInfo {
    public int currPage = 1;
    public int size;
    public NGPagination last;

    private static NGPagination page(NGRequest request) {
        if (request.page == null) {
            request.page = new NGPagination();
        }
        return request.page;
    }

    @Override
    public void init(NGRequest request) {
        NGPagination page = page(request);
        // A page number of 0 or less starts at 1. The chosen page is written back, so the first
        // request carries it.
        currPage = page.currPage > 0 ? page.currPage : 1;
        size = page.size;
        page.currPage = currPage;
    }

    @Override
    public void nextPage(NGRequest request) {
        // The answer's nextPage is used when it is positive; otherwise the next page is currPage
        // plus one. For example, currPage 3 before any answer asks for 4.
        page(request).currPage = last != null && last.nextPage > 0 ? last.nextPage : currPage + 1;
    }

    @Override
    public void prePage(NGRequest request) {
        // Never goes below 1, so from page 1 it asks for page 1 again.
        page(request).currPage = Math.max(1, currPage - 1);
    }

    @Override
    public void refresh(NGRequest request) {
        // currPage itself is left unchanged until the next answer's update sets it.
        last = null;
        page(request).currPage = 1;
    }

    @Override
    public void update(Response response) {
        Object body = response == null ? null : response.body();
        if (body instanceof NGResponse && ((NGResponse) body).data instanceof IndexPageResponse) {
            NGPagination page = ((IndexPageResponse) ((NGResponse) body).data).page;
            // Answers without a page leave last and currPage as they were.
            if (page != null) {
                last = page;
                currPage = page.currPage;
            }
        }
    }

    @Override
    public boolean hasNext() {
        // Another page follows if the server points past the current page or the current page is
        // below the total. For example, currPage 2, nextPage 0 and totalPage 5 give true. It is
        // false before any answer.
        return last != null && (last.nextPage > last.currPage || last.currPage < last.totalPage);
    }
}
