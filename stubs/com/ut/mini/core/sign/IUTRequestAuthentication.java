/* Stand-in for the maker's UT analytics SDK (not served): the signer of upload requests (none are sent here). */
package com.ut.mini.core.sign;

public interface IUTRequestAuthentication {
    String getAppkey();
}
