/* Stand-in for the Phenix image library (the maker's, not served): the image could not be loaded; the result code is the HTTP status when the server answered, else -1. */
package com.taobao.phenix.intf.event;

public class FailPhenixEvent extends PhenixEvent {
    private final int resultCode;

    public FailPhenixEvent(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
