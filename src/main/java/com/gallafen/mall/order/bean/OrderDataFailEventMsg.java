package com.gallafen.mall.order.bean;

/**
 * The event posted when the order list of the home page could not be fetched.
 */
public class OrderDataFailEventMsg {
}
