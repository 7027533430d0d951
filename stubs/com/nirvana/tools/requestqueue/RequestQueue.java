/* Stand-in for the nirvana tools library of the gateway-auth SDK (not served): runs queued requests on worker threads and hands each answer to its
   callback; a request that fails or outlasts its timeout answers null. */
package com.nirvana.tools.requestqueue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class RequestQueue {
    public static final RequestQueue INSTANCE = new RequestQueue();
    public final ExecutorService workers = Executors.newCachedThreadPool();

    public static RequestQueue getInstance() {
        return INSTANCE;
    }

    public void pushRequest(final Request request) {
        final Future<Response> answer = workers.submit(request::execute);
        workers.execute(() -> {
            Response response = null;
            try {
                response = answer.get(request.timeout, TimeUnit.MILLISECONDS);
            } catch (Exception e) {
                answer.cancel(true);
            }
            if (request.callback != null) {
                request.callback.onResult(response);
            }
        });
    }
}
