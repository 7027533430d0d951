/* Stand-in for the live SDK (taolive, not served): push channel adapter of the host app. */
package com.taobao.taolive.sdk.adapter.message;

import android.content.Context;

public interface IAccsAdapter {
    void addAccsStateListener(Context context, IAccsStateListener listener);

    void removeAccsStateListener(Context context, IAccsStateListener listener);
}
