/*
 * Three hooks for reporting a request's start, success and failure, each named as asynchronous.
 */
package cn.gardero.im.common.network.stat;

import g.b.a.h.a_2;
import g.b.a.h.b;

public interface INetTechStat {

    void statRequestFailureAsync(a_2 request, b response);

    void statRequestStartAsync(a_2 request);

    void statRequestSuccessAsync(a_2 request, b response);

}
