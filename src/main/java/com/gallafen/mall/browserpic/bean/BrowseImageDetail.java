package com.gallafen.mall.browserpic.bean;

/** One picture a web page asks to show: its url in the middle size. */
public class BrowseImageDetail {
    private String middle;

    public String getMiddle() {
        return middle;
    }
}
