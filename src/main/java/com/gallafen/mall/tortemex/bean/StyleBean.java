package com.gallafen.mall.tortemex.bean;

/**
 * How one cell of a float order row is shown (OrderCombView.setView): showType is an
 * OrderViewShowType code; value is the text, price or goods type code; color is a "#RRGGBB" text
 * colour; url is an icon address; name is the cell's field name (e.g. "goodsServer").
 */
public class StyleBean {
    private int showType;
    private String name;
    private String value;
    private String color;
    private String url;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
