/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http;

import java.nio.charset.Charset;

/** A request body held in memory. */
public class RequestBody {
    final MediaType contentType;
    final byte[] content;

    RequestBody(MediaType contentType, byte[] content) {
        this.contentType = contentType;
        this.content = content;
    }

    public static RequestBody create(MediaType contentType, byte[] content) {
        if (content == null) {
            throw new NullPointerException("content == null");
        }
        return new RequestBody(contentType, content);
    }

    public static RequestBody create(MediaType contentType, String content) {
        Charset charset = contentType == null ? Charset.forName("UTF-8") : contentType.charset(Charset.forName("UTF-8"));
        return create(contentType, content.getBytes(charset));
    }

    public MediaType contentType() {
        return contentType;
    }

    public long contentLength() {
        return content.length;
    }

    public byte[] bytes() {
        return content;
    }
}
