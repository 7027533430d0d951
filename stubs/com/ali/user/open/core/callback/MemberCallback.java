/* Stand-in for the maker's login SDK (not served): the callback of a member SDK call. */
package com.ali.user.open.core.callback;

public interface MemberCallback<T> {
    void onSuccess(T result);
}
