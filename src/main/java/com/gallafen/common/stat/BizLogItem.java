/*
 * A log item that keeps all its fields in one JSON object and uploads them as a single JSON
 * string, with a fixed priority of 2. The alias is stored under ac_log_alias from construction and
 * replaced by setLogAlias. A failing commit is reported to BizLogBuilder's adapter instead of
 * being thrown.
 */
package com.gallafen.common.stat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import ralvitix.stat.RalviTixManager;
import ralvitix.stat.RalviTixItem2;
import ralvitix.stat.LogItem;

import java.util.Set;

class BizLogItem extends RalviTixItem2 {
    private String mLogAlias = "stat";
    private final JSONObject mData = new JSONObject();

    BizLogItem(RalviTixManager context, String attachData) {
        super(context, attachData);
        add("ac_log_alias", mLogAlias);
    }

    String getLogAlias() {
        return mLogAlias;
    }

    void setLogAlias(String logAlias) {
        mLogAlias = logAlias;
        add("ac_log_alias", logAlias);
    }

    /**
     * An empty key is ignored and null is stored as an empty string; an existing key is
     * overwritten.
     */
    public synchronized RalviTixItem2 add(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            if (value == null) {
                value = "";
            }
            mData.put(key, value);
        }

        return this;
    }

    public synchronized RalviTixItem2 add(String key, JSONObject value) {
        if (!TextUtils.isEmpty(key)) {
            mData.put(key, value == null ? "" : value);
        }

        return this;
    }

    /**
     * Values are read back with getString, so nested objects such as args are stored as their JSON
     * text, and null values end up as empty strings.
     */
    public RalviTixItem2 addAll(JSONObject params) {
        if (params != null) {
            Set<String> keySet = params.keySet();
            for (String k : keySet) {
                add(k, params.getString(k));
            }
        }

        return this;
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public void appendPublicParams() {
    }

    @Override
    public String buildUploadContent() {
        return mData.toJSONString();
    }

    @Override
    public String toString() {
        return mData.toString();
    }

    @Override
    public void commit() {
        try {
            // Any Throwable is caught, logged and passed on, so commit never throws to the
            // executor.
            super.commit();
        } catch (Throwable e) {
            LogItem.L.error(e);
            BizLogBuilder.dispatchError(e);
        }
    }

    @Override
    public BizLogItem clone() {
        // The clone shares the same RalviTix, starts with empty attach data, then copies the alias
        // and all fields.
        BizLogItem ret = new BizLogItem(mRalviTix, "");
        ret.setLogAlias(mLogAlias);
        ret.addAll(mData);

        return ret;
    }

    public String getStringValue(String key) {
        if (key == null) {
            return null;
        }

        // Returns null for a missing key as well as for a null one.
        return mData.getString(key);
    }
}
