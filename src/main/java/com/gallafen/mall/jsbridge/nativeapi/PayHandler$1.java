/*
 * TypeToken that captures AliPayOrderInfoBean, giving Gson the Type it needs to parse a JSON
 * object into that bean.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.third.alipay.sdk.AliPayOrderInfoBean;

class PayHandler$1 extends TypeToken<AliPayOrderInfoBean> {
    final PayHandler this$0;

    PayHandler$1(PayHandler payhandler)
    {
        this.this$0 = payhandler;
    }
}
