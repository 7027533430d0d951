/*
 * Holds the downloader's configuration (URL proxy, log switch, debug switch and user agent), built
 * through the nested Builder. The private constructor copies each builder field into the new
 * settings object. A Builder can start empty or be seeded from existing settings, which lets a
 * caller change a few values and build a new object. Only the user agent is altered on the way in:
 * setUserAgent passes it through filterIlegal, which escapes every character outside the printable
 * ASCII range.
 */
package com.r2.diablo.base.downloader;

import androidx.annotation.NonNull;

import com.r2.diablo.base.components.Preconditions;
import com.r2.diablo.base.downloader.core.URLProxy;

/**
 * Encapsulation of settings for the downloader.
 */

public final class DownloaderSettings {

    public URLProxy urlProxy;
    public boolean openLog;
    public boolean debug;
    public String userAgent;

    public URLProxy getUrlProxy() {
        return urlProxy;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    @NonNull
    @Override
    public String toString() {
        return "DiablobaseDownloaderSettings{" +  openLog + ", debug=" + debug + ", userAgent=" + userAgent + "}";
    }


    public static final class Builder {

        public URLProxy urlProxy;
        public boolean openLog;
        public boolean debug;
        public String userAgent;

        public Builder() {}

        /**
         * Seeds every builder field from existing settings, so a later build() produces a copy
         * with only the values the caller changed afterwards; a null argument is rejected by the
         * precondition check.
         */
        public Builder(@NonNull DownloaderSettings downloaderSettings) {
            Preconditions.checkNotNull(downloaderSettings, "Provided settings must not be null.");
            this.urlProxy = downloaderSettings.urlProxy;
            this.openLog = downloaderSettings.openLog;
            this.debug = downloaderSettings.debug;
            this.userAgent = downloaderSettings.userAgent;
        }

        /** Builds a {@link DownloaderSettings} based on the current configuration. */
        @NonNull
        public DownloaderSettings build() {
            return new DownloaderSettings(this);
        }

        public URLProxy getUrlProxy() {
            return urlProxy;
        }

        public String getUserAgent() {
            return userAgent;
        }

        public boolean isDebug() {
            return debug;
        }

        public boolean isOpenLog() {
            return openLog;
        }

        /**
         * let SDK print log message... by default:false
         */
        public Builder setOpenLog(boolean openLog) {
            this.openLog = openLog;
            return this;
        }

        /**
         * open debug mode
         * @param debug true open debug mode, false close debug mode
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * Set default proxy for url
         * @param urlProxy url proxy
         */
        public Builder setUrlProxy(URLProxy urlProxy) {
            this.urlProxy = urlProxy;
            return this;
        }

        /**
         * set your default user agent; characters outside printable ASCII are escaped
         */
        public Builder setUserAgent(String userAgent) {
            // A null user agent throws NullPointerException here, because filterIlegal calls
            // length() on its argument.
            this.userAgent = filterIlegal(userAgent);
            return this;
        }

    }

    /**
     * Copies all four builder fields one by one, so a new setting must be added here and in the
     * Builder's copy constructor, or it will be lost when building or copying.
     */
    private DownloaderSettings(Builder builder) {
        this.urlProxy = builder.urlProxy;
        this.openLog = builder.openLog;
        this.debug = builder.debug;
        this.userAgent = builder.userAgent;
    }

    /**
     * filter ilegal character.
     */
    public static String filterIlegal(String value) {
        // Returns a new string of the same characters, except that each char outside 0x20..0x7E is
        // replaced by a six-character escape; an empty input returns an empty string.
        StringBuilder newValue = new StringBuilder();
        int strLen = value.length();
        for (int i = 0; i < strLen; i++) {
            char c = value.charAt(i);
            // Space (0x20) through tilde (0x7E) are kept; control characters, DEL and all
            // non-ASCII chars fall to the escape branch.
            if (c > '\u001F' && c < '\u007F') {
                newValue.append(c);
            } else {
                /* escape as \\uXXXX */
                newValue.append(String.format("\\u%04x", (int) c));
            }
        }
        return newValue.toString();
    }

}
