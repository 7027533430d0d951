/* Stand-in for the maso network library's HTTP client (com.r2.diablo.arch.component.maso.core.http, the
 * maker's OkHttp fork; not served): the members its callers use. Requests are sent by okhttp3. */
package com.r2.diablo.arch.component.maso.core.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/** A response body read once from its stream. */
public abstract class ResponseBody implements Closeable {

    public abstract MediaType contentType();

    /** -1 when unknown. */
    public abstract long contentLength();

    public abstract InputStream byteStream() throws IOException;

    /**
     * Reads the stream to its end without checking contentLength(), whereas OkHttp's bytes()
     * throws when the declared length is above Integer.MAX_VALUE or differs from the number of
     * bytes actually read.
     */
    public byte[] bytes() throws IOException {
        InputStream in = byteStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    public String string() throws IOException {
        MediaType type = contentType();
        Charset charset = type == null ? Charset.forName("UTF-8") : type.charset(Charset.forName("UTF-8"));
        return new String(bytes(), charset);
    }

    @Override
    public void close() throws IOException {
        byteStream().close();
    }

    public static ResponseBody create(final MediaType contentType, final byte[] content) {
        return new ResponseBody() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return content.length;
            }

            @Override
            public InputStream byteStream() {
                return new ByteArrayInputStream(content);
            }

            @Override
            public void close() {
            }
        };
    }
}
