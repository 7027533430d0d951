/*
 * Handle returned for each submitted request; it exposes no members.
 */
package app.httpdns.async;

import java.lang.ref.WeakReference;

//http请求执行时候的句柄
public class RequestHandle  {

    public RequestHandle(HttpRequest protoHttpRequest) {
        new WeakReference<>(protoHttpRequest);
    }
}
