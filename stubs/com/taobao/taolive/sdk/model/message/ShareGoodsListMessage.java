/* Stand-in for the live SDK (taolive, not served): the goods list shared by the anchor. */
package com.taobao.taolive.sdk.model.message;

import java.io.Serializable;

public class ShareGoodsListMessage implements Serializable {
    public int totalCount;
    public ShareGoodMessage[] goodsList;
}
