package com.r2.diablo.arch.component.maso.core.network.net;

/** Carries out one request of the SDK's own HTTP layer. */
public interface INet {
    Response performRequest(Request request) throws Exception;
}
