package com.gallafen.mall.login.bean;

/** A captcha the login asks for: its id, the picture (base64) and the code the user typed. */
public class CaptchaInfo {
    private String captchaId;
    private String captchaImage;
    private String captchaCode;

    public String getCaptchaId() {
        return captchaId;
    }

    public String getCaptchaImage() {
        return captchaImage;
    }

    public String getCaptchaCode() {
        return captchaCode;
    }

    public void setCaptchaCode(String captchaCode) {
        this.captchaCode = captchaCode;
    }

    @Override
    public String toString() {
        return "CaptchaInfo{captchaId='" + captchaId + "', captchaCode='" + captchaCode + "'}";
    }
}
