/* Stand-in for the maker's ability kit (not served): told when a pop-up's content view is ready or failed (a
 * failure may bring a view to show instead). */
package com.taobao.android.abilitykit.ability.pop.render;

import android.view.View;

import com.taobao.android.abilitykit.AbilityError;

public interface RenderCallback {
    void onRenderSuccess(View view);

    void onRenderFailed(AbilityError error, View view);
}
