/*
 * Builds one log entry from two maps: mKeyData holds the action and the reserved fields, and
 * mContentData from the base class holds free-form params. The reserved keys are listed in the
 * static block, and the add overloads route by that list. Before commit, appendPublicParams fills
 * in source pages from the path queue, group and order ids for lt entries, and appender values.
 * buildUploadContent then merges both maps into one JSON string.
 */
package com.gallafen.library.ralvitix;

import android.text.TextUtils;

import com.r2.diablo.arch.library.base.util.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * <pre>
 * 参数由两大部分构成
 * 一部分是：mKeyData，保存action、来源、类型等关键字段以及保留字参数；
 * 另外一部分是：{@link com.gallafen.library.ralvitix.RalviTixItemBase#mContentData}，保存通过add添加的非保留字参数；
 * 调用{@link RalviTixItem#buildUploadContent()}时两部分合并后上报。
 * </pre>
 */
public class RalviTixItem extends RalviTixItemBase<RalviTixItem> {


    /**
     * 记录事件的参数
     */
    public ConcurrentHashMap<String, String> mKeyData = new ConcurrentHashMap<>();

    /**
     * 记录用户来源
     */
    public String mAddedFrom;

    /**
     * The sub-level part given to addFrom, kept beside mAddedFrom.
     */
    public String mAddedColumn;

    public RalviTixItem(RalviTix ralviTix, String action) {
        super(ralviTix);
        // mKeyData is a ConcurrentHashMap, which rejects null, so a null action throws here.
        addAction(action);
    }

    public static RalviTixItem build(RalviTix ralviTix, String action) {
        return new RalviTixItem(ralviTix, action);
    }

    /**
     * 为此次log事件添加参数，注意避免重复
     *
     * @return This classs instance.
     */
    @Override
    public RalviTixItem add(String key, String value) {
        // Empty values and reserved keys are dropped without notice; reserved fields need their
        // own setters.
        if (!TextUtils.isEmpty(value)
                && !isReservedKey(key)) {
            mContentData.put(key, value);
        }
        return this;
    }

    @Override
    public RalviTixItem add(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return this;
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            final String key = entry.getKey();
            final String value = entry.getValue();
            // Only null is skipped, because ConcurrentHashMap rejects it; unlike add(key, value),
            // empty strings are kept.
            if (value == null) {
                continue;
            }
            if (!isReservedKey(key)) {
                mContentData.put(key, value);
            } else {
                // Unlike the single-pair add, reserved keys are kept and written into the key
                // fields, overriding values such as ac_type.
                mKeyData.put(key, value);
            }
        }
        return this;
    }

    @Override
    public void appendPublicParams() {
        addFromLog();
        if (isLt()) {
            // Only entries marked by addLt get the group id and an order id equal to the current
            // time in milliseconds.
            mKeyData.put(RalviTixDef.AC_GROUPID, String.valueOf(mRalviTix.getAcGroupId()));
            mKeyData.put(RalviTixDef.AC_ORDERID, String.valueOf(System.currentTimeMillis()));
        }

        final IRalviTixAppender ralviTixAppender = mRalviTix.getRalviTixAppender();
        if (ralviTixAppender != null) {
            final String[] appendKeys = ralviTixAppender.appenderKeySets();
            if (appendKeys != null && appendKeys.length > 0) {
                for (String key : appendKeys) {
                    String value = ralviTixAppender.getAppenderValue(key);
                    // Appender keys are not checked against the reserved words, so they can
                    // overwrite fields set earlier.
                    if (!TextUtils.isEmpty(value)) {
                        mKeyData.put(key, value);
                    }
                }
            }
        }
        if (L.isDebug()) {
            L.d("ralvitix#body#commit#" + toString());
        }
    }

    private void addFromLog() {
        String from1 = null, from2 = null;
        List<String> list = RalviTixPathQueue.getInstance().getLastTwoElement();
        int size = list.size();
        // A queue tail of [home, detail] gives from1=home and from2=detail; a single element fills
        // only from1.
        if (list != null && size >= 2) {//NON-NLS
            from1 = list.get(0);
            from2 = list.get(1);
        } else if (list != null && size == 1) {
            from1 = list.get(0);
        }
        // addFrom has already written ac_from1, so only ac_from2 is chosen here: from1, or from2
        // when from1 contains mAddedFrom. With mAddedFrom "home" and [home-list, detail], ac_from2
        // is detail.
        if (mAddedFrom != null) {
            if (from1 != null) {
                if (!from1.contains(mAddedFrom)) {
                    mKeyData.put(RalviTixDef.AC_FROM2, from1);
                } else {
                    if (from2 != null) {
                        mKeyData.put(RalviTixDef.AC_FROM2, from2);
                    }
                }
            }
        } else {
            if (from1 != null) {
                mKeyData.put(RalviTixDef.AC_FROM1, from1);
            }
            if (from2 != null) {
                mKeyData.put(RalviTixDef.AC_FROM2, from2);
            }
        }
    }

    /**
     * 设置"ac_lb"字段。
     *
     * @param lb "ac_lb"字段的内容
     * @return This classs instance.
     */
    public RalviTixItem addLb(String lb) {
        if (!TextUtils.isEmpty(lb)) {
            mKeyData.put(RalviTixDef.AC_LABEL, lb);
        }
        return this;
    }

    /**
     * @return This classs instance.
     */
    public RalviTixItem addItem(String item) {
        if (!TextUtils.isEmpty(item)) {
            mKeyData.put(RalviTixDef.AC_ITEM, item);
        }
        return this;
    }

    /**
     * @param item     一级目录
     * @param subItems 二级目录
     * @return This classs instance.
     */
    public RalviTixItem addFrom(String item, String subItems) {
        // Stored even when null or empty; an empty string makes addFromLog treat every queue entry
        // as a match.
        this.mAddedFrom = item;
        this.mAddedColumn = subItems;
        final StringBuilder fromBuilder = new StringBuilder();

        if (!TextUtils.isEmpty(item)) {
            fromBuilder.append(item);
        }

        if (!TextUtils.isEmpty(subItems)) {
            if (fromBuilder.length() > 0) {
                fromBuilder.append('-');
            }
            fromBuilder.append(subItems);
        }
        // "list" and "hot" give "list-hot", only subItems gives "hot", and with both empty no
        // ac_from1 is written.
        final String from = fromBuilder.toString();

        if (!TextUtils.isEmpty(from)) {
            mKeyData.put(RalviTixDef.AC_FROM1, from);
        }
        return this;
    }


    /**
     * 设置日志类型
     *
     * @return This classs instance.
     */
    public RalviTixItem addLt() {
        mKeyData.put(RalviTixDef.AC_LT, RalviTixDef.LT_PATH_MONITOR);
        return this;
    }

    /**
     * 设置日志类型
     *
     * @param type 日志类型
     * @return This classs instance.
     */
    public RalviTixItem addType(String type) {
        if (!TextUtils.isEmpty(type)) {
            mKeyData.put(RalviTixDef.AC_TYPE, type);
        }
        return this;
    }

    /**
     * 为此次log事件添加ct
     *
     * @return This classs instance.
     */
    public RalviTixItem addCt(String ct) {
        if (!TextUtils.isEmpty(ct)) {
            mKeyData.put(RalviTixDef.AC_CT, ct);
        }
        return this;
    }

    /**
     * 为此次log事件添加Action
     *
     * @param action 事件名称
     * @return This classs instance.
     */
    private RalviTixItem addAction(String action) {
        mKeyData.put(RalviTixDef.AC_ACTION, action);
        return this;
    }

    /**
     * @return This classs instance.
     */
    public RalviTixItem count(int count) {
        // Stored as given, including zero or negative counts.
        mKeyData.put(RalviTixDef.AC_COUNT, Integer.toString(count));
        return this;
    }

    /**
     * 代码中不需要直接调用这个接口
     */
    @Override
    public String buildUploadContent() {
        try {
            // Content keys overwrite same-named key fields, and mKeyData keeps the merged keys
            // afterwards, so toString and isLt see them too.
            for (String key : mContentData.keySet()) {
                final String value = mContentData.get(key);
                mKeyData.put(key, value);
            }
            return new JsonParser().toJson(mKeyData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result makes RalviTix.uploadAsync skip the item.
        return "";
    }

    /**
     * 保存日志并进行上报
     */
    public void upload() {
        // Sends this item directly through the async single-item path, not through the cache or a
        // batch upload.
        beforeCommit();
        mRalviTix.uploadAsync(this);
    }


    public String getParamString() {
        if (mContentData.size() > 0) {
            return getParamJSONObject().toString();
        } else {
            return "";
        }
    }

    public boolean isLt() {
        return mKeyData.containsKey(RalviTixDef.AC_LT);
    }

    public JSONObject getParamJSONObject() {
        return map2Json(mContentData);
    }

    @Override
    public int getPriority() {
        // Entries with ac_lt use priority 2 and all others 1; this is the priority used when a
        // failed upload falls back to storage.
        return isLt() ? 2 : 1;
    }

    private JSONObject map2Json(Map<String, String> map) {
        JSONObject o = new JSONObject();
        try {
            for (Map.Entry<String, String> entry1 : map.entrySet()) {
                o.put(entry1.getKey(), entry1.getValue());
            }
        } catch (Throwable e) {
            L.e(e);
        }
        return o;
    }

    public RalviTixItem storage() {
        beforeCommit();
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        // Each pair ends with the separator, for example "action=pageview`", in map iteration
        // order; content params follow as a single ac_param JSON field.
        for (Map.Entry<String, String> entry : mKeyData.entrySet()) {
            builder.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append(RalviTixDef.LOG_SEPARATOR);
        }
        if (mContentData.size() > 0) {
            builder.append(RalviTixDef.AC_PARAM).append("=")
                    .append(getParamString()).append(RalviTixDef.LOG_SEPARATOR);
        }

        return builder.toString();
    }

    public JSONObject toJsonObject() {
        try {
            // Unlike buildUploadContent, content params are nested under ac_param rather than
            // merged; on failure an empty object is returned.
            return map2Json(mKeyData).put(RalviTixDef.AC_PARAM, getParamJSONObject());
        } catch (Exception e) {
            L.e(e);
        }
        return new JSONObject();
    }

    static {
        // Twelve keys become reserved; uuid, rom and network are not among them, so add accepts
        // those as ordinary params.
        reservedWords.add(RalviTixDef.AC_ACTION);
        reservedWords.add(RalviTixDef.AC_PARAM);
        reservedWords.add(RalviTixDef.AC_CT);
        reservedWords.add(RalviTixDef.AC_LABEL);
        reservedWords.add(RalviTixDef.AC_COUNT);
        reservedWords.add(RalviTixDef.AC_FROM1);
        reservedWords.add(RalviTixDef.AC_FROM2);
        reservedWords.add(RalviTixDef.AC_TYPE);
        reservedWords.add(RalviTixDef.AC_ITEM);
        reservedWords.add(RalviTixDef.AC_LT);
        reservedWords.add(RalviTixDef.AC_GROUPID);
        reservedWords.add(RalviTixDef.AC_ORDERID);
    }
}
