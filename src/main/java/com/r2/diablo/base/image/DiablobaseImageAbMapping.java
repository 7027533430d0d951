/*
 * Keeps per-URL A/B swaps in three maps that share one key, the original URL. It publishes an
 * ImageABHitEvent on the EventBus each time a lookup hits. registerAbUrlFilter writes all three
 * maps and filterAbUrl reads them.
 */
package com.r2.diablo.base.image;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.events.Event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ab映射表的管理
 */
public class DiablobaseImageAbMapping {

    public static final String KEY_AB_TEST_ID = "ab_test_id";
    public static final String KEY_AB_EXP_ID = "ab_exp_id";


    public Map<String, String> mFilterAbUrlMaps = new ConcurrentHashMap<>();
    public Map<String, String> mFilterAbTestIdMaps = new ConcurrentHashMap<>();
    public Map<String, String> mFilterAbExpIdMaps = new ConcurrentHashMap<>();

    public void registerAbUrlFilter(String keyA, String keyB, String testId, String expId) {
        // ConcurrentHashMap rejects null keys and values, so a null argument throws
        // NullPointerException. Registering a URL again overwrites its entries.
        mFilterAbUrlMaps.put(keyA, keyB);
        mFilterAbTestIdMaps.put(keyA, testId);
        mFilterAbExpIdMaps.put(keyA, expId);
    }

    public String filterAbUrl(String url) {
        // A miss returns the URL unchanged with no event. Every hit publishes a new event, so a
        // URL that is loaded often yields many events.
        if (mFilterAbUrlMaps.containsKey(url)) {
            String newUrl = mFilterAbUrlMaps.get(url);
            String testId = mFilterAbTestIdMaps.get(url);
            String expId = mFilterAbExpIdMaps.get(url);
            DiablobaseApp.getInstance().get(EventBus.class).publish(new Event<>(ImageABHitEvent.class, new ImageABHitEvent(url, newUrl, testId, expId)));
            return newUrl;
        }
        return url;
    }
}
