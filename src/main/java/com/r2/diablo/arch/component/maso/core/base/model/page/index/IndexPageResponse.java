package com.r2.diablo.arch.component.maso.core.base.model.page.index;

import com.r2.diablo.arch.component.maso.core.base.model.NGPagination;

/** The data of an index-paged answer carries its page. */
public class IndexPageResponse {
    public NGPagination page;
}
