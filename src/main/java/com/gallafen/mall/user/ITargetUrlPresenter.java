/*
 * Declares one callback that takes a URL string to act on.
 */
package com.gallafen.mall.user;

public interface ITargetUrlPresenter {
    void getTargetUrl(String url);
}
