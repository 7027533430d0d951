/*
 * Fastjson JSONArray tied to an ItemContext; it is created holding the single string "changeTo".
 */
package com.taobao.android.dinamicx.widget;

import com.alibaba.fastjson.JSONArray;

import com.taobao.android.dinamicx.widget.ItemContext;

public class DXViewPagerChangeToArray extends JSONArray {
    public final ItemContext outer;

    public DXViewPagerChangeToArray(ItemContext itemContext) {
        this.outer = itemContext;
        add("changeTo");
    }
}
