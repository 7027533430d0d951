package com.gallafen.mall.browserpic.bean;

/** One picture a web page asks to show: its url in the middle size. */
public class BrowseImageDetail {
    private String middle;
    /** The page the picture's detail link opens. */
    private String description;

    public String getMiddle() {
        return middle;
    }

    public String getDescription() {
        return description;
    }
}
