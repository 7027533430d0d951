/* Stand-in for the maker's UT analytics SDK (not served): a listener the SDK's event-stream grouping in this
 * tree keeps; with no configuration server no strategy arrives. */
package com.ut.mini.core.esg;

public interface UTMCEventStreamGroupStrategyArrivedListener {
}
