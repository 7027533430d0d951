/* Stand-in for the maker's UT analytics SDK (not served): the build facts type held by UTMCStatConfig in this
 * tree (its accessors are native and have no body here). */
package com.ut.mini.base;

public interface IUTMCBuildInfo {
}
