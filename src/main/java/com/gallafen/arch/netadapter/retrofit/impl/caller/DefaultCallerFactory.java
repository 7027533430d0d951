/*
 * Builds one new DefaultCaller per MethodHandler, each sharing the single Mtop instance given to
 * the static create method; the constructor is private, so create is the only way in from outside.
 */
package com.gallafen.arch.netadapter.retrofit.impl.caller;

import com.gallafen.arch.netadapter.retrofit.base.Caller;
import com.gallafen.arch.netadapter.retrofit.handler.MethodHandler;

import mtopsdk.mtop.intf.Mtop;

public class DefaultCallerFactory implements Caller.Factory {
    private final Mtop mtopInstance;

    private DefaultCallerFactory(Mtop mtop) {
        mtopInstance = mtop;
    }

    public static DefaultCallerFactory create(Mtop mtop) {
        return new DefaultCallerFactory(mtop);
    }

    @Override
    public Caller<?> get(MethodHandler methodHandler) {
        return new DefaultCaller<>(mtopInstance, methodHandler);
    }
}
