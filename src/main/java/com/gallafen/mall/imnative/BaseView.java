/*
 * Generic view contract whose single method gives the view its presenter of type T.
 */
package com.gallafen.mall.imnative;

public interface BaseView<T> {

    void setPresenter(T presenter);

}
