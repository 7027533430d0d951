/* Stand-in for the virtual-app verification SDK (not served; a plain stand-in): told the events of the verification
 * page (such as captcha_show with the captcha's rect, captcha_hidden). */
package com.galtator.vasdk.listeners;

import org.json.JSONObject;

public interface OnVAEventListener {
    void onEvent(String platform, String eventName, JSONObject extras);
}
