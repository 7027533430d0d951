package app.common.util;

import android.content.Context;

/** Remembers which push message type the open chat shows (the chat screen sets it on open). */
public class ChatMessageStore {

    public static final String PREFS = "chat_message_store";

    public static final String KEY_PUSH_TYPE = "push_type";

    public static void setPushType(Context context, int type) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_PUSH_TYPE, type).apply();
    }
}
