package com.gallafen.mall.mainpage.bean.bizes;

/** The note section of the main page resources (no key of it is read by the app). */
public class NoteBean {
}
