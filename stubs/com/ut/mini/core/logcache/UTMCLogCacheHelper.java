/* Stand-in for the maker's UT analytics SDK (not served): the log cache type that the SDK's own log transfer in
 * this tree holds; that transfer's methods are native and have no body here, so nothing is cached. */
package com.ut.mini.core.logcache;

public class UTMCLogCacheHelper {
}
