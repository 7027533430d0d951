package com.gallafen.share.api;

import java.io.Serializable;

/**
 * What to share: title, text, image, link, the target platform name ("Wechat", "WechatMoments",
 * "QZone", ...) and the app logo resource used as a thumbnail.
 */
public class ShareBean implements Serializable {
    private String title;
    private String content;
    private String imgUrl;
    private String targetUrl;
    private String platForm;
    private int logoId;
    /** The page's script function that hears how the share ended. */
    private String callback;
    /** The page that asked for the share, whose script hears the outcome. */
    private transient Object source;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public String getCallback() {
        return callback;
    }

    public Object getSource() {
        return source;
    }
}
