/* Stand-in for the live SDK (taolive, not served): turns channel messages into models. */
package com.taobao.taolive.sdk.utils;

import com.taobao.taolive.sdk.model.common.LiveItem;
import com.taobao.taolive.sdk.model.message.ShareGoodMessage;

public class MsgUtil {
    public static LiveItem parseLiveItem(ShareGoodMessage message) {
        LiveItem item = new LiveItem();
        item.itemId = message.itemId;
        return item;
    }
}
