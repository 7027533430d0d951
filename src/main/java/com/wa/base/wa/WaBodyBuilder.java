package com.wa.base.wa;

import com.wa.base.wa.cache.WaBody;
import com.wa.base.wa.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the fields of one stat record: the event category, action and label (ev_ct, ev_ac,
 * ev_lb), plain values and aggregated values by key (a sum adds up, max and min keep the extreme,
 * last and average keep the given value). The record reaches the caches as a WaBody, whose
 * accessors are the SDK's hot-patched native code: the values collected here go no further in
 * this tree.
 */
public class WaBodyBuilder {
    private final HashMap<String, String> body = new HashMap<>();
    private final WaBody waBody = new WaBody();

    public static WaBodyBuilder newInstance() {
        return new WaBodyBuilder();
    }

    public WaBodyBuilder buildEventCategory(String category) {
        return build("ev_ct", category);
    }

    public WaBodyBuilder buildEventAction(String action) {
        return build("ev_ac", action);
    }

    public WaBodyBuilder buildEventLabel(String label) {
        return build("ev_lb", label);
    }

    /** A null key or value is skipped; the value's separator characters are replaced. */
    public WaBodyBuilder build(String key, String value) {
        if (key != null && value != null) {
            body.put(key, Utils.convertInvalidChar(value));
        }
        return this;
    }

    public WaBodyBuilder build(Map<String, String> values) {
        if (values != null) {
            for (Map.Entry<String, String> e : values.entrySet()) {
                build(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    public WaBodyBuilder buildSum(String key, int num) {
        return aggBuildSum(key, num, 1, false);
    }

    public WaBodyBuilder aggBuildLast(String key, String value) {
        return build(key, value);
    }

    public WaBodyBuilder aggBuildAvg(String key, double value) {
        return build(key, String.valueOf(value));
    }

    public WaBodyBuilder aggBuildSum(String key, long value, int n, boolean calcAggCount) {
        String old = key == null ? null : body.get(key);
        return build(key, String.valueOf(old == null ? value : Long.parseLong(old) + value));
    }

    public WaBodyBuilder aggBuildMax(String key, Long value) {
        String old = key == null ? null : body.get(key);
        return build(key, value == null ? null : String.valueOf(old == null ? value : Math.max(Long.parseLong(old), value)));
    }

    public WaBodyBuilder aggBuildMin(String key, Long value) {
        String old = key == null ? null : body.get(key);
        return build(key, value == null ? null : String.valueOf(old == null ? value : Math.min(Long.parseLong(old), value)));
    }

    public boolean isEmpty() {
        return body.isEmpty();
    }

    public WaBody getWaBodyInstance() {
        return waBody;
    }
}
