package com.wa.base.wa;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a stat key from a template whose "{name}" parts are filled from a record's values
 * (unknown names become empty), e.g. "load_{ev_ac}" with ev_ac=play gives "load_play".
 */
public class WaKeyBuilder {
    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]*)\\}");
    private String value;

    private WaKeyBuilder(String template) {
        this.value = template;
    }

    public static WaKeyBuilder newInstance(String template) {
        return new WaKeyBuilder(template);
    }

    public WaKeyBuilder build(Map<String, String> values) {
        if (value == null) {
            return this;
        }
        Matcher m = PLACEHOLDER.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String v = values == null ? null : values.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(v == null ? "" : v));
        }
        m.appendTail(sb);
        value = sb.toString();
        return this;
    }

    public String getValue() {
        return value;
    }
}
