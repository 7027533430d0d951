/* Stand-in for the maker's agoo push SDK (not served): the activity that a vendor notification click opens.
 * Each added listener may read a message body out of the intent; the first body found is handed to onMessage
 * in a copy of the intent with "body" and "source"; with no body the original intent is handed on. */
package com.taobao.agoo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseNotifyClickActivity extends Activity {
    private final List<INotifyListener> notifyListeners = new ArrayList<>();

    public interface INotifyListener {
        String parseMessage(Intent intent);

        String getMessageSource();
    }

    public void addNotifyListener(INotifyListener listener) {
        if (listener != null) {
            notifyListeners.add(listener);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            onMessage(null);
            return;
        }
        for (INotifyListener listener : notifyListeners) {
            String body = listener.parseMessage(intent);
            if (!TextUtils.isEmpty(body)) {
                Intent message = new Intent(intent);
                message.putExtra("body", body);
                message.putExtra("source", listener.getMessageSource());
                onMessage(message);
                return;
            }
        }
        onMessage(intent);
    }

    public abstract void onMessage(Intent intent);
}
