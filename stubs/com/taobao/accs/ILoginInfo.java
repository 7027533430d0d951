/* Stand-in for the maker's ACCS push channel SDK (not served): the login facts the app hands to the channel. */
package com.taobao.accs;

public interface ILoginInfo {
    String getUserId();

    String getSsoToken();

    String getSid();

    String getEcode();

    boolean getCommentUsed();

    String getNick();

    String getHeadPicLink();
}
