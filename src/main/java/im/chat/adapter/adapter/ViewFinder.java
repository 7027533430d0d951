package im.chat.adapter.adapter;

import android.view.View;

/** Looks up a row's child view by id (the chat adapter binds its holders through it). */
public class ViewFinder {

    public static View find(View parent, int id) {
        return parent == null ? null : parent.findViewById(id);
    }
}
