/*
 * Holds the parameters of one goods-list search call: the API name and version, two boolean flags,
 * and thirteen string query fields that start as null. Every getter and setter first asks the
 * runtime whether an installed patch covers its key. If one does, the call goes to the patch with
 * the receiver first and any argument second, and the patch's result is returned. Otherwise the
 * field is read or written. The fields are also public, so code that assigns them directly never
 * passes through this check.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverGoodsListSearchV3r1Request implements IMTOPDataObject {
    // Hotfix hook: when a patch is installed, calls are dispatched to it instead
    public static transient IpChange $ipChange;
    /**
     * API name stored on this object, a public field that setAPI_NAME or direct assignment can
     * replace.
     */
    public String API_NAME = "mtop.jym.appserver.goods.list.search.v3r1";
    public String VERSION = "1.0";
    /**
     * Flag defaults: NEED_ECODE starts false and NEED_SESSION starts true, and each has an is/set
     * pair below with the same patch check.
     */
    public boolean NEED_ECODE = false;
    public boolean NEED_SESSION = true;

    /**
     * Query fields, each a String left null until set; nothing in this class checks, trims or
     * converts their content.
     */
    public String pageSize = null;
    public String extendCondition = null;
    public String specialCondition = null;
    public String scene = null;
    public String uid = null;
    public String selectId = null;
    public String commonCondition = null;
    public String gameCondition = null;
    public String sortId = null;
    public String personalRecommend = null;
    public String page = null;
    public String keyword = null;
    public String categoryId = null;

    /**
     * Reads the field unless a patch claims this method's key. Each accessor repeats this shape
     * with its own key string, so a patch can replace one accessor without affecting the others.
     */
    public String getAPI_NAME() {
        // Copies the static hook into a local once, so the support check and the dispatch use the
        // same patch object even if the static field is reassigned between them.
        IpChange change = $ipChange;
        // support is false when no patch is installed or the patch does not cover this key; the
        // plain field read below then runs.
        if (AndroidInstantRuntime.support(change, "1254818008")) {
            // The patch receives this instance as its only argument, and its Object result is cast
            // back to String.
            return (String) change.ipc$dispatch("1254818008", new Object[]{this});
        }
        return API_NAME;
    }

    /**
     * Writes the field unless a patch takes over; the dispatch passes this instance, then the new
     * value.
     */
    public void setAPI_NAME(String API_NAME) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "362324742")) {
            change.ipc$dispatch("362324742", new Object[]{this, API_NAME});
            // Returning here leaves the field untouched, so when a patch handles the call it alone
            // decides whether API_NAME changes.
            return;
        }
        // Any value, null included, replaces the stored API name; no check is made here.
        this.API_NAME = API_NAME;
    }

    public String getVERSION() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2038120058")) {
            return (String) change.ipc$dispatch("-2038120058", new Object[]{this});
        }
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-373465936")) {
            change.ipc$dispatch("-373465936", new Object[]{this, VERSION});
            return;
        }
        this.VERSION = VERSION;
    }

    public String getCategoryId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1152683967")) {
            return (String) change.ipc$dispatch("-1152683967", new Object[]{this});
        }
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "811619261")) {
            change.ipc$dispatch("811619261", new Object[]{this, categoryId});
            return;
        }
        this.categoryId = categoryId;
    }

    public String getKeyword() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1536269335")) {
            return (String) change.ipc$dispatch("1536269335", new Object[]{this});
        }
        return keyword;
    }

    public void setKeyword(String keyword) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1236544449")) {
            change.ipc$dispatch("-1236544449", new Object[]{this, keyword});
            return;
        }
        this.keyword = keyword;
    }

    public String getPage() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "813088471")) {
            return (String) change.ipc$dispatch("813088471", new Object[]{this});
        }
        return page;
    }

    /**
     * Stores the value exactly as given, null or empty included; no parsing or range check happens
     * in this setter.
     */
    public void setPage(String page) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-856817945")) {
            change.ipc$dispatch("-856817945", new Object[]{this, page});
            return;
        }
        this.page = page;
    }

    public String getPersonalRecommend() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-567289526")) {
            return (String) change.ipc$dispatch("-567289526", new Object[]{this});
        }
        return personalRecommend;
    }

    public void setPersonalRecommend(String personalRecommend) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "604888684")) {
            change.ipc$dispatch("604888684", new Object[]{this, personalRecommend});
            return;
        }
        this.personalRecommend = personalRecommend;
    }

    public String getSortId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1514870625")) {
            return (String) change.ipc$dispatch("1514870625", new Object[]{this});
        }
        return sortId;
    }

    public void setSortId(String sortId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1678742883")) {
            change.ipc$dispatch("-1678742883", new Object[]{this, sortId});
            return;
        }
        this.sortId = sortId;
    }

    public String getGameCondition() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1369483575")) {
            return (String) change.ipc$dispatch("1369483575", new Object[]{this});
        }
        return gameCondition;
    }

    public void setGameCondition(String gameCondition) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1930621471")) {
            change.ipc$dispatch("1930621471", new Object[]{this, gameCondition});
            return;
        }
        this.gameCondition = gameCondition;
    }

    public String getCommonCondition() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1495219486")) {
            return (String) change.ipc$dispatch("1495219486", new Object[]{this});
        }
        return commonCondition;
    }

    public void setCommonCondition(String commonCondition) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-611022824")) {
            change.ipc$dispatch("-611022824", new Object[]{this, commonCondition});
            return;
        }
        this.commonCondition = commonCondition;
    }

    public String getSelectId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "661463295")) {
            return (String) change.ipc$dispatch("661463295", new Object[]{this});
        }
        return selectId;
    }

    public void setSelectId(String selectId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-851802177")) {
            change.ipc$dispatch("-851802177", new Object[]{this, selectId});
            return;
        }
        this.selectId = selectId;
    }

    /**
     * Like the other query getters, this returns null until a setter or direct assignment has
     * stored a value.
     */
    public String getUid() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-491195778")) {
            return (String) change.ipc$dispatch("-491195778", new Object[]{this});
        }
        return uid;
    }

    public void setUid(String uid) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-923619144")) {
            change.ipc$dispatch("-923619144", new Object[]{this, uid});
            return;
        }
        this.uid = uid;
    }

    public String getScene() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-279297030")) {
            return (String) change.ipc$dispatch("-279297030", new Object[]{this});
        }
        return scene;
    }

    public void setScene(String scene) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1871873092")) {
            change.ipc$dispatch("-1871873092", new Object[]{this, scene});
            return;
        }
        this.scene = scene;
    }

    public String getSpecialCondition() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1320037802")) {
            return (String) change.ipc$dispatch("1320037802", new Object[]{this});
        }
        return specialCondition;
    }

    public void setSpecialCondition(String specialCondition) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1094671476")) {
            change.ipc$dispatch("1094671476", new Object[]{this, specialCondition});
            return;
        }
        this.specialCondition = specialCondition;
    }

    public String getExtendCondition() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1621838415")) {
            return (String) change.ipc$dispatch("1621838415", new Object[]{this});
        }
        return extendCondition;
    }

    public void setExtendCondition(String extendCondition) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-980803321")) {
            change.ipc$dispatch("-980803321", new Object[]{this, extendCondition});
            return;
        }
        this.extendCondition = extendCondition;
    }

    public String getPageSize() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1114526328")) {
            return (String) change.ipc$dispatch("1114526328", new Object[]{this});
        }
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "308249958")) {
            change.ipc$dispatch("308249958", new Object[]{this, pageSize});
            return;
        }
        this.pageSize = pageSize;
    }

    /**
     * The patch result comes back as Object and is cast to Boolean, then unboxed to the primitive
     * return type.
     */
    public boolean isNEED_ECODE() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "890483757")) {
            return (Boolean) change.ipc$dispatch("890483757", new Object[]{this});
        }
        return NEED_ECODE;
    }

    public void setNEED_ECODE(boolean NEED_ECODE) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "164150385")) {
            // The primitive argument is autoboxed to Boolean so it fits the Object array passed to
            // the patch.
            change.ipc$dispatch("164150385", new Object[]{this, NEED_ECODE});
            return;
        }
        this.NEED_ECODE = NEED_ECODE;
    }

    public boolean isNEED_SESSION() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-2054182551")) {
            return (Boolean) change.ipc$dispatch("-2054182551", new Object[]{this});
        }
        return NEED_SESSION;
    }

    /**
     * Last accessor pair. As in the others, a handled dispatch returns before the field is
     * assigned.
     */
    public void setNEED_SESSION(boolean NEED_SESSION) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1147133237")) {
            change.ipc$dispatch("1147133237", new Object[]{this, NEED_SESSION});
            return;
        }
        this.NEED_SESSION = NEED_SESSION;
    }
}
