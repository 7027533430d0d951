/* Stand-in for the Phenix image library (the maker's, not served): an event of one image request. */
package com.taobao.phenix.intf.event;

public class PhenixEvent {
}
