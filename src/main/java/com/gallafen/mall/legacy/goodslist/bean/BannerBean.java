/*
 * Holds one banner's category id, image and link, read and written through accessors that can be
 * rerouted at run time. Each accessor first asks AndroidInstantRuntime.support whether the static
 * $ipChange handles its string key. If so, it passes this and any argument, boxed, in an Object
 * array to ipc$dispatch and returns that result; otherwise it touches the field directly.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * Banner bean
 */
public class BannerBean {

    @SuppressWarnings("unused")
    public long cid;

    @SuppressWarnings("unused")
    public String image;

    @SuppressWarnings("unused")
    public String linkUrl;

    /**
     * The dispatcher's result is cast to Long and unboxed, so on the rerouted path it must return
     * a non-null Long.
     */
    public long getCid() {

        IpChange $ipChange = BannerBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-468225121")) {
            return ((Long)$ipChange.ipc$dispatch("-468225121", new Object[]{this})).longValue();
        }

        return cid;
    }

    public String getImage() {

        IpChange $ipChange = BannerBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "666280306")) {
            return (String)$ipChange.ipc$dispatch("666280306", new Object[]{this});
        }

        return image;
    }

    public String getLinkUrl() {

        IpChange $ipChange = BannerBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-1407944916")) {
            return (String)$ipChange.ipc$dispatch("-1407944916", new Object[]{this});
        }

        return linkUrl;
    }

    /**
     * A long argument is boxed with Long.valueOf before dispatch; when the call is rerouted, the
     * field is not assigned here and keeps its value unless the dispatcher sets it.
     */
    public void setCid(long cid) {

        IpChange $ipChange = BannerBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "306759149")) {
            $ipChange.ipc$dispatch("306759149", new Object[]{this, Long.valueOf(cid)});
        } else {
            this.cid = cid;
        }
    }

    public void setImage(String image) {
        IpChange $ipChange = BannerBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1671220548")) {
            $ipChange.ipc$dispatch("1671220548", new Object[]{this, image});
        } else {
            this.image = image;
        }
    }

    public void setLinkUrl(String linkUrl) {

        IpChange $ipChange = BannerBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1982094282")) {
            $ipChange.ipc$dispatch("1982094282", new Object[]{this, linkUrl});
        } else {
            this.linkUrl = linkUrl;
        }
    }

    //Incremental change header
    public static transient IpChange $ipChange;

}
