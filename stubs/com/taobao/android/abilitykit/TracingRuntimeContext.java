/* Stand-in for the maker's ability kit (not served): a runtime context that carries the caller's trace span. */
package com.taobao.android.abilitykit;

import android.content.Context;

import com.taobao.analysis.v3.Span;

public class TracingRuntimeContext extends AbilityRuntimeContext {
    private final Span span;

    public TracingRuntimeContext(Context context, AbilityEnv env, Span span) {
        super(context, env);
        this.span = span;
    }

    public Span getSpan() {
        return span;
    }
}
