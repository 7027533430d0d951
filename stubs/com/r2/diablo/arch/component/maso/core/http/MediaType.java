/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http;

import java.nio.charset.Charset;

public final class MediaType {
    final okhttp3.MediaType delegate;

    MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    /** Null for a string that is not a media type. */
    public static MediaType parse(String string) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(string);
        return type == null ? null : new MediaType(type);
    }

    public String type() {
        return delegate.type();
    }

    public String subtype() {
        return delegate.subtype();
    }

    public Charset charset(Charset defaultValue) {
        return delegate.charset(defaultValue);
    }

    @Override
    public String toString() {
        return delegate.toString();
    }
}
