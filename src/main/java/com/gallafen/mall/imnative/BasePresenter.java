package com.gallafen.mall.imnative;

/**
 * 此为presenter接口父类
 * MVP基础类
 */

public interface BasePresenter {
}
