package com.gallafen.library.uikit.richtext.model;

import java.util.List;

/**
 * The emotion (emoji) set of comments: each emoji is written in text as its content, e.g. "[smile]".
 */
public class EmotionData {
    public List<Emoji> emojis;

    public static class Emoji {
        private String id;
        private String content;

        public Emoji(String id, String content) {
            this.id = id;
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
