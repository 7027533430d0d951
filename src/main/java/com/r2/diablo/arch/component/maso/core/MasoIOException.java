/*
 * An IOException that also carries an integer code, set in the constructor and read back through
 * getCode.
 */
package com.r2.diablo.arch.component.maso.core;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.IOException;

public class MasoIOException extends IOException {
    public static transient IpChange $ipChange;
    public int mCode;

    public MasoIOException(int code, String message){
        super(message);
        this.mCode = code;
    }

    public int getCode() {
        IpChange ipChange = $ipChange;
        // When the runtime supports the registered change for this id, the dispatched result is
        // returned instead of mCode.
        if (AndroidInstantRuntime.support(ipChange, "345718883")) {
            return ((Integer) ipChange.ipc$dispatch("345718883", new Object[]{this})).intValue();
        }
        return this.mCode;
    }

}
