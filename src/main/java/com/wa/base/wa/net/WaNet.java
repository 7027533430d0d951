/*
 * Keeps two pieces of shared state, the time of the last good upload and one result listener per
 * category, and reads and writes both from any thread. upload only posts the work and returns at
 * once, so callers learn the outcome from the callback and the listeners. Those run on the WA
 * thread after the send. A listener must be registered before an upload finishes, or it misses
 * that result. initLastUploadedTime seeds the time, and only a successful upload moves it forward.
 */
package com.wa.base.wa.net;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.adapter.WaApplication;
import com.wa.base.wa.thread.WaThreadHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads the saved stat files on the WA thread: the forced folder first, then (unless only forced
 * data may go) the other levels, up to the size allowed; the host decodes each file, encodes the
 * whole upload and sends it to its first server (WaApplication.upload, the host's hot-patched
 * native code here). Files that went out are deleted. Listeners of every category are told the
 * outcome.
 */
public class WaNet {
    /**
     * Volatile because doUpload writes it on the WA thread while other threads read it through
     * getLastUploadedTime.
     */
    private static volatile long sLastUploadedTime;
    /**
     * Keyed by category, so registering a second listener under the same category replaces the
     * first. The concurrent map lets doUpload iterate on the WA thread while other threads
     * register or remove listeners.
     */
    private static final Map<String, WaEntry.WaListenerInterface> LISTENERS = new ConcurrentHashMap<>();

    public static void initLastUploadedTime(long time) {
        sLastUploadedTime = time;
    }

    public static long getLastUploadedTime() {
        return sLastUploadedTime;
    }

    public static void registerListener(String category, WaEntry.WaListenerInterface listener) {
        LISTENERS.put(category, listener);
    }

    public static void unRegisterListener(String category) {
        LISTENERS.remove(category);
    }

    public static boolean upload(boolean isWifi, boolean isMobile, long maxUploadSize, boolean isForcedOnly,
                                 String forcePath, ArrayList<String> levelPaths, boolean isFromService,
                                 WaEntry.IUploadCallback callback) {
        // Always returns true right after posting. isWifi, isMobile and isFromService are not
        // passed on, and the real result reaches only the callback and the listeners.
        WaThreadHelper.post(WaThreadHelper.THREAD_WA, () -> doUpload(maxUploadSize, isForcedOnly, forcePath, levelPaths, callback));
        return true;
    }

    @SuppressWarnings("unchecked")
    private static void doUpload(long maxUploadSize, boolean isForcedOnly, String forcePath, List<String> levelPaths,
                                 WaEntry.IUploadCallback callback) {
        WaApplication app = WaApplication.getInstance();
        List<File> files = new ArrayList<>();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        List<String> paths = new ArrayList<>();
        // The forced folder goes first, so its files claim the size budget before any level
        // folder.
        paths.add(forcePath);
        if (!isForcedOnly && levelPaths != null) {
            paths.addAll(levelPaths);
        }
        for (String path : paths) {
            // A null path, or one that listListFiles answers with null (not a directory, or
            // unreadable), is skipped.
            File[] saved = path == null ? null : new File(path).listFiles();
            if (saved == null) {
                continue;
            }
            for (File file : saved) {
                byte[] bytes = app.decodeFile2Data(file);
                // && binds before ||, so a file is skipped only when it can't be decoded, or when
                // it would push the total past maxUploadSize and something is already written. The
                // first file therefore always goes in, even if it is oversized. With max 100 and
                // files of 60, 50 and 30 bytes, 60 is written, 50 is skipped (110 > 100), and 30
                // is written (90).
                if (bytes == null || data.size() + bytes.length > maxUploadSize && data.size() > 0) {
                    continue;
                }
                data.write(bytes, 0, bytes.length);
                files.add(file);
            }
        }
        int errorCode;
        String[] servers = app.getWaServerUrls();
        // The checks run in order: no file, then no server, then the response. An empty selection
        // never contacts a server.
        if (files.isEmpty()) {
            errorCode = WaEntry.WaErrorCode.E_FAIL_DATA_NULL;
        } else if (servers == null || servers.length == 0) {
            errorCode = WaEntry.WaErrorCode.E_FAIL_REQUEST_URL_EMPTY;
        } else {
            // The whole batch is encoded once and sent only to the first server URL.
            WaApplication.WaUploadRetStruct ret = app.upload(servers[0], app.encodeForUploading(data.toByteArray()));
            if (ret == null) {
                errorCode = WaEntry.WaErrorCode.E_FAIL_RESPONSE_NULL;
            } else if (ret.exception != null) {
                errorCode = WaEntry.WaErrorCode.E_FAIL_NETWORK_FAIL;
            } else if (ret.statusCode != 200) {
                errorCode = WaEntry.WaErrorCode.E_FAIL_RESPONSE_FAIL;
            } else {
                errorCode = WaEntry.WaErrorCode.E_SUCCESS;
                // Files are deleted only after a 200 response. On any failure they stay in their
                // folders and can be picked up by a later upload.
                for (File file : files) {
                    file.delete();
                }
                sLastUploadedTime = System.currentTimeMillis();
            }
        }
        final boolean uploaded = errorCode == WaEntry.WaErrorCode.E_SUCCESS;
        final int size = data.size();
        for (Map.Entry<String, WaEntry.WaListenerInterface> entry : LISTENERS.entrySet()) {
            // Each listener gets its own category as the key. dataWrote reflects bytes actually
            // gathered, whether or not the send succeeded.
            entry.getValue().onInvoked(WaEntry.WaListenerInterface.INVOKED_TYPE_UPLOADED_RET, entry.getKey(),
                    new ResultHelper(uploaded, size > 0));
        }
        if (callback != null) {
            // The file count is reported only on success. The two trailing arguments are always 0f
            // and null here.
            callback.onUploadFinished(errorCode, uploaded ? files.size() : 0, 0f, null);
        }
    }

    /** The outcome of one upload, as listeners read it. */
    private static class ResultHelper implements WaEntry.WaListenerInterface.InvokeHelper {
        private final boolean uploaded;
        private final boolean dataWrote;

        ResultHelper(boolean uploaded, boolean dataWrote) {
            this.uploaded = uploaded;
            this.dataWrote = dataWrote;
        }

        /**
         * This and the three methods below do nothing or return false. Listeners of an upload
         * result can only read the outcome.
         */
        @Override
        public void setUploadParams(long quota, int errorCode) {
        }

        @Override
        public boolean replaceDataForTest(byte[] responseBytes, Map<String, String> headers) {
            return false;
        }

        @Override
        public boolean writeLine(Map<String, String> body) {
            return false;
        }

        @Override
        public boolean writeLine(String eventTag) {
            return false;
        }

        @Override
        public boolean isDataWrote() {
            return dataWrote;
        }

        @Override
        public boolean isUploaded() {
            return uploaded;
        }

        @Override
        public String getUploadedInfo() {
            // Always reports the same overflow value, whatever the size limit left out.
            return E_INFO_OVERFLOW_NONE;
        }
    }
}
