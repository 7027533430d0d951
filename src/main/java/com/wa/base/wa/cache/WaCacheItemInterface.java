package com.wa.base.wa.cache;

import java.util.HashMap;

/**
 * One record handed to a cache: its values by key and the protocol fields it adds to the body.
 */
public interface WaCacheItemInterface {
    String getData(String key);

    void onFillProtocolBodyData(HashMap<String, String> body);
}
