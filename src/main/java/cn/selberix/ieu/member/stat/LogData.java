package cn.selberix.ieu.member.stat;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One member-SDK log record: its fields by name, sent as one JSON object (see {@link #build()}).
 */
public class LogData implements Cloneable {

    public final String name;
    private final Map<String, String> fields = new LinkedHashMap<>();

    public LogData(String name) {
        this.name = name;
    }

    public synchronized LogData put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public synchronized LogData putAll(Map<String, String> values) {
        if (values != null) {
            fields.putAll(values);
        }
        return this;
    }

    public synchronized String get(String key) {
        return fields.get(key);
    }

    /** The record as the JSON text the log store keeps and the uploader sends. */
    public synchronized String build() {
        return new JSONObject(fields).toString();
    }

    @Override
    public synchronized LogData clone() {
        return new LogData(name).putAll(fields);
    }
}
