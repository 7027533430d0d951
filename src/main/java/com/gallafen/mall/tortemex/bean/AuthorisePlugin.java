package com.gallafen.mall.tortemex.bean;

import com.gallafen.mall.imnative.bean.request.Authorise;

/**
 * Who opens a chat dialog in the floating assistant: the app's own Authorise, under the name the floating assistant's classes use.
 */
public class AuthorisePlugin extends Authorise {
}
