package com.r2.diablo.arch.powerpage.commonpage.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.library.base.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The page configs shipped with the app: assets/powerpage/&lt;pageKey&gt;.json, read once and kept.
 * A missing or unreadable config gives null.
 */
public class PageConfigRepository {
    private static final PageConfigRepository INSTANCE = new PageConfigRepository();
    private final Map<String, JSONObject> configs = new ConcurrentHashMap<>();

    public static PageConfigRepository getInstance() {
        return INSTANCE;
    }

    /** A copy of the page's config, so callers may add to it. */
    public JSONObject loadConfig(Context context, String pageKey) {
        JSONObject config = configs.get(pageKey);
        if (config == null) {
            try (InputStream in = context.getAssets().open("powerpage/" + pageKey + ".json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                config = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (IOException | RuntimeException e) {
                Logger.warn("powerpage config " + pageKey + ": " + e);
                return null;
            }
            if (config == null) {
                return null;
            }
            configs.put(pageKey, config);
        }
        return (JSONObject) config.clone();
    }

    /** The config read earlier for this key, or null. */
    public JSONObject cached(String pageKey) {
        return pageKey == null ? null : configs.get(pageKey);
    }
}
