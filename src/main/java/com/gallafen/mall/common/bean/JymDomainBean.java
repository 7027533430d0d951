/*
 * Holds a set of server addresses: image, app, web and file addresses, two extra domains, and an
 * IM host and port kept as strings. It is a Parcelable: writeToParcel and the Parcel constructor
 * exchange all eight strings in one fixed order, and CREATOR is the hook Android uses to rebuild
 * instances. equals compares six of the fields.
 */
package com.gallafen.mall.common.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

/**
 * 网管配置信息
 */

public class JymDomainBean implements Parcelable {
    public String imgUrl;
    public String appUrl;
    public String webUrl;
    public String imHost;
    /**
     * Kept as text; this class never parses it as a number.
     */
    public String imPort;
    public String fileUrl;
    public String cocUrl; //coc域名
    public String zuUrl; // zu域名

    /**
     * Needed beside the Parcel constructor so the bean can be built empty and filled through
     * setters.
     */
    public JymDomainBean() {}
    public String getCocUrl() {
        return cocUrl;
    }

    public void setCocUrl(String cocUrl) {
        this.cocUrl = cocUrl;
    }

    public String getZuUrl() {
        return zuUrl;
    }

    public void setZuUrl(String zuUrl) {
        this.zuUrl = zuUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getImHost() {
        return imHost;
    }

    public void setImHost(String imHost) {
        this.imHost = imHost;
    }

    public String getImPort() {
        return imPort;
    }

    public void setImPort(String imPort) {
        this.imPort = imPort;
    }

    @Override
    public String toString() {
        return "JymDomainBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", appUrl='" + appUrl + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", imHost='" + imHost + '\'' +
                ", imPort='" + imPort + '\'' +
                ", fileUrl='" + fileUrl + '\'' +
                ", cocUrl='" + cocUrl + '\'' +
                ", zuUrl='" + zuUrl + '\'' +
                '}';
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only another JymDomainBean gets a field-by-field comparison; anything else falls back to
        // Object.equals, which compares identity.
        if (obj instanceof JymDomainBean) {

            JymDomainBean compare = (JymDomainBean) obj;
            // Null or empty fields of the argument are overwritten with "" on the argument itself,
            // so the equals calls below never run on null. The argument is changed as a side
            // effect.
            if (TextUtils.isEmpty(compare.getAppUrl()))
                compare.setAppUrl("");
            if (TextUtils.isEmpty(compare.getWebUrl()))
                compare.setWebUrl("");
            if (TextUtils.isEmpty(compare.getImgUrl()))
                compare.setImgUrl("");
            if (TextUtils.isEmpty(compare.getFileUrl()))
                compare.setFileUrl("");
            if (TextUtils.isEmpty(compare.getImHost()))
                compare.setImHost("");
            if (TextUtils.isEmpty(compare.getImPort()))
                compare.setImPort("");

            // cocUrl and zuUrl take no part in the comparison. Example: two beans with the same
            // six addresses but different zuUrl values compare equal.
            return (compare.getAppUrl().equals(appUrl) && compare.getWebUrl().equals(webUrl) &&
                    compare.getImgUrl().equals(imgUrl) &&
                    compare.getFileUrl().equals(fileUrl) &&
                    compare.getImHost().equals(imHost) &&
                    compare.getImPort().equals(imPort));

        }

        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        // Zero marks that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor exactly, because Parcel
        // strings are read back by position, not by name.
        dest.writeString(imgUrl);
        dest.writeString(appUrl);
        dest.writeString(webUrl);
        dest.writeString(imHost);
        dest.writeString(imPort);
        dest.writeString(fileUrl);
        dest.writeString(cocUrl);
        dest.writeString(zuUrl);
    }

    public JymDomainBean(Parcel in) {
        // Reads in the same order writeToParcel wrote, from imgUrl first to zuUrl last.
        imgUrl = in.readString();
        appUrl = in.readString();
        webUrl = in.readString();
        imHost = in.readString();
        imPort = in.readString();
        fileUrl = in.readString();
        cocUrl = in.readString();
        zuUrl = in.readString();
    }

    public static final Creator<JymDomainBean> CREATOR = new Creator<JymDomainBean>() {
        @Override
        public JymDomainBean createFromParcel(Parcel source) {
            return new JymDomainBean(source);
        }

        @Override
        public JymDomainBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new JymDomainBean[size];
        }
    };
}
