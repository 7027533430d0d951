/*
 * Handles the JSON reply to an upgrade check. The constructor passes the response Type to
 * JsonCallBack and keeps the manager and the update mode. The native success and failure handlers
 * come in two forms, one for a generic Object payload and one for a typed Upgrade payload.
 */
package com.gallafen.mall.upgrade;

import com.ali.fixHelper;
import com.gallafen.mall.common.http.callback.JsonCallBack;
import com.gallafen.mall.common.http.response.upgrade.Upgrade;

import java.lang.reflect.Type;

import org.apache.http.Header;

class UpgradeCallback extends JsonCallBack {

    final UpgradeManagerImpl manager;
    /**
     * Holds the update mode, not the reflective Type given to super, despite its name.
     */
    final int type;

    // Registers the natively patched methods of this class
    static {
        fixHelper.fixfunc(new int[]{2726, 2727, 2728, 2729});
    }

    /**
     * The Type parameter goes to JsonCallBack, while updateMode ends up in the field named type.
     */
    UpgradeCallback(UpgradeManagerImpl instance, Type type, int updateMode) {
        super(type);
        this.manager = instance;
        this.type = updateMode;
    }

    /**
     * 这里的参数，前面3个是通用的
     *
     * @param statusCode 服务器返回码
     * @param headers 返回的头部信息
     * @param rawJsonResponse 服务器返回的原始数据
     * @param response 服务器返回的数据
     */
    public native void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Upgrade response);

    @Override
    public native void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object response);

    @Override
    public native void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Object errorResponse);

    public native void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, Upgrade errorResponse);

}
