/* Stand-in for the router library's result callback (not served): the result of an asynchronous step. */
package router.sdk.base.core.common.util.callback;

public interface ResultCallback<T> {
    void onResult(T result);
}
