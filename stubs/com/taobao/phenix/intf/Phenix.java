/* Stand-in for the Phenix image library (the maker's, not served): the entry point for image requests, which
 * are handed on to Glide (see PhenixCreator). */
package com.taobao.phenix.intf;

import android.content.Context;

import com.taobao.phenix.compat.mtop.MtopHttpLoader;
import com.taobao.tcommon.core.BytesPool;

public class Phenix {
    private static final Phenix INSTANCE = new Phenix();
    private volatile Context applicationContext;

    public static Phenix instance() {
        return INSTANCE;
    }

    public Phenix with(Context context) {
        applicationContext = context.getApplicationContext();
        return this;
    }

    public Context applicationContext() {
        return applicationContext;
    }

    public HttpLoaderBuilder httpLoaderBuilder() {
        return new HttpLoaderBuilder();
    }

    public BytesPoolBuilder bytesPoolBuilder() {
        return new BytesPoolBuilder();
    }

    /** Ends set-up; Glide needs nothing more. */
    public void build() {
    }

    public PhenixCreator load(String url) {
        return new PhenixCreator(this, url);
    }

    /** Glide fetches over HTTP itself, so the loader given here is not used. */
    public static class HttpLoaderBuilder {
        public HttpLoaderBuilder with(MtopHttpLoader loader) {
            return this;
        }
    }

    public static class BytesPoolBuilder {
        public BytesPool build() {
            return new BytesPool();
        }
    }
}
