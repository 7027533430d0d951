/* Stand-in for the maker's ability kit (not served): renders a pop-up's content (a web page, a DX view...). */
package com.taobao.android.abilitykit.ability.pop.render;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.ability.pop.model.RenderParams;

public interface PopRender<PARAMS extends RenderParams, CONTEXT extends AbilityContext> {
    void render(CONTEXT context, PARAMS params, View sourceView, RenderCallback callback);

    /** Whether the content can still scroll by distance (so a drag goes to the content, not the pop-up). */
    boolean canScroll(View view, int distance);

    void onSizeChanged(int width, int height);

    void onDestroy(View contentView);

    default void onWillClose(JSONObject data) {
    }

    /** A pop-up event (tapToDismiss, panToDismiss) with the pop-up's id. */
    default void onEvent(JSONObject data) {
    }
}
