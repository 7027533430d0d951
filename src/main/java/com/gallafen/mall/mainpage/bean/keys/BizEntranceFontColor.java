package com.gallafen.mall.mainpage.bean.keys;

/** Versioned font colour of the business entrances. */
public class BizEntranceFontColor extends ValueBean {
}
