/* Stand-in for the maker's ability kit (not served): the view a pop-up is shown in. */
package com.taobao.android.abilitykit.ability.pop.render;

import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.ability.pop.model.RenderParams;

public interface PopRenderContainer<PARAMS extends RenderParams, CONTEXT extends AbilityContext> {
    interface OnDismissListener {
        void onDismiss();
    }

    ViewGroup createView(CONTEXT context, PARAMS params, View sourceView, OnDismissListener callback, PopRender<PARAMS, CONTEXT> render);

    void updateHeightRatio(float velocity, float scale);

    void dismiss();
}
