package com.r2.diablo.live.export.base.adapter;

import java.util.Map;

/** The host app's JS interfaces for a live room's web layer: name to the object added under it. */
public interface JsInterfaceProvider {
    Map<String, Object> getJsInterfaces(Object bridgeSource);
}
