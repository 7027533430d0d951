/* Stand-in for the maker's crash/business-error reporting SDK (not served). There is no report server here: each
 * report is written to the log ("BizErrorReporter") with its business type, code, id, version and detail. */
package com.alibaba.ha.bizerrorreporter;

import android.content.Context;
import android.util.Log;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;

public class BizErrorReporter {
    private static final BizErrorReporter INSTANCE = new BizErrorReporter();

    public static BizErrorReporter getInstance() {
        return INSTANCE;
    }

    public void send(Context context, BizErrorModule module) {
        if (module == null) {
            return;
        }
        String text = module.businessType + " [" + module.aggregationType + "] code=" + module.exceptionCode + " id="
                + module.exceptionId + " version=" + module.exceptionVersion + " thread="
                + (module.thread == null ? null : module.thread.getName()) + " " + module.exceptionDetail;
        Log.e("BizErrorReporter", text, module.throwable);
    }
}
