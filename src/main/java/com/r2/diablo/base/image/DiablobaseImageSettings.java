/*
 * Holds the image options read by DiablobaseImage.initialize and filterUrl. Instances are made
 * through the nested Builder, which can also start from an existing instance to change a copy.
 * Fields that are never set keep the Java defaults of false, 0 and null.
 */
package com.r2.diablo.base.image;

import androidx.annotation.NonNull;

import com.taobao.phenix.compat.mtop.MtopHttpLoader;
import com.r2.diablo.base.components.Preconditions;

public class DiablobaseImageSettings {
    /**
     * change link a/b
     */
    public boolean openABT;
    /**
     * 0 makes initialize use 100 MB. If statCoverage is also at or below 0, no StatSetting is
     * created at all.
     */
    public int imageWarningSize;
    /**
     * initialize creates a StatSetting when this value or imageWarningSize is above 0.
     */
    public int statCoverage;
    /**
     * Handed to the loader's init as it is, even when it is null.
     */
    public MtopHttpLoader httpLoader;

    @Override
    @NonNull
    public String toString() {
        // Reports only openABT.
        return "DiablobaseLinksSettings{" +
                "openABT=" + openABT +
                '}';
    }

    private DiablobaseImageSettings(Builder builder) {
        this.openABT = builder.openABT;
        this.statCoverage = builder.statCoverage;
        this.imageWarningSize = builder.imageWarningSize;
        this.httpLoader = builder.httpLoader;
    }

    public static final class Builder {

        public boolean openABT;
        public int statCoverage;
        public int imageWarningSize;
        public MtopHttpLoader httpLoader;

        public Builder() {
        }

        /**
         * Copies every field, so build() on an unchanged copy gives the same field values. A null
         * argument goes to checkNotNull with the message shown.
         */
        public Builder(@NonNull DiablobaseImageSettings settings) {
            Preconditions.checkNotNull(settings, "Provided settings must not be null.");
            this.openABT = settings.openABT;
            this.statCoverage = settings.statCoverage;
            this.imageWarningSize = settings.imageWarningSize;
            this.httpLoader = settings.httpLoader;
        }

        public Builder setOpenABT(boolean openABT) {
            this.openABT = openABT;
            return this;
        }

        public Builder setStatCoverage(int statCoverage) {
            this.statCoverage = statCoverage;
            return this;
        }

        public Builder setImageWarningSize(int imageWarningSize) {
            this.imageWarningSize = imageWarningSize;
            return this;
        }

        public Builder setHttpLoader(MtopHttpLoader httpLoader) {
            this.httpLoader = httpLoader;
            return this;
        }

        public boolean isOpenABT() {
            return openABT;
        }

        public int getStatCoverage() {
            return statCoverage;
        }

        public int getImageWarningSize() {
            return imageWarningSize;
        }

        public MtopHttpLoader getHttpLoader() {
            return httpLoader;
        }

        @NonNull
        public DiablobaseImageSettings build() {
            return new DiablobaseImageSettings(this);
        }
    }

}
