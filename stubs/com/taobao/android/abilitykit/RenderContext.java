/* Stand-in for the maker's ability kit (not served): the context a pop-up's content is rendered in. */
package com.taobao.android.abilitykit;

import android.content.Context;

public class RenderContext extends AbilityContext {
    public RenderContext(Context context) {
        super(context);
    }
}
