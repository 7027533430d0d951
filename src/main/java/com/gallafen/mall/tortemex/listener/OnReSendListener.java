/*
 * Callback for resending an IMMessagePlugin, given the message and its list position.
 */
package com.gallafen.mall.tortemex.listener;

import com.gallafen.mall.tortemex.bean.IMMessagePlugin;

public interface OnReSendListener {

    void resend(int position, IMMessagePlugin message);
}
