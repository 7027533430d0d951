/*
 * Holds the keys, identifiers, observers and listeners that the messaging component is initialized
 * with, and assembles them through the nested Builder. A Builder starts either from values read
 * out of the app's local storage or from a copy of every field of an existing settings object. Its
 * setters then override fields and return the builder so calls can be chained. build() writes the
 * Agoo key, Agoo secret and ttid back to local storage before handing the builder to the private
 * constructor, so the next no-argument Builder picks up those values. The four string identifiers
 * are final, while the remaining fields stay public and mutable after construction.
 */
package com.r2.diablo.base.cloudmessage;

import androidx.annotation.NonNull;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.cloudmessage.stat.IMessageStat;
import com.r2.diablo.base.components.Preconditions;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage;
import com.taobao.accs.base.AccsDataListener;

import java.util.Map;

/**
 * {@code DiablobaseMessagingSettings} holds the settings of the messaging component.
 * Instances are created through {@link Builder}.
 */

public final class DiablobaseMessagingSettings {

    public final String agooAppKey;
    public final String ttid;
    public final String agooAppSecret;
    public final String packageName;
    public IMessageStat messageStat;
    /**
     * Keyed by String arrays, which compare by identity, so two equal-content arrays are separate
     * keys; DiablobaseMesssaging.initialize registers only the first element of each key as a
     * private data protocol.
     */
    public Map<String[], IAgooMsgObserver> observerMap;

    public String uuid;

    /**
     * oppo 推送 appKey
     */
    public String oppoAppKey;

    /**
     * oppo 推送 appSecret
     */
    public String oppoAppSecret;

    public Map<String, AccsDataListener> accsDataListeners;
    public String bindUserId;
    /**
     * Builder for {@code DiablobaseMessagingSettings} for each available property.
     */
    public static final class Builder {
        public String agooAppKey;
        public String ttid;
        public String agooAppSecret;
        public String packageName;
        public IMessageStat messageStat;
        public Map<String[], IAgooMsgObserver> observerMap;
        public String uuid;
        public String oppoAppKey;
        public String oppoAppSecret;
        public Map<String, AccsDataListener> accsDataListeners;
        public String bindUserId;

        /**
         * Requires a DiablobaseLocalStorage registered in DiablobaseApp. The first three values
         * are read under the same keys that build() writes, and package_name is read the same way.
         * messageStat, observerMap, uuid, the oppo fields, accsDataListeners and bindUserId start
         * as null.
         */
        public Builder() {
            DiablobaseLocalStorage storage = DiablobaseApp.getInstance().get(DiablobaseLocalStorage.class);
            this.agooAppKey = storage.getString("agoo_app_key");
            this.ttid = storage.getString("ttid");
            this.agooAppSecret = storage.getString("agoo_app_secret");
            this.packageName = storage.getString("package_name");
        }

        public Map<String, AccsDataListener> getAccsDataListeners() {
            return accsDataListeners;
        }

        @NonNull
        public String getAgooAppKey() {
            return agooAppKey;
        }

        public String getAgooAppSecret() {
            return agooAppSecret;
        }

        public String getBindUserId() {
            return bindUserId;
        }

        public IMessageStat getMessageStat() {
            return messageStat;
        }

        public Map<String[], IAgooMsgObserver> getObserverMap() {
            return observerMap;
        }

        public String getOppoAppKey() {
            return oppoAppKey;
        }

