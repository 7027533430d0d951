/*
 * Wraps a received response: its status code, headers, body stream and the coder settings used to
 * read it. bytes drains the stream, decompresses the data through compressCoder when one is set,
 * and caches the result. string builds on bytes and caches its own text, so once either has
 * succeeded, later calls do not touch the stream. Instances come from the nested Builder, and
 * newBuilder copies an existing response's values into a new one.
 */
package com.r2.diablo.arch.component.maso.core.network.net;

import com.r2.diablo.arch.component.maso.core.network.net.coder.Coder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Response {

    public final int code;

    public final Map<String, List<String>> headers;

    public final InputStream inputStream;

    public String string;

    public byte[] bytes;

    public final Coder            compressCoder;
    public final Coder.CryptType[] cryptTypes;

    /**
     * Reads the stream in 8192-byte chunks until end of stream. A null stream returns null and
     * caches nothing, so each later call checks the stream again.
     */
    public byte[] bytes() throws IOException {
        if (bytes != null) return bytes;

        InputStream is = inputStream();
        if (is == null) return null;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 only at end of stream; a count of 0 just loops again.
        while ((len = is.read(buffer, 0, 8192)) != -1) {
            baos.write(buffer, 0, len);
        }
        baos.flush();
        byte[] data = baos.toByteArray();

        Coder.CryptType[] cryptTypes = cryptTypes();
        if (cryptTypes != null) {
            for (Coder.CryptType cryptType : cryptTypes) {
                switch (cryptType) {
                    case M9V5:
                        break;
                    case M9V12:
                        break;
                    case NONE:
                    default:
                        break;
                }
            }
        }

        // Decompression runs on the raw bytes just read, and the cache then holds the decoded
        // result. If decode throws, nothing is cached.
        if (compressCoder() != null) {
            data = compressCoder().decode(data);
        }

        bytes = data;
        return bytes;
    }

    public int code() {
        return code;
    }

    public Coder compressCoder() {
        return compressCoder;
    }

    public Coder.CryptType[] cryptTypes() {
        return cryptTypes;
    }

    public List<String> getHeader(String key) {
        // A response built with no headers gives null here instead of throwing.
        return (headers != null) ? headers.get(key) : null;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public InputStream inputStream() {
        return inputStream;
    }

    /**
     * Decodes the bytes with the platform default charset. When bytes returns null, this returns
     * null and caches nothing.
     */
    public String string() throws IOException {
        if (string != null) return string;

        String result = null;
        byte[] bytes = bytes();
        if (bytes != null) {
            result = new String(bytes);
            string = result;
        }
        return result;
    }

    private Response(Builder builder) {
        this.code = builder.code;
        this.headers = builder.headers;
        this.inputStream = builder.inputStream;
        this.compressCoder = builder.compressCoder;
        this.cryptTypes = builder.cryptTypes;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {

        /**
         * -1 means no status code was set.
         */
        public int code = -1;

        public Map<String, List<String>> headers;

        public InputStream inputStream;

        public Coder             compressCoder;
        public Coder.CryptType[] cryptTypes;

        public Builder() {}

        /**
         * Copies the same stream object, so responses built from this builder share one stream,
         * and whichever reads first consumes it. Cached bytes and string are not carried over.
         */
        public Builder(Response response) {
            this.code = response.code;
            this.headers = response.headers;
            this.inputStream = response.inputStream;
            this.compressCoder = response.compressCoder;
            this.cryptTypes = response.cryptTypes;
        }

        public Builder addHeader(String key, String value) {
            if (headers == null) {
                headers = new HashMap<>();
            }
            List<String> values = headers.get(key);
            if (values == null) {
                values = new ArrayList<>();
            }
            values.add(value);
            headers.put(key, values);
            return this;
        }


        public Response build() {
            return new Response(this);
        }

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder compressCoder(Coder compressCoder) {
            this.compressCoder = compressCoder;
            return this;
        }

        public Builder cryptTypes(Coder.CryptType[] cryptTypes) {
            this.cryptTypes = cryptTypes;
            return this;
        }

        public Builder inputStream(InputStream inputStream) {
            this.inputStream = inputStream;
            return this;
        }
    }
}
