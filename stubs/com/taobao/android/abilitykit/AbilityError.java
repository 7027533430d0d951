/* Stand-in for the maker's ability kit (not served): an ability's failure, with its code and message. */
package com.taobao.android.abilitykit;

public class AbilityError {
    public final int code;
    public final String message;

    public AbilityError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
