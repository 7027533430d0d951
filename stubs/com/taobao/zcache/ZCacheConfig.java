/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): where package configurations and zips are fetched from, and how often. */
package com.taobao.zcache;

public class ZCacheConfig {
    public String configPrefixRelease;
    public String zipPrefixRelease;
    public double configUpdateInterval;
}
