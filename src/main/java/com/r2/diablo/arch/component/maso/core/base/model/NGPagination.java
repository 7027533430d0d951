package com.r2.diablo.arch.component.maso.core.base.model;

/** Index paging: the page asked for (currPage, size) and, in answers, where the list stands. */
public class NGPagination {
    public int currPage;
    public int pageCount;
    public int nextPage;
    public int size;
    public int total;
    public int totalPage;
    /** Cursor paging: the cursor to continue from. */
    public String cursor;
}
