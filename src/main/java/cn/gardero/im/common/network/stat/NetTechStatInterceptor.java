/*
 * Wraps each request so a start event is queued before the chain proceeds, and a success or
 * failure event, chosen by response.b(), is queued after it returns. Both go to NetTechStat's
 * background executor, so the chain does not wait for logging.
 */
package cn.gardero.im.common.network.stat;

import g.b.a.d_2;
import g.b.a.h.b;

public class NetTechStatInterceptor implements d_2 {

    public INetTechStat mNetTechStat = NetTechStat.getInstance();

    private void statRequestResponse(g.b.a.h.a_2 request, b response) {
        if (mNetTechStat != null) {
            if (response.b()) {
                mNetTechStat.statRequestSuccessAsync(request, response);
            } else {
                mNetTechStat.statRequestFailureAsync(request, response);
            }
        }
    }

    private void statRequestStart(g.b.a.h.a_2 request) {
        if (mNetTechStat != null) {
            mNetTechStat.statRequestStartAsync(request);
        }
    }

    @Override
    public b intercept(d_2.a_2 chain) {
        g.b.a.h.a_2 request = chain.a();
        statRequestStart(chain.a());
        b response = chain.a(request);
        statRequestResponse(request, response);
        return response;
    }

}
