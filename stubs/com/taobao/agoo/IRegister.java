/* Stand-in for the maker's agoo push SDK (not served): the callback of device registration. */
package com.taobao.agoo;

public abstract class IRegister {
    public abstract void onSuccess(String deviceToken);

    public abstract void onFailure(String errorCode, String errorDesc);
}
