/* Stand-in for the maker's file uploader SDK (not served): the dependency bundle handed to UploaderGlobal: the
   context and the environment. */
package com.uploader.portal;

import android.content.Context;

public class UploaderDependencyImpl {

    public final Context context;
    public final UploaderEnvironmentImpl2 environment;

    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl2 environment) {
        this.context = context;
        this.environment = environment;
    }
}
