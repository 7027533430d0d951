/*
 * Concrete event record whose data lives in two maps: mKeyData holds the reserved ac_ fields and
 * appender values that become top-level JSON fields, and mContentData holds free-form parameters
 * nested under ac_param. Builder methods fill these maps, appendPublicParams adds source pages,
 * group and order ids and appender values when the item is committed or uploaded, and toJsonObject
 * merges both maps into the upload body. The item leaves either through commit, which goes to the
 * manager's cache, or through upload, which goes to the manager's async uploader.
 */
package ralvitix.stat;

import android.text.TextUtils;
import android.util.Log;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class RalviTixItem2 extends LogItem<RalviTixItem2> {
    public static final String TAG = "RalviTixItem";
    /*
     * 预置key，如果符合预置key则不会入参
     */
    private static final String RALVITIX_ACTION_TAG = "ac_action";
    private static final String RALVITIX_PARAM_TAG = "ac_param";
    private static final String RALVITIX_CT_TAG = "ac_ct";
    private static final String RALVITIX_LB_TAG = "ac_lb";
    private static final String RALVITIX_COUNT_TAG = "ac_count";
    private static final String RALVITIX_FROM_TAG1 = "ac_from1";
    private static final String RALVITIX_FROM_TAG2 = "ac_from2";
    private static final String RALVITIX_TYPE_TAG = "ac_type";
    private static final String RALVITIX_ITEM_TAG = "ac_item";
    private static final String RALVITIX_LT_TAG = "ac_lt";
    private static final String RALVITIX_GROUP_ID_TAG = "ac_group_id";
    private static final String RALVITIX_ORDER_ID_TAG = "ac_order_id";


    /**
     * Set by addFrom; when not null, addFromLog keeps the ac_from1 set there and only fills
     * ac_from2.
     */
    public String mAddedFrom;
    public String mAddedColumn;
    /**
     * A ConcurrentHashMap, so the action passed to the constructor must not be null or the put
     * throws.
     */
    public ConcurrentHashMap<String, String> mKeyData = new ConcurrentHashMap<>();


    public RalviTixItem2(RalviTixManager ralviTix, String action) {
        super(ralviTix);
        addAction(action);
    }

    static {
        // Registering these keys makes add and addContent drop them; addContents routes them to
        // mKeyData instead.
        reservedWords.add(RALVITIX_ACTION_TAG);
        reservedWords.add(RALVITIX_PARAM_TAG);
        reservedWords.add(RALVITIX_CT_TAG);
        reservedWords.add(RALVITIX_LB_TAG);
        reservedWords.add(RALVITIX_COUNT_TAG);
        reservedWords.add(RALVITIX_FROM_TAG1);
        reservedWords.add(RALVITIX_FROM_TAG2);
        reservedWords.add(RALVITIX_TYPE_TAG);
        reservedWords.add(RALVITIX_ITEM_TAG);
        reservedWords.add(RALVITIX_LT_TAG);
        reservedWords.add(RALVITIX_GROUP_ID_TAG);
        reservedWords.add(RALVITIX_ORDER_ID_TAG);
    }

    private RalviTixItem2 addAction(String action) {
        mKeyData.put(RALVITIX_ACTION_TAG, action);
        return this;
    }

    private void addFromLog() {

        // Uses the first two recorded pages. After addFrom, ac_from2 gets the first page unless it
        // contains mAddedFrom, in which case the second; example: pages ["home", "detail"] with
        // mAddedFrom "home" give ac_from2 "detail". Without addFrom both ac_from fields come from
        // the pages.
        List<String> fromPages = RecentPageTracker.getInstance().getPages();
        int fromSize = fromPages.size();
        String from1 = null;
        String from2 = null;
        if (fromSize >= 2) {
            from1 = fromPages.get(0);
            from2 = fromPages.get(1);
        } else if (fromSize == 1) {
            from1 = fromPages.get(0);
        }
        if (mAddedFrom != null) {
            if (from1 != null) {
                if (!from1.contains(mAddedFrom)) {
                    mKeyData.put(RALVITIX_FROM_TAG2, from1);
                } else {
                    if (from2 != null) {
                        mKeyData.put(RALVITIX_FROM_TAG2, from2);
                    }
                }
            }
        } else {
            if (from1 != null) {
                mKeyData.put(RALVITIX_FROM_TAG1, from1);
            }
            if (from2 != null) {
                mKeyData.put(RALVITIX_FROM_TAG2, from2);
            }
        }
    }

    public static RalviTixItem2 build(RalviTixManager ralviTix, String action) {
        return new RalviTixItem2(ralviTix, action);
    }

    @Override
    public void appendPublicParams() {

        addFromLog();

        // Source pages are added even without a manager; the steps below need it.
        if (mRalviTix == null) {
            Log.w(TAG, "appendPublicParams failed, mRalviTix == null");
            return;
        }
        // Only items marked with addLt get a group id and an order id, the order id being the
        // current time in milliseconds.
        if (mKeyData.containsKey(RALVITIX_LT_TAG)) {
            mKeyData.put(RALVITIX_GROUP_ID_TAG, String.valueOf(mRalviTix.getAcGroupId()));
            mKeyData.put(RALVITIX_ORDER_ID_TAG, String.valueOf(System.currentTimeMillis()));
        }

        final AppenderConfig appender = mRalviTix.getRalviTixAppender();
        if (appender != null) {
            final String[] keyset = appender.appenderKeySets();
            if (keyset != null && keyset.length > 0) {
                for (String key : keyset) {
                    String tmp = appender.getAppenderValue(key);
                    if (!TextUtils.isEmpty(tmp)) {
                        // Appender values override any field of the same name already set; empty
                        // values are skipped.
                        mKeyData.put(key, tmp);
                    }
                }
            }
        }

        // The check avoids building toString when debug output is off.
        if (L.isDebugEnabled()) {
            L.debug("ralvitix#body#commit#" + toString());
        }
    }

    @Override
    public String buildUploadContent() {
        return toJsonObject().toString();
    }

    @Override
    public RalviTixItem2 add(String key, String value) {
        // These overrides route every add call, including the int and boolean forms inherited from
        // LogItem, through addContent, so empty or null values are dropped instead of stored as
        // empty strings.
        return addContent(key, value);
    }

    @Override
    public RalviTixItem2 add(Map<String, String> map) {
        return addContents(map);
    }


    public RalviTixItem2 addCt(String ct) {
        if (!TextUtils.isEmpty(ct)) {
            mKeyData.put(RALVITIX_CT_TAG, ct);
        }
        return this;
    }

    /**
     * Joins both parts with '-': ("home", "banner") gives "home-banner", one empty part gives the
     * other alone, and two empty parts leave ac_from1 unset while mAddedFrom is still recorded.
     */
    public RalviTixItem2 addFrom(String ralvitixFrom, String from) {
        this.mAddedFrom = ralvitixFrom;
        this.mAddedColumn = from;
        StringBuilder f1 = new StringBuilder();

        if (!TextUtils.isEmpty(ralvitixFrom)) {
            f1.append(ralvitixFrom);
        }

        if (!TextUtils.isEmpty(from)) {
            if (f1.length() > 0) {
                f1.append('-');
            }
            f1.append(from);
        }

        String ac_from_pre = f1.toString();
        if (!TextUtils.isEmpty(ac_from_pre)) {
            mKeyData.put(RALVITIX_FROM_TAG1, ac_from_pre);
        }

        return this;
    }

    public RalviTixItem2 addItem(String item) {
        if (!TextUtils.isEmpty(item)) {
            mKeyData.put(RALVITIX_ITEM_TAG, item);
        }
        return this;
    }

    public RalviTixItem2 addType(String type) {
        if (!TextUtils.isEmpty(type)) {
            mKeyData.put(RALVITIX_TYPE_TAG, type);
        }
        return this;
    }

    public RalviTixItem2 count(int count) {
        // Unlike the other setters this always writes, zero and negative counts included.
        mKeyData.put(RALVITIX_COUNT_TAG, Integer.toString(count));
        return this;
    }

    public RalviTixItem2 addLb(String label) {
        if (!TextUtils.isEmpty(label)) {
            mKeyData.put(RALVITIX_LB_TAG, label);
        }
        return this;
    }

    public RalviTixItem2 addContent(String key, String value) {
        if (!TextUtils.isEmpty(value) && !isReservedKey(key)) {
            mContentData.put(key, value);
        }
        return this;
    }

    public RalviTixItem2 addContents(Map<String, String> map) {
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, String> itmp : map.entrySet()) {
                String key = itmp.getKey();
                String kvalue = itmp.getValue();
                if (kvalue == null) {
                    continue;
                }
                // Reserved keys go to the top level here instead of being dropped, so a map can
                // set ac_ fields; empty values are kept and only null ones skipped.
                if (!isReservedKey(key)) {
                    mContentData.put(key, kvalue);
                } else {
                    mKeyData.put(key, kvalue);
                }
            }
        }
        return this;
    }

    public JSONObject getParamJSONObject() {
        return map2Json(mContentData);
    }

    public String getParamString() {
        // Empty content gives an empty string rather than "{}".
        if (mContentData.size() > 0) {
            return getParamJSONObject().toString();
        }
        return "";
    }

    public RalviTixItem2 addLt() {
        mKeyData.put(RALVITIX_LT_TAG, "1");
        return this;
    }

    public boolean isLt() {
        return mKeyData.containsKey(RALVITIX_LT_TAG);
    }

    private JSONObject map2Json(Map<String, String> map) {
        JSONObject ret = new JSONObject();
        try {
            for (Map.Entry<String, String> itmp : map.entrySet()) {
                // A null key makes JSONObject.put throw; the error is logged and the entries added
                // so far are returned.
                ret.put(itmp.getKey(), itmp.getValue());
            }
        } catch (Throwable e) {
            L.error(e);
        }
        return ret;
    }

    @Override
    public int getPriority() {
        // Items marked with addLt rank 2, others 1; the manager stores this value with the content
        // when a failed upload is persisted.
        if (isLt()) {
            return 2;
        } else {
            return 1;
        }
    }

    public JSONObject toJsonObject() {
        try {
            // Example: action "click" with content id 7 gives
            // {"ac_action":"click","ac_param":{"id":"7"}}; ac_param is written even when empty, as
            // {}.
            JSONObject keyObj = map2Json(mKeyData);
            keyObj.put(RALVITIX_PARAM_TAG, getParamJSONObject());
            return keyObj;
        } catch (Exception e) {
            L.error(e);
        }
        return new JSONObject();
    }

    @Override
    public String toString() {
        StringBuilder output = new StringBuilder();
        for (Map.Entry<String, String> i : mKeyData.entrySet()) {
            // Each field becomes key=value followed by a backtick, in the map's iteration order.
            output.append(i.getKey()).append("=").append(i.getValue()).append("`");
        }
        if (mContentData.size() > 0) {
            output.append(RALVITIX_PARAM_TAG).append("=").append(getParamString()).append("`");
        }
        return output.toString();
    }

    public void upload() {
        // Runs the same hooks as commit but bypasses the cache and sends the item at once on the
        // manager's executor.
        beforeCommit();
        if (mRalviTix != null) {
            mRalviTix.uploadAsync(this);
        } else {
            Log.w(TAG, "upload failed, mRalviTix == null");
        }
    }
}
