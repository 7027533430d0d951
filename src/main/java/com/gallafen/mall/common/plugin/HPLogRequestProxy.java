/*
 * Implements IHPLogRequest with native logging methods. Debug, info and warn each have
 * message-only and tag-plus-message forms. Error has tag-plus-message, Throwable-only,
 * tag-plus-Throwable and tag-message-Throwable forms, but no message-only form.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IHPLogRequest;

public class HPLogRequestProxy implements IHPLogRequest {
    static {
        fixHelper.fixfunc(new int[]{8569, 8570, 8571, 8572, 8573, 8574, 8575, 8576, 8577, 8578});
    }

    @Override
    public native void d(String message);

    @Override
    public native void d(String tag, String message);

    @Override
    public native void e(Throwable e);

    @Override
    public native void e(String tag, Throwable e);

    @Override
    public native void e(String tag, String message, Throwable e);

    @Override
    public native void e(String tag, String message);

    @Override
    public native void i(String tag, String message);

    @Override
    public native void i(String message);

    @Override
    public native void w(String tag, String message);

    @Override
    public native void w(String message);
}
