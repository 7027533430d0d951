/*
 * Describes one goods category node with its id, name, level, parent and sort data, a list of
 * child nodes, and page-side flags for selection, exposure and tracking. Child nodes are of this
 * same type, so a category forms a tree reached through getChildren and setChildren. Each getter
 * and setter first checks through AndroidInstantRuntime whether the static $ipChange supports its
 * string key. If so, the call goes to ipc$dispatch with this and any boxed argument; otherwise the
 * field is read or written directly. The fields are public, so code may also bypass the accessors,
 * and then no dispatch happens.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.common.bean.Track;

import java.util.List;

public class GoodsCategoryBean {

    @SuppressWarnings("unused")
    public long id;

    @SuppressWarnings("unused")
    public String name;
    /** Recommendation slot of the category, reported as recid. */
    public String slotId;
    /** Choosing this category resets the other filters first. */
    public boolean needResetParams;
    /** A tab put in front of the category tabs by the page itself. */
    public boolean isAdded;

    @SuppressWarnings("unused")
    public String rootId;

    @SuppressWarnings("unused")
    public String url;

    /**
     * Stored as an int rather than a boolean; IsLeaf treats only the value 1 as a leaf, so 0, 2 or
     * -1 all read as non-leaf.
     */
    @SuppressWarnings("unused")
    public int isLeaf;

    @SuppressWarnings("unused")
    public int sortNum;

    @SuppressWarnings("unused")
    public int level;

    /**
     * Id of the parent node, passed through unchanged by getParentId and setParentId; nothing here
     * ties it to the id of whichever node holds this one in its children list.
     */
    @SuppressWarnings("unused")
    public long parentId;

    @SuppressWarnings("unused")
    public int type;

    /**
     * Kept apart from id and parentId; its accessors pass it unchanged, boxing it to Long only on
     * the dispatched path.
     */
    public long relateId;

    /**
     * Selection state shared by the public field, isSelected() and setSelected; Java allows a
     * field and a method with the same name, and here both name the same value.
     */
    public boolean isSelected;

    /**
     * Unlike the other getters this derives its result: isLeaf of 1 gives true and anything else
     * false. On the dispatched path the Boolean result is unboxed, so it must not be null.
     */
    public boolean IsLeaf() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1588252187")) {
            return ((Boolean)$ipChange.ipc$dispatch("1588252187", new Object[]{this})).booleanValue();
        }

        return (isLeaf == 1);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this node. It is null unless setChildren has run or the public field was assigned.
     */
    public List<GoodsCategoryBean> getChildren() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "307756241")) {
            return (List<GoodsCategoryBean>)$ipChange.ipc$dispatch("307756241", new Object[]{this});
        }

        return children;
    }

    /**
     * The numeric getters cast the dispatcher's result to Long or Integer and unbox it, so a
     * rerouted call must return that boxed type, not null.
     */
    public long getId() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-1504201202")) {
            return ((Long)$ipChange.ipc$dispatch("-1504201202", new Object[]{this})).longValue();
        }

        return id;
    }

    public int getLevel() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1846295492")) {
            return ((Integer)$ipChange.ipc$dispatch("1846295492", new Object[]{this})).intValue();
        }

        return level;
    }

    public String getName() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-269929674")) {
            return (String)$ipChange.ipc$dispatch("-269929674", new Object[]{this});
        }

        return name;
    }

    public long getParentId() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-2142838908")) {
            return ((Long)$ipChange.ipc$dispatch("-2142838908", new Object[]{this})).longValue();
        }

        return parentId;
    }

    public long getRelateId() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-2048692683")) {
            return ((Long)$ipChange.ipc$dispatch("-2048692683", new Object[]{this})).longValue();
        }

        return relateId;
    }

    public String getRootId() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "750599496")) {
            return (String)$ipChange.ipc$dispatch("750599496", new Object[]{this});
        }

        return rootId;
    }

    public int getSortNum() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-541216832")) {
            return ((Integer)$ipChange.ipc$dispatch("-541216832", new Object[]{this})).intValue();
        }

        return sortNum;
    }

    public int getType() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-586275954")) {
            return ((Integer)$ipChange.ipc$dispatch("-586275954", new Object[]{this})).intValue();
        }

        return type;
    }

    public String getUrl() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-716201126")) {
            return (String)$ipChange.ipc$dispatch("-716201126", new Object[]{this});
        }

        return url;
    }

    /**
     * The tracking data, exposure flag and item name have no accessors here and are read and
     * written only through the public fields.
     */
    @SuppressWarnings("unused")
    public Track track;

    @SuppressWarnings("unused")
    public boolean isExposure;

    @SuppressWarnings("unused")
    public String statItemName;

    public boolean isSelected() {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-577387042")) {
            return ((Boolean)$ipChange.ipc$dispatch("-577387042", new Object[]{this})).booleanValue();
        }

        return isSelected;
    }

    /**
     * Stores the given list by reference, so later changes the caller makes to that list affect
     * this node; a null argument is stored as is.
     */
    public void setChildren(List<GoodsCategoryBean> children) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "460963611")) {
            $ipChange.ipc$dispatch("460963611", new Object[]{this, children});
        } else {
            this.children = children;
        }
    }

    /**
     * As in every setter here, the rerouted branch does not assign the field, so the value is only
     * kept if the dispatcher stores it.
     */
    public void setId(long id) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "399816694")) {
            $ipChange.ipc$dispatch("399816694", new Object[]{this, Long.valueOf(id)});
        } else {
            this.id = id;
        }
    }

    public void setIsLeaf(int isLeaf) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1856306754")) {
            $ipChange.ipc$dispatch("1856306754", new Object[]{this, Integer.valueOf(isLeaf)});
        } else {
            this.isLeaf = isLeaf;
        }
    }

    public void setLevel(int level) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-1345359418")) {
            $ipChange.ipc$dispatch("-1345359418", new Object[]{this, Integer.valueOf(level)});
        } else {
            this.level = level;
        }
    }

    public void setName(String name) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-70642072")) {
            $ipChange.ipc$dispatch("-70642072", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    public void setParentId(long parentId) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-1092713408")) {
            $ipChange.ipc$dispatch("-1092713408", new Object[]{this, Long.valueOf(parentId)});
        } else {
            this.parentId = parentId;
        }
    }

    public void setRelateId(long relateId) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "1825819567")) {
            $ipChange.ipc$dispatch("1825819567", new Object[]{this, Long.valueOf(relateId)});
        } else {
            this.relateId = relateId;
        }
    }

    public void setRootId(String rootId) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "398655894")) {
            $ipChange.ipc$dispatch("398655894", new Object[]{this, rootId});
        } else {
            this.rootId = rootId;
        }
    }

    /**
     * The boolean is boxed with Boolean.valueOf only for the dispatched path; the direct path
     * assigns it to the isSelected field that the isSelected() getter returns.
     */
    public void setSelected(boolean isSelected) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "686332038")) {
            $ipChange.ipc$dispatch("686332038", new Object[]{this, Boolean.valueOf(isSelected)});
        } else {
            this.isSelected = isSelected;
        }
    }

    public void setSortNum(int sortNum) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-1369558966")) {
            $ipChange.ipc$dispatch("-1369558966", new Object[]{this, Integer.valueOf(sortNum)});
        } else {
            this.sortNum = sortNum;
        }
    }

    public void setType(int type) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "-1083235372")) {
            $ipChange.ipc$dispatch("-1083235372", new Object[]{this, Integer.valueOf(type)});
        } else {
            this.type = type;
        }
    }

    public void setUrl(String url) {

        IpChange $ipChange = GoodsCategoryBean.$ipChange;
        if (AndroidInstantRuntime.support($ipChange, "691149660")) {
            $ipChange.ipc$dispatch("691149660", new Object[]{this, url});
        } else {
            this.url = url;
        }
    }

    //关联的子品类

    @SuppressWarnings("unused")
    public List<GoodsCategoryBean> children;

    //Incremental change header

    public static transient IpChange $ipChange;

}
