package com.gallafen.mall.uploadpics;

/** Urls of a picture the picture cloud stored: the original and its filtered sizes. */
public class PicUrls {
    private String url;
    private FilterUrlsBean filterUrls;

    public String getUrl() {
        return url;
    }

    public FilterUrlsBean getFilterUrls() {
        return filterUrls;
    }

    public static class FilterUrlsBean {
        private String middle;
        private String thumbnail;

        public String getMiddle() {
            return middle;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
