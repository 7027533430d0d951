/*
 * Contract for sending a logout request with given parameters.
 */
package com.gallafen.mall.login;

import java.util.HashMap;

public interface ILogoutManager {
    void logoutAccount(HashMap<String, Object> params);
}
