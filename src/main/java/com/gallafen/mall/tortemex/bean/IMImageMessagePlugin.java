package com.gallafen.mall.tortemex.bean;

import com.gallafen.mall.imnative.bean.IMImageMessage;

/**
 * An image chat message of the floating assistant's chat: the app's own IMImageMessage, under the name the floating assistant's classes use.
 */
public class IMImageMessagePlugin extends IMImageMessage {
}
