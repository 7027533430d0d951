package com.gallafen.library.uikit.richtext;

import android.content.Context;

/**
 * Start of the rich text kit for a screen: loads the emoji set.
 */
public class RichTextHelper {
    public static void init(Context context) {
        if (context != null) {
            EmotionManager.loadEmojis(context.getApplicationContext());
        }
    }
}
