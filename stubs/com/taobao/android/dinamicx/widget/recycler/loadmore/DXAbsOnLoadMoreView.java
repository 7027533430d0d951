/* Stand-in for the DinamicX template rendering SDK (the maker's, not served; no renderer is rebuilt): the footer
 * shown while a list loads more; a(state, conf) shows a load-more state (name kept as the code overrides it). */
package com.taobao.android.dinamicx.widget.recycler.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

public abstract class DXAbsOnLoadMoreView extends FrameLayout {
    public DXAbsOnLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void a(int state, JSONObject conf);
}
