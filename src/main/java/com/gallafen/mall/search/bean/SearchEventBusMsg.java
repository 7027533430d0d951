package com.gallafen.mall.search.bean;

import java.util.List;

/** The EventBus messages the old search manager posts to its presenter. */
public class SearchEventBusMsg {

    /** A page of search results; append adds it to the shown list. */
    public static class ResultSuc {
        public List<ResultItem> resultList;
        public boolean append;
    }

    /** The search failed (network or server). */
    public static class ResultFail {
    }

    /** The games suggested for the typed keyword (an empty list on failure). */
    public static class AssocGameListResult {
        public List<ResultItem> resultList;
        public boolean isSuc;
    }
}
