/* Stand-in for the maker's ability kit (not served): an ability the kit runs by name. */
package com.taobao.android.abilitykit;

public abstract class BaseAbility {
    public abstract AbilityExecuteResult execute(AbilityParams params, AbilityRuntimeContext runtimeContext, AbilityCallback callback);
}
