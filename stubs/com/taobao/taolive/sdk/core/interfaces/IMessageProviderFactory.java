/* Stand-in for the live SDK (taolive, not served): the host app's factory of message channels. */
package com.taobao.taolive.sdk.core.interfaces;

import com.taobao.taolive.sdk.model.TBMessageProvider;

public interface IMessageProviderFactory {
    TBMessageProvider construct(String topic, String channel, boolean useMtop, boolean ended, TBMessageProvider.IMessageListener listener);
}
