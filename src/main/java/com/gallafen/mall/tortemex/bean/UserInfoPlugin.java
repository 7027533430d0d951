package com.gallafen.mall.tortemex.bean;

import com.gallafen.mall.imnative.bean.UserInfo;

/**
 * The sender of a chat history message in the floating assistant: the app's own UserInfo, under the name the floating assistant's classes use.
 */
public class UserInfoPlugin extends UserInfo {
}
