/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): the wrapper's copy of an engine error (none when the engine's is null). */
package com.taobao.zcachecorewrapper.model;

public class Error {
    public final int errCode;
    public final String errMsg;

    public Error(com.taobao.zcache.Error error) {
        this.errCode = error == null ? 0 : error.code;
        this.errMsg = error == null ? null : error.message;
    }
}
