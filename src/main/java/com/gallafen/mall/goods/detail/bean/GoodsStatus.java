package com.gallafen.mall.goods.detail.bean;

/** The old goods status answer, parsed by GoodsStatusHttpHandler. */
public class GoodsStatus {
}
