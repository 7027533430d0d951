/* Stand-in for the maker's NGNet library (not served): the typed result callback of its requests (in the obfuscated
   code: g.b.a.b, and g.b.a.ApiCallback). */
package sdk.base.callback;

public interface DataCallback<T> {

    void onSuccess(T data);

    void onFailure(String code, String message);
}
