/* Stand-in for the maker's ability kit (not served): the call could not be made; keep tells whether the
 * caller's chain goes on. */
package com.taobao.android.abilitykit;

public class AbilityErrorResult extends AbilityExecuteResult {
    public final boolean keep;

    public AbilityErrorResult(AbilityError error, boolean keep) {
        super(null, error);
        this.keep = keep;
    }
}
