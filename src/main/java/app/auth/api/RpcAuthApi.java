/*
 * Implements AuthApi as one shared instance over an RpcService. The first getInstance call with a
 * non-null context builds the service through RpcServiceFactory and keeps it in a static field.
 * report converts the request with AuthConverter, calls the service, and converts the reply back,
 * while verify passes the string straight to the service.
 */
package app.auth.api;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;

import app.auth.RpcService;
import app.auth.RpcServiceFactory;
import app.auth.model.AuthConverter;
import app.auth.model.AuthRequest;
import app.auth.model.AuthResult;

import org.json.JSONException;

public class RpcAuthApi implements AuthApi {
    public static AuthApi ins;

    /**
     * Later calls return the first object and ignore their context and product. report and verify
     * need one successful call here first; otherwise instance is null and they throw
     * NullPointerException.
     */
    public static AuthApi getInstance(Context context, String product) {
        if (context == null) {
            return null;
        }
        if (ins == null) {
            instance = RpcServiceFactory.create(context, product);
            ins = new RpcAuthApi();
        }
        return ins;
    }

    public static RpcService instance;

    @Override
    public AuthResult report(AuthRequest authRequest) throws InterruptedException {
        DataReportRequest request = AuthConverter.toRequest(authRequest);
        return AuthConverter.toResult(instance.report(request));
    }

    @Override
    public boolean verify(String sign) throws JSONException {
        return instance.verify(sign);
    }
}