        public String getOppoAppSecret() {
            return oppoAppSecret;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTtid() {
            return ttid;
        }

        public String getUuid() {
            return uuid;
        }

        public Builder setAccsDataListeners(Map<String, AccsDataListener> accsDataListeners) {
            this.accsDataListeners = accsDataListeners;
            return this;
        }

        @NonNull
        public Builder setAgooAppKey(@NonNull String newAgooAppKey) {
            this.agooAppKey =
                    Preconditions.checkNotNull(newAgooAppKey, "Provided host must not be null.");
            return this;
        }

        public Builder setAgooAppSecret(String agooAppSecret) {
            this.agooAppSecret = agooAppSecret;
            return this;
        }

        public Builder setBindUserId(String bindUserId) {
            this.bindUserId = bindUserId;
            return this;
        }

        public Builder setMessageStat(IMessageStat messageStat) {
            this.messageStat = messageStat;
            return this;
        }

        public Builder setObserverMap(Map<String[], IAgooMsgObserver> observerMap) {
            this.observerMap = observerMap;
            return this;
        }

        public Builder setOppoAppKey(String oppoAppKey) {
            this.oppoAppKey = oppoAppKey;
            return this;
        }

        public Builder setOppoAppSecret(String oppoAppSecret) {
            this.oppoAppSecret = oppoAppSecret;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setTtid(String ttid) {
            this.ttid = ttid;
            return this;
        }

        public Builder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Copies each field reference as it is and does not read local storage. observerMap and
         * accsDataListeners are therefore the same map objects as in the source settings, so
         * changing one map's contents shows in both.
         */
        public Builder(@NonNull DiablobaseMessagingSettings settings) {
            Preconditions.checkNotNull(settings, "Provided settings must not be null.");
            this.agooAppKey = settings.agooAppKey;
            this.ttid = settings.ttid;
            this.packageName = settings.packageName;
            this.agooAppSecret = settings.agooAppSecret;
            this.messageStat = settings.messageStat;
            this.observerMap = settings.observerMap;
            this.uuid = settings.uuid;
            this.bindUserId = settings.bindUserId;
            this.oppoAppKey = settings.oppoAppKey;
            this.oppoAppSecret = settings.oppoAppSecret;
            this.accsDataListeners = settings.accsDataListeners;
        }

        /**
         * Saves the app key, app secret and ttid to local storage and creates a new
         * {@link DiablobaseMessagingSettings} object with the provided settings.
         *
         * @return A new {@link DiablobaseMessagingSettings}
         */
        @NonNull
        public DiablobaseMessagingSettings build() {

            // The storage write happens on every build, whatever the builder holds. Only these
            // three keys are written; packageName, uuid and the remaining fields are kept only in
            // the returned object.
            DiablobaseLocalStorage storage = DiablobaseApp.getInstance().get(DiablobaseLocalStorage.class);
            storage.put("agoo_app_key", this.agooAppKey);
            storage.put("agoo_app_secret", this.agooAppSecret);
            storage.put("ttid", this.ttid);

            return new DiablobaseMessagingSettings(this);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "DiablobaseMessagingSettings{agooAppKey="
                + agooAppKey
                + ", ttid="
                + ttid
                + ", packageName="
                + packageName
                + "}";
    }

    public Map<String, AccsDataListener> getAccsDataListeners() {
        return accsDataListeners;
    }

    @NonNull
    public String getAgooAppKey() {
        return agooAppKey;
    }

    public String getAgooAppSecret() {
        return agooAppSecret;
    }

    public String getBindUserId() {
        return bindUserId;
    }

    public IMessageStat getMessageStat() {
        return messageStat;
    }

    public String getOppoAppKey() {
        return oppoAppKey;
    }

    public String getOppoAppSecret() {
        return oppoAppSecret;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTtid() {
        return ttid;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Replaces the map reference rather than merging entries; since the field is also public,
     * callers can assign it directly as well.
     */
    public void setObserverMap(Map<String[], IAgooMsgObserver> observerMap) {
        this.observerMap = observerMap;
    }

    /**
     * Only build() calls this private constructor, so every instance comes from a Builder whose
     * key, secret and ttid were just written to storage.
     */
    private DiablobaseMessagingSettings(Builder builder) {
        this.agooAppKey = builder.agooAppKey;
        this.ttid = builder.ttid;
        this.agooAppSecret = builder.agooAppSecret;
        this.packageName = builder.packageName;
        this.messageStat = builder.messageStat;
        this.observerMap = builder.observerMap;
        this.uuid = builder.uuid;
        this.oppoAppKey = builder.oppoAppKey;
        this.oppoAppSecret = builder.oppoAppSecret;
        this.accsDataListeners = builder.accsDataListeners;
        this.bindUserId = builder.bindUserId;
    }
}
