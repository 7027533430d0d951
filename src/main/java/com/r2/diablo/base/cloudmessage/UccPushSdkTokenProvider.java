package com.r2.diablo.base.cloudmessage;

/** The app's source of the ucc push link's token; null when none could be fetched. */
public interface UccPushSdkTokenProvider {
    UccPushToken fetchToken();
}
