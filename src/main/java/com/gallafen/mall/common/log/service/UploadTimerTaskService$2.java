/*
 * AsyncTask bound to an UploadTimerTaskService. Its native doInBackground turns String parameters
 * into a String-to-Object map off the main thread, and AsyncTask then passes that map to the
 * native onPostExecute on the main thread.
 */
package com.gallafen.mall.common.log.service;

import android.os.AsyncTask;

import com.ali.fixHelper;

import java.util.Map;

class UploadTimerTaskService$2 extends AsyncTask<String, Void, Map<String, Object>> {
    final UploadTimerTaskService service;

    static {
        fixHelper.fixfunc(new int[]{1155, 1156, 1157, 1158});
    }

    UploadTimerTaskService$2(UploadTimerTaskService service) {
        this.service = service;
    }

    @Override
    protected native Map<String, Object> doInBackground(String... params);

    @Override
    protected native void onPostExecute(Map<String, Object> results);
}
