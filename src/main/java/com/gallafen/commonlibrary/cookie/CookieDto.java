/*
 * A mutable holder for one cookie's fields. The @Table annotation maps it to a table. No method in
 * this class reads or writes id. toString shows only name and domain, so value, path, expiry and
 * the secure flag stay out of it.
 */
package com.gallafen.commonlibrary.cookie;

import com.gallafen.commonlibrary.afinal.annotation.sqlite.Table;

import java.util.Date;

/**
 * A stored http cookie (table Cookies).
 */
@Table(name = "Cookies")
public class CookieDto {
    private int id;
    private String name;
    private String value;
    private int version;
    private String domain;
    private String path;
    /**
     * Null is kept as given. Nothing in this class checks whether the cookie has expired.
     */
    private Date expiryDate;
    private boolean secure;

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

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        // Stores the caller's Date object itself, so later changes to that object show through
        // here too.
        this.expiryDate = expiryDate;
    }

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }

    @Override
    public String toString() {
        return "CookieDto{name='" + name + "', domain='" + domain + "'}";
    }
}
