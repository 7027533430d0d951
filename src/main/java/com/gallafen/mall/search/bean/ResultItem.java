package com.gallafen.mall.search.bean;

/**
 * One game found by the old search (or suggested while typing): its id and name, and for type 1
 * the link its goods list opens; other types open urlLink as a web page.
 */
public class ResultItem {

    private int id;
    private String name;
    private int type;
    private String urlLink;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrlLink() {
        return urlLink;
    }

    public void setUrlLink(String urlLink) {
        this.urlLink = urlLink;
    }
}
