/*
 * Fastjson JSONArray that keeps a reference to the AbsContainerBaseLayout it was built for and
 * starts empty.
 */
package com.taobao.android.dinamicx.widget;

import com.alibaba.fastjson.JSONArray;

import com.taobao.android.dinamicx.widget.AbsContainerBaseLayout;

public class DXAbsContainerBaseLayoutArray extends JSONArray {
    public final AbsContainerBaseLayout outer;

    public DXAbsContainerBaseLayoutArray(AbsContainerBaseLayout layout) {
        this.outer = layout;
    }
}
