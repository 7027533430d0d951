package com.r2.diablo.base.data;

import java.util.Map;

/**
 * Receives the network stat events of the data layer (mtop and MasoX calls).
 */
public interface StatHelper {
    void statEv(String prefix, String key, Map<String, String> args);
}
