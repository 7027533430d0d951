/*
 * Carries one entry of a home-page scrolling list: display text and its links, an icon type, a
 * page type, a domain code and name, and an image URL and label. Equality and hash code look only
 * at goodsIconType, so two beans with the same type are equal whatever their text or links. A
 * HashSet or map key therefore keeps just one bean per type.
 */
package com.gallafen.mall.mainpage.bean;

public class GoodsBean {
    //icon链接   点击跳转目标
    private String goodsIconLink;
    //跑马灯中文案上右滚动下左滚动
    private String goodsMsg;
    //点击跳转
    private String goodsMsgLink;
    //0:跑马灯消息文案滚动 1:账号图标右滚动
    private int goodsIconType;
    //页面类型(1:H5、2:app原生、3:小程序)
    private int pageType;
    //游戏域顺序 数字
    private int goodsDomainCode;
    //游戏域名称
    private String goodsDomainDesc;
    //游戏点击上报
    private String serverName;
    //游戏名称图片
    private String iconImgUrl;
    //游戏名称文本
    private String goodsIconName;

    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null and true for subclasses, so a subclass instance with the
        // same type compares equal.
        if (obj != null && obj instanceof GoodsBean) {
            // Only goodsIconType is compared: two beans with type 0 but different goodsMsg are
            // equal, and list contains or remove will match either of them.
            if (getGoodsIconType() == ((GoodsBean) obj).getGoodsIconType()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Returning the type itself keeps hashCode consistent with equals, since equal beans share
        // a type and so a hash; type 1 hashes to 1.
        return goodsIconType;
    }

    public int getGoodsDomainCode() {
        return goodsDomainCode;
    }

    public String getGoodsDomainDesc() {
        return goodsDomainDesc;
    }

    public String getGoodsIconLink() {
        return goodsIconLink;
    }

    public String getGoodsIconName() {
        return goodsIconName;
    }

    public int getGoodsIconType() {
        return goodsIconType;
    }

    public String getGoodsMsg() {
        return goodsMsg;
    }

    public String getGoodsMsgLink() {
        return goodsMsgLink;
    }

    public String getIconImgUrl() {
        return iconImgUrl;
    }

    public int getPageType() {
        return pageType;
    }

    public String getServerName() {
        return serverName;
    }

    public void setGoodsDomainCode(int goodsDomainCode) {
        this.goodsDomainCode = goodsDomainCode;
    }

    public void setGoodsDomainDesc(String goodsDomainDesc) {
        this.goodsDomainDesc = goodsDomainDesc;
    }

    public void setGoodsIconLink(String goodsIconLink) {
        this.goodsIconLink = goodsIconLink;
    }

    public void setGoodsIconName(String goodsIconName) {
        this.goodsIconName = goodsIconName;
    }

    public void setGoodsIconType(int goodsIconType) {
        this.goodsIconType = goodsIconType;
    }

    public void setGoodsMsg(String goodsMsg) {
        this.goodsMsg = goodsMsg;
    }

    public void setGoodsMsgLink(String goodsMsgLink) {
        this.goodsMsgLink = goodsMsgLink;
    }

    public void setIconImgUrl(String iconImgUrl) {
        this.iconImgUrl = iconImgUrl;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    @Override
    public String toString() {
        // String fields print inside quotes, so a null field shows as 'null', just like the text
        // null.
        return "GoodsBean{" + "goodsIconLink='" + goodsIconLink + '\'' + ", goodsMsg='" + goodsMsg + '\''
            + ", goodsMsgLink='" + goodsMsgLink + '\'' + ", goodsIconType=" + goodsIconType + ", pageType=" + pageType
            + ", goodsDomainCode=" + goodsDomainCode + ", goodsDomainDesc='" + goodsDomainDesc + '\'' + ", serverName='"
            + serverName + '\'' + ", goodsIconName='" + goodsIconName + '\'' + ", iconImgUrl='" + iconImgUrl + '\'' + '}';
    }
}
