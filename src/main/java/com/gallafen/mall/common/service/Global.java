package com.gallafen.mall.common.service;

import com.gallafen.mall.login.api.UserLoginHelper;

/**
 * The session state the database sync service (JymIntentService) reads: whether a user is logged
 * in, and the buyer tag it syncs.
 */
public class Global {

    /** The buyer tag JymIntentService hands to BuyerForSaleService.syncOne; null until one is set. */
    public static String newBuyerTag;

    /** Whether a user is logged in (the app's login service). */
    public static boolean isLogin() {
        return UserLoginHelper.isLogin();
    }
}
