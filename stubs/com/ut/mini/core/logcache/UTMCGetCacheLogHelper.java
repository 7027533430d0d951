/* Stand-in for the maker's UT analytics SDK (not served): the cached-log reader type that the SDK's own log
 * transfer in this tree holds; that transfer's methods are native and have no body here. */
package com.ut.mini.core.logcache;

public class UTMCGetCacheLogHelper {
}
