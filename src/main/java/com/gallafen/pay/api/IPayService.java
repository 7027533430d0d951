package com.gallafen.pay.api;

import com.gallafen.browser.api.BridgeHandler;

/** Payment service: its js bridge handler for web pages that pay. */
public interface IPayService {
    BridgeHandler getPayBridgeHandler();
}
