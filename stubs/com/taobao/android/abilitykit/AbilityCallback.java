/* Stand-in for the maker's ability kit (not served): receives an ability's later results, by key
 * ("success", "failure", ...). */
package com.taobao.android.abilitykit;

public interface AbilityCallback {
    void onCallback(String key, AbilityExecuteResult result);
}
