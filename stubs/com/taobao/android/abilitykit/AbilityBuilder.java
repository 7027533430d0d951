/* Stand-in for the maker's ability kit (not served): makes an ability for the kit's registry. */
package com.taobao.android.abilitykit;

public interface AbilityBuilder {
    BaseAbility create(Object o);
}
