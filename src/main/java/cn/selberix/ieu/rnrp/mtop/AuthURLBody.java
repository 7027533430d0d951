package cn.selberix.ieu.rnrp.mtop;

import java.io.Serializable;

/**
 * The data of a real-name auth-url answer: the page to open and the user it is for.
 */
public class AuthURLBody implements Serializable {

    public static final long serialVersionUID = 3186542214560031841L;

    public String authUrl;
    public String uid;

    public String getAuthUrl() {
        return authUrl;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
