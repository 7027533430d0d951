/*
 * TypeToken that captures PushConfigDto, so Gson parses JSON into that DTO instead of a generic
 * structure.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.push.bean.PushConfigDto;

class PushSettingHandler$2 extends TypeToken<PushConfigDto> {
    final PushSettingHandler this$0;

    PushSettingHandler$2(PushSettingHandler pushsettinghandler)
    {
        this.this$0 = pushsettinghandler;
    }
}
