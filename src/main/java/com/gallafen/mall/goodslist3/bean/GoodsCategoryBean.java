/*
 * Holds one node of a category tree: children nests further nodes of the same type, parentId,
 * rootId and level place a node in that tree, and the other fields carry display, sorting and
 * tracking data. Every method first asks AndroidInstantRuntime whether $ipChange supports that
 * method's fixed key. If it does, the call goes to ipc$dispatch with this and the arguments packed
 * into an Object array, and that result is unboxed and returned. Otherwise the plain field access
 * runs. Equality and hashing rest on id and name alone, so nodes that differ in children, url or
 * level still count as equal.
 */
package com.gallafen.mall.goodslist3.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.gallafen.common.bean.Track;

import java.util.List;
import java.util.Objects;

public class GoodsCategoryBean {
    /**
     * Static hook shared by every instance and consulted at the top of every method; a method runs
     * its own body only when AndroidInstantRuntime.support rejects this hook for that method's
     * key.
     */
    public static transient /* synthetic */ IpChange $ipChange;

    /**
     * Nested nodes of the same type; null until set, and getChildren hands back this same list
     * reference, so changes made through it change this node's children.
     */
    public List<GoodsCategoryBean> children;
    /**
     * Leaf flag kept as an int rather than a boolean: IsLeaf counts only the value 1 as a leaf, so
     * 0, -1 or 2 all read as non-leaf.
     */
    public int isLeaf;
    public long id;
    public long parentId;
    public String name;
    public String url;
    public boolean useBigImageCard;
    public String slotId;
    public int sortNum;
    public String status;
    public int level;
    public long relateId;
    public int type;
    /**
     * Unlike id and parentId this is a String, so it cannot be compared with them numerically
     * without parsing.
     */
    public String rootId;

    public Track track;
    public boolean isExposure = false;
    public String statItemName;
    public boolean disableSearchBar;
    public boolean isAdded = false;

    public boolean IsLeaf() {
        // The dispatched result is cast to Boolean and unboxed, so a null result from the hook
        // would throw a NullPointerException here.
        if (AndroidInstantRuntime.support($ipChange, "-640330518")) {
            return ((Boolean) $ipChange.ipc$dispatch("-640330518", new Object[]{this})).booleanValue();
        }
        // Example: isLeaf 1 gives true, isLeaf 0 gives false.
        return isLeaf == 1;
    }

    public void setIsLeaf(int isLeaf) {
        if (AndroidInstantRuntime.support($ipChange, "-1333688943")) {
            $ipChange.ipc$dispatch("-1333688943", new Object[]{this, Integer.valueOf(isLeaf)});
            return;
        }
        this.isLeaf = isLeaf;
    }

    /**
     * Requires exactly this class through getClass, so an instance of a subclass never equals a
     * plain GoodsCategoryBean even with the same id and name.
     */
    public boolean equals(Object o) {
        if (AndroidInstantRuntime.support($ipChange, "1422749615")) {
            return ((Boolean) $ipChange.ipc$dispatch("1422749615", new Object[]{this, o})).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (o == null || GoodsCategoryBean.class != o.getClass()) {
                return false;
            }
            GoodsCategoryBean that = (GoodsCategoryBean) o;
            // id is compared numerically and name through Objects.equals, so two null names match.
            // Example: id 5 with name null equals id 5 with name null, but id 5 "A" does not equal
            // id 5 "a".
            return this.id == that.id && Objects.equals(this.name, that.name);
        }
    }

    /**
     * Returns null when no list was ever set, so callers walking the tree must check before
     * iterating.
     */
    public List<GoodsCategoryBean> getChildren() {
        if (AndroidInstantRuntime.support($ipChange, "-1800272352")) {
            return (List) $ipChange.ipc$dispatch("-1800272352", new Object[]{this});
        }
        return this.children;
    }

    public long getId() {
        if (AndroidInstantRuntime.support($ipChange, "225024351")) {
            return ((Long) $ipChange.ipc$dispatch("225024351", new Object[]{this})).longValue();
        }
        return this.id;
    }

    public int getLevel() {
        if (AndroidInstantRuntime.support($ipChange, "-927970605")) {
            return ((Integer) $ipChange.ipc$dispatch("-927970605", new Object[]{this})).intValue();
        }
        return this.level;
    }

    public String getName() {
        if (AndroidInstantRuntime.support($ipChange, "813909061")) {
            return (String) $ipChange.ipc$dispatch("813909061", new Object[]{this});
        }
        return this.name;
    }

    public long getParentId() {
        if (AndroidInstantRuntime.support($ipChange, "2046509589")) {
            return ((Long) $ipChange.ipc$dispatch("2046509589", new Object[]{this})).longValue();
        }
        return this.parentId;
    }

