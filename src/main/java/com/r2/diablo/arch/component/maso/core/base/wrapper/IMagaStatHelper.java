package com.r2.diablo.arch.component.maso.core.base.wrapper;

import java.util.HashMap;

/** Receives the SDK's stat events (MagaManager.log). */
public interface IMagaStatHelper {
    void statEv(String eventId, String arg1, HashMap<String, String> args);
}
