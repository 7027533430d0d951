/*
 * Keeps cursor paging state between calls. update copies the cursor out of each answer. nextPage
 * writes that cursor into the request's page and remembers the one sent before, and prePage puts
 * the remembered cursor back. Only one step back is held. The request's page is created on demand,
 * so callers need not set it.
 */
package com.r2.diablo.arch.component.maso.core.base.model.page.cursor;

import com.r2.diablo.arch.component.maso.core.base.model.NGPagination;
import com.r2.diablo.arch.component.maso.core.base.model.NGRequest;
import com.r2.diablo.arch.component.maso.core.base.model.NGResponse;
import com.r2.diablo.arch.component.maso.core.base.model.page.IPageInfo;
import com.r2.diablo.arch.component.maso.core.base.model.page.index.IndexPageResponse;
import com.r2.diablo.arch.component.maso.core.retrofit.Response;

/** Cursor paging: each answer's page gives the cursor of the next one; empty means the end. */
public class CursorPageInfo implements IPageInfo {
    public String cursor;
    public String previous;

    /**
     * Creates and attaches an empty page when the request has none, so the callers below never see
     * null.
     */
    private static NGPagination page(NGRequest request) {
        if (request.page == null) {
            request.page = new NGPagination();
        }
        return request.page;
    }

    @Override
    public void init(NGRequest request) {
        cursor = page(request).cursor;
    }

    @Override
    public void nextPage(NGRequest request) {
        // previous is read before the cursor is overwritten, so prePage can resend the cursor of
        // the page just before this one.
        previous = page(request).cursor;
        page(request).cursor = cursor;
    }

    @Override
    public void prePage(NGRequest request) {
        page(request).cursor = previous;
    }

    @Override
    public void refresh(NGRequest request) {
        // All three are cleared, so the next request asks for the first page and hasNext stays
        // false until an answer arrives.
        previous = null;
        cursor = null;
        page(request).cursor = null;
    }

    @Override
    public void update(Response response) {
        Object body = response == null ? null : response.body();
        // Answers whose data is not an IndexPageResponse leave the cursor as it was. A page
        // without a cursor sets it to null, which ends the list.
        if (body instanceof NGResponse && ((NGResponse) body).data instanceof IndexPageResponse) {
            NGPagination page = ((IndexPageResponse) ((NGResponse) body).data).page;
            cursor = page == null ? null : page.cursor;
        }
    }

    @Override
    public boolean hasNext() {
        // An empty string counts as no cursor, the same as null.
        return cursor != null && !cursor.isEmpty();
    }
}
