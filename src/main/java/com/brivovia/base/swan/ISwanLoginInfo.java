package com.brivovia.base.swan;

/**
 * The signed-in user as the push channel needs it.
 */
public interface ISwanLoginInfo {
    String getUserId();

    String getSsoToken();

    String getSid();

    String getEcode();

    boolean getCommentUsed();

    String getNick();

    String getHeadPicLink();
}
