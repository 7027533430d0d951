package com.gallafen.mall.mainpage.bean;

/** One successful claim of the insurance service (an entry of InsuranceOrderInfo's record list). */
public class InsuranceInfo {
}
