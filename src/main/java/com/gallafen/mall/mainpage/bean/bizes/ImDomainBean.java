package com.gallafen.mall.mainpage.bean.bizes;

/** The IM domain section of the app config (no key of it is read by the app). */
public class ImDomainBean {
}
