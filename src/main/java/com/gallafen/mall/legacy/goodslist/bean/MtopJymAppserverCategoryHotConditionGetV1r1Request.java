/*
 * Describes one call to the mtop.jym.appserver.category.hot.condition.get.v1r1 API at version 1.0
 * and implements the mtop SDK's IMTOPDataObject marker. API_NAME, VERSION, NEED_ECODE and
 * NEED_SESSION describe the call itself. categoryId and scene are the business parameters, which
 * default to 0 and null when the caller sets nothing. Each getter and setter goes through the same
 * $ipChange check as the other beans before touching its field.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverCategoryHotConditionGetV1r1Request implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * An instance field rather than a constant, so setAPI_NAME or setVERSION can change one
     * request object without affecting any other.
     */
    public String API_NAME = "mtop.jym.appserver.category.hot.condition.get.v1r1";
    /**
     * Both flags start false and can be switched on per request through their setters.
     */
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = false;
    public String VERSION = "1.0";
    /**
     * A categoryId of 0 is what gets sent if setCategoryId is never called.
     */
    public long categoryId = 0;
    public String scene = null;

    /**
     * Returns the dispatched value when support is true for this key; the boolean and long getters
     * below unbox a Boolean or Long the same way.
     */
    public String getAPI_NAME() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "968168556") ? (String) ipChange.ipc$dispatch("968168556", new Object[]{this}) : this.API_NAME;
    }

    public void setAPI_NAME(String apiName) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "66126322")) {
            ipChange.ipc$dispatch("66126322", new Object[]{this, apiName});
            return;
        }
        this.API_NAME = apiName;
    }

    public String getVERSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-1493177486") ? (String) ipChange.ipc$dispatch("-1493177486", new Object[]{this}) : this.VERSION;
    }

    public void setVERSION(String version) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-660115388")) {
            ipChange.ipc$dispatch("-660115388", new Object[]{this, version});
            return;
        }
        this.VERSION = version;
    }

    public boolean isNEED_ECODE() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-492867647") ? ((Boolean) ipChange.ipc$dispatch("-492867647", new Object[]{this})).booleanValue() : this.NEED_ECODE;
    }

    public void setNEED_ECODE(boolean needEcode) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2091654395")) {
            ipChange.ipc$dispatch("-2091654395", new Object[]{this, Boolean.valueOf(needEcode)});
            return;
        }
        this.NEED_ECODE = needEcode;
    }

    public boolean isNEED_SESSION() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "-15020035") ? ((Boolean) ipChange.ipc$dispatch("-15020035", new Object[]{this})).booleanValue() : this.NEED_SESSION;
    }

    public void setNEED_SESSION(boolean needSession) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "-2017743159")) {
            ipChange.ipc$dispatch("-2017743159", new Object[]{this, Boolean.valueOf(needSession)});
            return;
        }
        this.NEED_SESSION = needSession;
    }

    public long getCategoryId() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "203563295") ? ((Long) ipChange.ipc$dispatch("203563295", new Object[]{this})).longValue() : this.categoryId;
    }

    public void setCategoryId(long categoryId) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1075372805")) {
            ipChange.ipc$dispatch("1075372805", new Object[]{this, Long.valueOf(categoryId)});
            return;
        }
        this.categoryId = categoryId;
    }

    public String getScene() {
        IpChange ipChange = $ipChange;
        return AndroidInstantRuntime.support(ipChange, "1915680998") ? (String) ipChange.ipc$dispatch("1915680998", new Object[]{this}) : this.scene;
    }

    /**
     * Uses if/else instead of the early return of the other setters, with the same effect: the
     * field is written only when no handler takes the call.
     */
    public void setScene(String scene) {
        IpChange ipChange = $ipChange;
        if (AndroidInstantRuntime.support(ipChange, "1747936336")) {
            ipChange.ipc$dispatch("1747936336", new Object[]{this, scene});
        } else {
            this.scene = scene;
        }
    }
}
