/*
 * Fastjson JSONArray tied to an OverlayWidgetNode; it is created holding the single string
 * "dismiss".
 */
package com.taobao.android.dinamicx.widget;

import com.alibaba.fastjson.JSONArray;

import com.taobao.android.dinamicx.widget.OverlayWidgetNode;

public class DXOverlayWidgetNodeDismissArray extends JSONArray {
    public final OverlayWidgetNode outer;

    public DXOverlayWidgetNodeDismissArray(OverlayWidgetNode widgetNode) {
        this.outer = widgetNode;
        add("dismiss");
    }
}
