package com.gallafen.mall.ui.homepage.bean;

/** Posted when the home list leaves its bottom: the feeds page with this id goes back to its top. */
public class FeedsViewScrollToTopMsg {
    private final long pageId;

    public FeedsViewScrollToTopMsg(long pageId) {
        this.pageId = pageId;
    }

    public long getPageId() {
        return pageId;
    }
}
