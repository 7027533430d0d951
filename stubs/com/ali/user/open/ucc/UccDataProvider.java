/* Stand-in for the maker's login SDK (not served): gives the SDK the app user's token for a site. */
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

public interface UccDataProvider {
    void getUserToken(String site, MemberCallback<String> callback);
}
