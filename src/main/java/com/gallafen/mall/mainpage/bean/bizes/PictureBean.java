package com.gallafen.mall.mainpage.bean.bizes;

import java.util.List;

/**
 * The picture section of the main page resources: the activity entrances of the old home page, a row
 * of three tiles (threeImageBean) and tiles of two areas below it (fourImageBean).
 */
public class PictureBean {
    private ThreeImageBean threeImageBean;
    private FourImageBean fourImageBean;

    public ThreeImageBean getThreeImageBean() {
        return threeImageBean;
    }

    public void setThreeImageBean(ThreeImageBean threeImageBean) {
        this.threeImageBean = threeImageBean;
    }

    public FourImageBean getFourImageBean() {
        return fourImageBean;
    }

    public void setFourImageBean(FourImageBean fourImageBean) {
        this.fourImageBean = fourImageBean;
    }

    /** The row of three tiles. */
    public static class ThreeImageBean {
        private List<ThreeImageBeanInner> data;

        public List<ThreeImageBeanInner> getData() {
            return data;
        }

        public void setData(List<ThreeImageBeanInner> data) {
            this.data = data;
        }
    }

    /** One of the three tiles: its texts, their colour ("#RRGGBB" or "#AARRGGBB"), its picture and link. */
    public static class ThreeImageBeanInner {
        private String title;
        private String desc;
        private String color;
        private String image;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** The tiles below the row. */
    public static class FourImageBean {
        private List<FourImageBeanInner> data;

        public List<FourImageBeanInner> getData() {
            return data;
        }

        public void setData(List<FourImageBeanInner> data) {
            this.data = data;
        }
    }

    /** A tile below the row: its texts, their colour, its picture and the links of its one or two areas. */
    public static class FourImageBeanInner {
        private String title;
        private String desc;
        private String color;
        private String imgUrl;
        private List<FourImageBeanItem> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public List<FourImageBeanItem> getItems() {
            return items;
        }

        public void setItems(List<FourImageBeanItem> items) {
            this.items = items;
        }
    }

    /** The link of one area of a tile. */
    public static class FourImageBeanItem {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
