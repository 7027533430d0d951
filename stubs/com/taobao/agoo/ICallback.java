/* Stand-in for the maker's agoo push SDK (not served): the callback of a bind or alias call. */
package com.taobao.agoo;

public abstract class ICallback {
    public abstract void onSuccess();

    public abstract void onFailure(String errorCode, String errorDesc);
}
