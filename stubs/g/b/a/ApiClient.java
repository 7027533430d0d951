/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): the facade that
   sends an ApiRequest through the sender (e_2) on its async executor and calls back there. b(...) is the same as
   send(...). */
package g.b.a;

import g.b.a.h.ApiRequest;
import g.b.a.h.ApiResponse;

import sdk.base.callback.DataCallback;

public class ApiClient {

    static final ApiClient INSTANCE = new ApiClient();

    public static ApiClient getInstance() {
        return INSTANCE;
    }

    public void send(final ApiRequest request, final ResponseCallback callback) {
        final e_2 sender = e_2.a();
        sender.executor.execute(new Runnable() {
            @Override
            public void run() {
                ApiResponse response = new ApiResponse(sender.a(request));
                if (callback != null) {
                    callback.onComplete(response);
                }
            }
        });
    }

    public <T> void send(ApiRequest request, DataCallback<T> callback) {
        e_2.a().b(request, callback);
    }

    public void b(ApiRequest request, ResponseCallback callback) {
        send(request, callback);
    }

    public <T> void b(ApiRequest request, DataCallback<T> callback) {
        send(request, callback);
    }
}
