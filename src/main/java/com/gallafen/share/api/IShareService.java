package com.gallafen.share.api;

import com.gallafen.browser.api.BridgeHandler;

/** Share service: its js bridge handler, and what the app adds to sharing. */
public interface IShareService {
    BridgeHandler getShareBridgeHandler();

    void setShareExpand(IShareExpand shareExpand);

    /** Shares the bean on its platform; callback hears the platform and whether it worked (1). */
    void share(ShareBean shareBean, ShareCallback callback);
}
