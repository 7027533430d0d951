/*
 * Receives a failure code and message when a navigation chain fails.
 */
package com.r2.diablo.arch.component.navigation;

public interface NavigationActionCallback {

     void onFailure(String code, String msg);

}
