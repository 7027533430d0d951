/*
 * AsyncTask bound to an UploadTimerTaskService. It takes String parameters and its native
 * doInBackground builds a list of strings, which AsyncTask hands to the native onPostExecute on
 * the main thread.
 */
package com.gallafen.mall.common.log.service;

import android.os.AsyncTask;

import com.ali.fixHelper;

import java.util.List;

class UploadTimerTaskService$1 extends AsyncTask<String, Void, List<String>> {
    final UploadTimerTaskService service;

    static {
        fixHelper.fixfunc(new int[]{1145, 1146, 1147, 1148});
    }

    UploadTimerTaskService$1(UploadTimerTaskService service) {
        this.service = service;
    }

    @Override
    protected native List<String> doInBackground(String... params);

    @Override
    protected native void onPostExecute(List<String> list);
}
