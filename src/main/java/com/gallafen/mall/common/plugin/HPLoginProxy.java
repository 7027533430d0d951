/*
 * Implements IHPLoginRequest with one native method, isLogin, reporting login state to plugins.
 */
package com.gallafen.mall.common.plugin;

import com.ali.fixHelper;
import com.gallafen.common.plugin.IHPLoginRequest;

public class HPLoginProxy implements IHPLoginRequest {
    static {
        fixHelper.fixfunc(new int[]{14756, 1});
    }

    @Override
    public native boolean isLogin();

}
