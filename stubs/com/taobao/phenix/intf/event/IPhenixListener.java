/* Stand-in for the Phenix image library (the maker's, not served): told about events of an image request; true means the event was handled. */
package com.taobao.phenix.intf.event;

public interface IPhenixListener<T extends PhenixEvent> {
    boolean onHappen(T event);
}
