package com.gallafen.mall.tortemex.bean;

import com.gallafen.mall.imnative.bean.IMMessage;

/**
 * A chat message of the floating assistant's chat: the app's own IMMessage, under the name the floating assistant's classes use.
 */
public class IMMessagePlugin extends IMMessage {
}
