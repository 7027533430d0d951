/* Stand-in for the maker's file uploader SDK (not served): the dependency bundle handed to UploaderGlobal: the
   context, the environment, the log settings and the statistics hook. */
package com.uploader.portal;

import android.content.Context;

public class UploaderDependencyImpl {

    public final Context context;
    public final UploaderEnvironmentImpl2 environment;

    public final UploaderLogImpl log;
    public final UploaderStatisticsImpl statistics;

    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl2 environment) {
        this(context, environment, new UploaderLogImpl(), new UploaderStatisticsImpl());
    }

    public UploaderDependencyImpl(Context context, UploaderEnvironmentImpl2 environment, UploaderLogImpl log,
                                  UploaderStatisticsImpl statistics) {
        this.context = context;
        this.environment = environment;
        this.log = log;
        this.statistics = statistics;
    }
}
