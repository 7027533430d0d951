package com.gallafen.mall.tortemex.handler;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.tortemex.event.FloatEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/** Turns a game event that arrives while the float menu is open into an order to the menu. */
public class FloatEventHandler {

    private static final FloatEventHandler INSTANCE = new FloatEventHandler();

    public static FloatEventHandler getInstance() {
        return INSTANCE;
    }

    /** data: {"type": n} or the bare number n; anything else is dropped. */
    public void handle(String data) {
        try {
            String text = data == null ? "" : data.trim();
            int type = text.startsWith("{") ? new JSONObject(text).getInt("type") : Integer.parseInt(text);
            EventBus.getDefault().post(new FloatEvent(type));
        } catch (Exception e) {
            LogUtil.d("FloatEventHandler", "not a float event: " + data);
        }
    }
}
