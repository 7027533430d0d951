/*
 * Holds a url, an expire value and a verify token, with getters, setters and a toString that
 * prints all three, including the token itself.
 */
package com.gallafen.mall.entity;

public class VerifyTokenDTO {
    public String url;

    /**
     * A boxed Long, so an absent value stays null instead of 0.
     */
    public Long expire;

    public String verifyToken;

    public Long getExpire() {
        return expire;
    }

    public String getUrl() {
        return url;
    }

    public String getVerifyToken() {
        return verifyToken;
    }

    public void setExpire(Long expire) {
        this.expire = expire;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVerifyToken(String verifyToken) {
        this.verifyToken = verifyToken;
    }

    @Override
    public String toString() {
        return "VerifyTokenDTO{" +
                "url='" + url + '\'' +
                ", expire=" + expire +
                ", verifyToken='" + verifyToken + '\'' +
                '}';
    }
}
