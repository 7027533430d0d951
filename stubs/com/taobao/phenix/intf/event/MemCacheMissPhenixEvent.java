/* Stand-in for the Phenix image library (the maker's, not served): the image is not in the memory cache, so it is being loaded. */
package com.taobao.phenix.intf.event;

public class MemCacheMissPhenixEvent extends PhenixEvent {
}
