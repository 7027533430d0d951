/* Stand-in for the maker's ability kit (not served): the context one ability call runs in. */
package com.taobao.android.abilitykit;

import android.content.Context;

public class AbilityRuntimeContext extends AbilityContext {
    private final AbilityEnv env;

    public AbilityRuntimeContext(Context context, AbilityEnv env) {
        super(context);
        this.env = env;
    }

    public AbilityEnv getEnv() {
        return env;
    }
}
