package com.gallafen.mall.goods.bean;

/** One first-charge offer of a game, as the old goods manager's first-charge list answer gives it. */
public class FirstChargeBean {
}
