/* Stand-in for the maker's ability kit (not served): the call is done; results, if any, come through the
 * callback. */
package com.taobao.android.abilitykit;

public class AbilityFinishedResult extends AbilityExecuteResult {
    public AbilityFinishedResult() {
        super(null, null);
    }
}
