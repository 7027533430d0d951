/*
 * A serializable login result holding a status, a service ticket and captcha data.
 */
package com.gallafen.mall.entity.login;

import com.gallafen.mall.login.bean.CaptchaInfo;

import java.io.Serializable;

/**
 *  UC 用户登录的结果
 */
public class UCLoginResult  implements Serializable{

    public String loginStatus;

    public String serviceTicket;

    public CaptchaInfo ucCaptcha;

    public UCLoginResult() {
    }

    /**
     * Leaves loginStatus and ucCaptcha null.
     */
    public UCLoginResult(String serviceTicket) {
        this.serviceTicket = serviceTicket;
    }

}
