package com.gallafen.mall.mainpage.bean;

/**
 * The event posted when the goods of a home page game could not be fetched.
 */
public class GoodsOfGameDataFailMsg {
}
