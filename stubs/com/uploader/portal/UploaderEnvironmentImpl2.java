/* Stand-in for the maker's file uploader SDK (not served): the environment the uploads go to (0 online, 1 pre,
   2 daily). */
package com.uploader.portal;

import android.content.Context;

public class UploaderEnvironmentImpl2 {

    public final Context context;
    public volatile int environment;

    public UploaderEnvironmentImpl2(Context context) {
        this.context = context;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    /** The user the uploads are made for; none by default. */
    public String getUserId() {
        return null;
    }
}
