/*
 * Stand-in for the SW cloud-play SDK (its engine streams a remote phone; it can't be had): no
 * engine loads, and every play or queue request reports that the service is unavailable.
 */
package com.caldalor.player.playinterface.net;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

/** One request to the cloud-play service: it answers the listener that the service is unavailable. */
public abstract class NetworkRequest extends AsyncTask<Void, Void, Void> {
    private NetworkListener listener;
    private int errorCode;
    private String errorMessage;

    public void setListener(NetworkListener listener) {
        this.listener = listener;
    }

    public void start(Context context) {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        errorCode = -1;
        errorMessage = "service unavailable";
        if (listener != null) {
            listener.onNetworkError(this, errorMessage);
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public interface NetworkListener {
        void onNetworkError(@NonNull NetworkRequest request, @NonNull String error);

        void onNetworkSuccess(@NonNull NetworkRequest request);
    }
}
