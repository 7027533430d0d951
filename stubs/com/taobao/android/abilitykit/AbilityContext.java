/* Stand-in for the maker's ability kit (not served): the context an ability or pop-up render runs in. */
package com.taobao.android.abilitykit;

public class AbilityContext {
}