    public long getRelateId() {
        if (AndroidInstantRuntime.support($ipChange, "2140655814")) {
            return ((Long) $ipChange.ipc$dispatch("2140655814", new Object[]{this})).longValue();
        }
        return this.relateId;
    }

    public String getRootId() {
        if (AndroidInstantRuntime.support($ipChange, "-1357429097")) {
            return (String) $ipChange.ipc$dispatch("-1357429097", new Object[]{this});
        }
        return this.rootId;
    }

    public int getSortNum() {
        if (AndroidInstantRuntime.support($ipChange, "563754767")) {
            return ((Integer) $ipChange.ipc$dispatch("563754767", new Object[]{this})).intValue();
        }
        return this.sortNum;
    }

    public int getType() {
        if (AndroidInstantRuntime.support($ipChange, "-952863073")) {
            return ((Integer) $ipChange.ipc$dispatch("-952863073", new Object[]{this})).intValue();
        }
        return this.type;
    }

    public String getUrl() {
        if (AndroidInstantRuntime.support($ipChange, "565687403")) {
            return (String) $ipChange.ipc$dispatch("565687403", new Object[]{this});
        }
        return this.url;
    }

    /**
     * Hashes the same two fields that equals compares, which keeps equal nodes on equal hashes.
     * Changing id or name after a node is placed in a HashSet or used as a HashMap key leaves it
     * filed under the old hash.
     */
    public int hashCode() {
        if (AndroidInstantRuntime.support($ipChange, "1110745446")) {
            return ((Integer) $ipChange.ipc$dispatch("1110745446", new Object[]{this})).intValue();
        }
        // id is boxed to Long and name may be null; Objects.hash accepts a null element, so no
        // check is needed.
        return Objects.hash(new Object[]{Long.valueOf(this.id), this.name});
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * show up as this node's children.
     */
    public void setChildren(List<GoodsCategoryBean> children) {
        if (AndroidInstantRuntime.support($ipChange, "-463413332")) {
            $ipChange.ipc$dispatch("-463413332", new Object[]{this, children});
            return;
        }
        this.children = children;
    }

    public void setId(long id) {
        if (AndroidInstantRuntime.support($ipChange, "-1828766011")) {
            $ipChange.ipc$dispatch("-1828766011", new Object[]{this, Long.valueOf(id)});
            return;
        }
        this.id = id;
    }

    public void setLevel(int level) {
        if (AndroidInstantRuntime.support($ipChange, "-1448262505")) {
            $ipChange.ipc$dispatch("-1448262505", new Object[]{this, Integer.valueOf(level)});
            return;
        }
        this.level = level;
    }

    public void setName(String name) {
        if (AndroidInstantRuntime.support($ipChange, "-831379655")) {
            $ipChange.ipc$dispatch("-831379655", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public void setParentId(long parentId) {
        if (AndroidInstantRuntime.support($ipChange, "-71928881")) {
            $ipChange.ipc$dispatch("-71928881", new Object[]{this, Long.valueOf(parentId)});
            return;
        }
        this.parentId = parentId;
    }

    public void setRelateId(long relateId) {
        if (AndroidInstantRuntime.support($ipChange, "-1448363202")) {
            $ipChange.ipc$dispatch("-1448363202", new Object[]{this, Long.valueOf(relateId)});
            return;
        }
        this.relateId = relateId;
    }

    public void setRootId(String rootId) {
        if (AndroidInstantRuntime.support($ipChange, "-525721049")) {
            $ipChange.ipc$dispatch("-525721049", new Object[]{this, rootId});
            return;
        }
        this.rootId = rootId;
    }

    public void setSortNum(int sortNum) {
        if (AndroidInstantRuntime.support($ipChange, "-1475177765")) {
            $ipChange.ipc$dispatch("-1475177765", new Object[]{this, Integer.valueOf(sortNum)});
            return;
        }
        this.sortNum = sortNum;
    }

    public void setType(int type) {
        if (AndroidInstantRuntime.support($ipChange, "437465827")) {
            $ipChange.ipc$dispatch("437465827", new Object[]{this, Integer.valueOf(type)});
            return;
        }
        this.type = type;
    }

    public void setUrl(String url) {
        if (AndroidInstantRuntime.support($ipChange, "1774988395")) {
            $ipChange.ipc$dispatch("1774988395", new Object[]{this, url});
            return;
        }
        this.url = url;
    }

    public String toString() {
        if (AndroidInstantRuntime.support($ipChange, "-2027725986")) {
            return (String) $ipChange.ipc$dispatch("-2027725986", new Object[]{this});
        }
        // Prints only id and name. Example: id 7 and name Shoes give GoodsCategoryBean{id=7,
        // name='Shoes'}, and a null name prints as name='null'.
        return "GoodsCategoryBean{id=" + this.id + ", name='" + this.name + '\'' + '}';
    }
}
