package com.gallafen.picture.api;

import com.gallafen.browser.api.BridgeHandler;

/** Picture service: its js bridge handler for picking and showing pictures from web pages. */
public interface IPictureService {
    BridgeHandler getPictureBridgeHandler();
}
