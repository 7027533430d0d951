/*
 * Adds an access token for the current user to requests whose c() value equals the IM PaaS or IM
 * business host, then passes the request on.
 */
package cn.gardero.im.common.network;

import cn.gardero.im.api.AccountManager;
import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.token.IToken;
import cn.gardero.im.common.token.TokenManager;

import g.b.a.d_2;
import g.b.a.h.b;

public class TokenInterceptor implements d_2 {

    @Override
    public b intercept(d_2.a_2 chain) {
        g.b.a.h.a_2 request = chain.a();
        // These getters may run the network setup inline on first use.
        if (request.c().equals(NetworkComponent.getInstance().getImPass().getHost())
            || request.c().equals(NetworkComponent.getInstance().getImBizService().getHost())
            ) {
            IMLog.v("TokenManager", "intercept() called " + request.b());
            IToken token = TokenManager.getInstance().syncFetchToken(AccountManager.getInstance().getCurUid());
            // A null token lets the request proceed without one.
            if (token != null) {
                request.a("token", token.getAccessToken());
                IMLog.v("TokenManager", "request put token called");
            }
        }
        return chain.a(request);
    }
}
