/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): one download made for the cache
 * engine, with the error that stopped it (code and exception). */
package com.taobao.zcache.network;

import java.io.InputStream;

abstract class NetworkAdaptor {
    protected int errorCode;
    protected Exception error;

    public abstract int getStatusCode();

    public abstract String getHeaderField(String name);

    protected abstract InputStream getOriginInputStream();

    public abstract void close();

    protected void setExceptionError(int code, Exception exception) {
        errorCode = code;
        error = exception;
    }
}
