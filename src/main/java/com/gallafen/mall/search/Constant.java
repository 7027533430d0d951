package com.gallafen.mall.search;

/** Keys of the old search: SB joins the parts of a cache key, DATA names the answer's data field. */
class Constant {
    static final String SB = "_";
    static final String DATA = "data";
}
