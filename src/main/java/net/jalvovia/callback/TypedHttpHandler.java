/*
 * Adapts JymHttpHandler's onSuc and onFail callbacks to handleSuccess and handleFailure hooks,
 * which are empty here, so subclasses override only the hooks. The constructor's Type is passed to
 * the superclass.
 */
package net.jalvovia.callback;

import com.gallafen.commonlibrary.http.JymHttpHandler;

import java.lang.reflect.Type;

import org.apache.http.Header;

public class TypedHttpHandler<T> extends JymHttpHandler<T> {
    public TypedHttpHandler(Type type) {
        super(type);
    }

    public void handleSuccess(int statusCode, Header[] headers, String response, T data) {
    }

    public void handleFailure(int statusCode, Header[] headers, Throwable error, String message, T data) {
    }

    @Override
    public void onFail(int statusCode, Throwable error, String message) {
        // The failure path has no headers or data, so both reach handleFailure as null.
        handleFailure(statusCode, null, error, message, null);
    }

    @Override
    public void onSuc(int statusCode, Header[] headers, T data, String message, String response) {
        // Arguments are reordered: the raw response string comes before the typed data.
        handleSuccess(statusCode, headers, response, data);
    }
}
