/*
 * Starts the SWPlay SDK with the fixed key and secret, a null third argument and a new random UUID
 * as user id, so every call passes a different id.
 */
package com.gallafen.mall.third.swplaysdk;

import com.caldalor.player.playinterface.SWPlayLoader;

import java.util.UUID;

public class SWPlayManager {
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_SECRET = "YOUR_APP_SECRET";

    public static void init() {
        String uid = String.valueOf(UUID.randomUUID());
        SWPlayLoader.init(APP_KEY, APP_SECRET, null, uid);
    }
}
