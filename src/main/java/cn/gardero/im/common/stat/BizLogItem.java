package cn.gardero.im.common.stat;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import ralvitix.stat.RalviTixManager;
import ralvitix.stat.RalviTixItem2;
import ralvitix.stat.LogItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A log record that keeps string key/value pairs in mContentData and stores its alias both in a
 * field and under "ac_log_alias". On upload the pairs are written as a flat JSON object. The shown
 * add overloads all funnel into addValue, which drops empty keys and stores null values as empty
 * strings. commit logs instead of rethrowing, and clone copies the alias and every value into a
 * fresh item.
 */
public class BizLogItem extends RalviTixItem2 {
    /**
     * Starts as "stat" to match the tag the constructor adds; setLogAlias keeps the field and the
     * tag in step.
     */
    public String mLogAlias = "stat";

    public BizLogItem(RalviTixManager ralviTixManager, String key) {
        super(ralviTixManager, key);
        // 给每条日志都埋点
        addValue("ac_log_alias", "stat");
    }

    public void setLogAlias(String logAlias) {
        mLogAlias = logAlias;
        // 给每条日志都埋点
        addValue("ac_log_alias", logAlias);
    }

    public String getLogAlias() {
        return mLogAlias;
    }

    @Override
    public void appendPublicParams() {

    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public String buildUploadContent() {
        JSONObject jsonObject = new JSONObject();
        // Every value is a string, so the output looks like
        // {"ac_action":"open","ac_log_alias":"stat"}.
        jsonObject.putAll(mContentData);
        return jsonObject.toJSONString();
    }

    public String getValue(String key) {
        // Returns null for a key never added; a value added as null reads back as "".
        return mContentData.get(key);
    }

    @Override
    public void commit() {
        try {
            // Any Throwable from the base commit is logged and not rethrown, so a logging failure
            // never reaches the caller.
            super.commit();
        } catch (Throwable t) {
            LogItem.L.error(t);
        }
    }

    /**
     * @deprecated 条件信息统计在一条日志中,如果你需要打多条相关日志，请打印多条独立的日志！
     */
    @Deprecated
    @Override
    public void upload() {
        super.upload();
    }

    @Override
    public RalviTixItem2 add(String key, String value) {
        return addValue(key, value);
    }

    /**
     * @deprecated use {@link #addValue(String, String)}
     */
    @Deprecated
    @Override
    public RalviTixItem2 add(String key, int value) {
        return addValue(key, String.valueOf(value));
    }

    /**
     * @deprecated use {@link #addValue(String, String)}
     */
    @Deprecated
    @Override
    public RalviTixItem2 add(String key, boolean value) {
        return addValue(key, String.valueOf(value));
    }


    /**
     * @deprecated use {@link #addValues(Map)}
     */
    @Deprecated
    @Override
    public RalviTixItem2 add(Map maps) {
        return addValues(maps);
    }


    public HashMap<String, String> getDataMap() {
        // Returns a copy, so changes made to it do not affect the item.
        return new HashMap<>(mContentData);
    }

    public RalviTixItem2 addValue(String key, String val) {
        // For example, addValue("", "x") leaves the item unchanged, while addValue("k", null)
        // stores "" under k.
        if (!TextUtils.isEmpty(key)) {
            mContentData.put(key, val == null ? "" : val);
        }
        return this;
    }

    @Deprecated
    public RalviTixItem2 addValues(Map<String, String> map) {
        if (map != null) {
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                addValue(key, map.get(key));
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return mContentData.toString();
    }

    @Override
    public BizLogItem clone() {
        // The copy uses the same manager and starts with the stat tag. It then takes this item's
        // alias and all its values, so its ac_log_alias ends up matching the source.
        BizLogItem bizLogItem = new BizLogItem(mRalviTix, "");
        bizLogItem.setLogAlias(mLogAlias);
        bizLogItem.addValues(mContentData);
        return bizLogItem;
    }
}
