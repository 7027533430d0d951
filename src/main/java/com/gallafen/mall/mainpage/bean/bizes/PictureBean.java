package com.gallafen.mall.mainpage.bean.bizes;

/** The picture section of the main page resources (no key of it is read by the app). */
public class PictureBean {
}
