package com.gallafen.mall.common.utils.common;

import com.gallafen.mall.login.LoginManagerImpl;

/** Forgets the local login: the service ticket, the stored user, the cookies and the session. */
public final class LoginStateUtil {
    private LoginStateUtil() {
    }

    /** The argument (a listener of the old API) is not used: the clearing runs in the background. */
    public static void clearLoginState(Object unused) {
        new LoginManagerImpl().clearLoginInfo();
    }

    /** Same as clearLoginState. */
    public static void clear(Object unused) {
        clearLoginState(unused);
    }
}
