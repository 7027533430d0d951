/*
 * JSON response callback for PushSettingHandler that passes its Type to JsonCallBack and keeps a
 * Context. Because it extends the raw JsonCallBack, the overrides take Object. It also declares
 * onSuccess and onFailure overloads typed to PushConfigDto, and all four methods are native.
 */
package com.gallafen.mall.jsbridge.nativeapi;

import android.content.Context;

import com.ali.fixHelper;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.push.bean.PushConfigDto;

import java.lang.reflect.Type;

import org.apache.http.Header;

class PushSettingHandler$3 extends JsonCallBack {
    final Context val$context;
    final PushSettingHandler this$0;

    static {
        fixHelper.fixfunc(new int[]{4505, 4506, 4507, 4508});
    }

    PushSettingHandler$3(PushSettingHandler pushsettinghandler, Type type, Context context)
    {
        super(type);
        this.this$0 = pushsettinghandler;
        this.val$context = context;
    }

    /**
     * This is an overload, not an override. Java chooses overloads by static type, so a call made
     * through JsonCallBack reaches the Object version, and this one runs only for a caller whose
     * argument is statically a PushConfigDto.
     */
    public native void onSuccess(int i, Header[] aheader, String s, PushConfigDto pushconfigdto);

    public native void onFailure(int i, Header[] aheader, Throwable throwable, String s, PushConfigDto pushconfigdto);

    @Override
    public native void onSuccess(int i, Header[] aheader, String s, Object obj);

    @Override
    public native void onFailure(int i, Header[] aheader, Throwable throwable, String s, Object obj);
}
