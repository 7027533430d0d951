package com.gallafen.authenticate.api;

import com.gallafen.browser.api.BridgeHandler;

/** Identity verification service: its js bridge handler for web pages that verify. */
public interface IAuthenticateService {
    BridgeHandler getAuthenticateBridgeHandler();
}
