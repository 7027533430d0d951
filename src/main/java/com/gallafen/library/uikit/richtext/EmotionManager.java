package com.gallafen.library.uikit.richtext;

import android.content.Context;

import com.gallafen.library.uikit.richtext.model.EmotionData;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The emoji set of the comment box, read once from the app's raw resource "emotions" (json:
 * {"emojis":[{"id":..,"content":"[name]"},..]}).
 */
public class EmotionManager {
    private static final List<EmotionData.Emoji> EMOJIS = new ArrayList<>();

    public static synchronized List<EmotionData.Emoji> getEmojiList() {
        return new ArrayList<>(EMOJIS);
    }

    public static synchronized void loadEmojis(Context context) {
        if (!EMOJIS.isEmpty()) {
            return;
        }
        int res = context.getResources().getIdentifier("emotions", "raw", context.getPackageName());
        if (res == 0) {
            return;
        }
        try (InputStreamReader reader = new InputStreamReader(context.getResources().openRawResource(res),
                StandardCharsets.UTF_8)) {
            EmotionData data = new Gson().fromJson(reader, EmotionData.class);
            if (data != null && data.emojis != null) {
                EMOJIS.addAll(data.emojis);
            }
        } catch (Exception ignored) {
            // a broken file leaves the set empty: the panel shows no emojis
        }
    }

    /** Whether the text (e.g. "[smile]") is one emoji of the set. */
    public static synchronized boolean isEmotion(String text) {
        for (EmotionData.Emoji emoji : EMOJIS) {
            if (emoji.getContent() != null && emoji.getContent().equals(text)) {
                return true;
            }
        }
        return false;
    }
}
