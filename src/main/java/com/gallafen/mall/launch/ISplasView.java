/*
 * View contract with one callback that moves on to the next page.
 */
package com.gallafen.mall.launch;

public interface ISplasView {

    public void turnPage();
}
