/* Stand-in for the maker's ability kit (not served): the context an ability or pop-up render runs in. */
package com.taobao.android.abilitykit;

import android.content.Context;

public class AbilityContext {
    private Context context;

    public AbilityContext() {
    }

    public AbilityContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
