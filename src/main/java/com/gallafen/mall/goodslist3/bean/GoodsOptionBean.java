/*
 * Holds one goods-list filter option as a serializable record whose conditionOptionList children
 * are further GoodsOptionBean instances, so a filter group and its selectable choices share one
 * type. Every accessor follows the same path: it copies the static $ipChange, asks
 * AndroidInstantRuntime.support whether that object handles the accessor's own string key, and if
 * so passes this plus any boxed argument to ipc$dispatch and casts the result. Otherwise it reads
 * or writes the public field directly. Because all fields are public, callers can also skip the
 * accessors and the dispatch path. Two int codes are exposed only as booleans, never as their raw
 * values.
 */
package com.gallafen.mall.goodslist3.bean;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * 列表筛选项
 */
@Keep
public class GoodsOptionBean implements  Serializable{
    public String groupKey;         //groupName关联
    public String groupName;        //分路径名
    public int displayType;  //回显类型
    public String id;                      //筛选参数ID
    public String name;                    //参数名（部分选项名用于回显）
    public String valueId;                 //值ID其他需要用表单取
    public String conditionOptions;        //参数配置项 固定选项或 起始值如{2008,2009,2010,...}
    public String conditionKeys;           //回传参数Key
    public String originalConditionKeys;   //回传区间值
    /**
     * edt1 and edt2 have no getter or setter, so they are read and written only through the public
     * fields and never pass through the dispatch check.
     */
    public String edt1;                    //input框初始值
    public String edt2;                    //input框结束值
    public String conditionHints;          //参数hints
    public String status;                  //是否删除
    public int conditionType;              //是否回传为区间形式
    /**
     * Starts at -1 so a fresh instance is not hot: isHotCondition is true only for 0, so both -1
     * and 1 give false.
     */
    public int isKeyCondition = -1;        //是否为热筛
    public int sortNum;                    //排序
    public long categoryId;                //激活的categoryId
    /**
     * No initializer, so getConditionOptionList returns null until it is set; the setter stores
     * the caller's list reference itself, so later changes to that list show up here.
     */
    public List<GoodsOptionBean> conditionOptionList; //该配置项的可选项
    /**
     * The int default of 0 means a fresh instance already counts as common in IsCommonCondition,
     * unlike isKeyCondition, which defaults to not hot.
     */
    public int isCommonCondition; // 是否是常用条件  1:不是  0:是
    public boolean isSelected;         //是否选中
    /**
     * enable has no accessor and starts true, so every new option is enabled until a caller clears
     * the field.
     */
    public boolean enable = true;

    //热修复分发入口
    public static transient IpChange $ipChange;
    /**
     * The key string passed to support and the one passed to ipc$dispatch must be the same for
     * each accessor, or the check and the forwarded call would refer to different handlers.
     */
    public String getGroupKey() {
        // Reading the static into a local keeps the support check and the dispatch on the same
        // object even if $ipChange is reassigned between the two steps.
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1260809489")) {
            return (String) change.ipc$dispatch("1260809489", new Object[]{this});
        } else {
            return groupKey;
        }
    }

    public void setGroupKey(String groupKey) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "548060653")) {
            change.ipc$dispatch("548060653", new Object[]{this, groupKey});
        } else {
            this.groupKey = groupKey;
        }
    }

    public String getGroupName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-55213233")) {
            return (String) change.ipc$dispatch("-55213233", new Object[]{this});
        } else {
            return groupName;
        }
    }

    public void setGroupName(String groupName) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "618152199")) {
            change.ipc$dispatch("618152199", new Object[]{this, groupName});
        } else {
            this.groupName = groupName;
        }
    }

    public int getDisplayType() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-889170638")) {
            // ipc$dispatch returns Object, so the result is cast to Integer and unboxed; a null
            // result would throw NullPointerException at intValue.
            return ((Integer) change.ipc$dispatch("-889170638", new Object[]{this})).intValue();
        } else {
            return displayType;
        }
    }

    public void setDisplayType(int displayType) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-874422504")) {
            // The argument array is Object[], so the int is boxed before dispatch, and setters
            // pass this first and then the new value.
            change.ipc$dispatch("-874422504", new Object[]{this, Integer.valueOf(displayType)});
        } else {
            this.displayType = displayType;
        }
    }

    public String getId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-548370484")) {
            return (String) change.ipc$dispatch("-548370484", new Object[]{this});
        } else {
            return id;
        }
    }

    public void setId(String id) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-978263662")) {
            change.ipc$dispatch("-978263662", new Object[]{this, id});
        } else {
            this.id = id;
        }
    }

    public String getValueId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-795315823")) {
            return (String) change.ipc$dispatch("-795315823", new Object[]{this});
        } else {
            return valueId;
        }
    }

    public void setValueId(String valueId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-501240315")) {
            change.ipc$dispatch("-501240315", new Object[]{this, valueId});
        } else {
            this.valueId = valueId;
        }
    }

    public String getConditionOptions() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "654285108")) {
            return (String) change.ipc$dispatch("654285108", new Object[]{this});
        } else {
            return conditionOptions;
        }
    }

    public void setConditionOptions(String conditionOptions) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1931174442")) {
            change.ipc$dispatch("1931174442", new Object[]{this, conditionOptions});
        } else {
            this.conditionOptions = conditionOptions;
        }
    }

    public String getConditionKeys() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "314625492")) {
            return (String) change.ipc$dispatch("314625492", new Object[]{this});
        } else {
            return conditionKeys;
        }
    }

    public void setConditionKeys(String conditionKeys) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-705208030")) {
            change.ipc$dispatch("-705208030", new Object[]{this, conditionKeys});
        } else {
            this.conditionKeys = conditionKeys;
        }
    }

    public String getOriginalConditionKeys() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-583890941")) {
            return (String) change.ipc$dispatch("-583890941", new Object[]{this});
        } else {
            return originalConditionKeys;
        }
    }

    public void setOriginalConditionKeys(String originalConditionKeys) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1385684781")) {
            change.ipc$dispatch("-1385684781", new Object[]{this, originalConditionKeys});
        } else {
            this.originalConditionKeys = originalConditionKeys;
        }
    }

    public String getConditionHints() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "363108642")) {
            return (String) change.ipc$dispatch("363108642", new Object[]{this});
        } else {
            return conditionHints;
        }
    }

    public void setConditionHints(String conditionHints) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-745640708")) {
            change.ipc$dispatch("-745640708", new Object[]{this, conditionHints});
        } else {
            this.conditionHints = conditionHints;
        }
    }

    public String getStatus() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1243272739")) {
            return (String) change.ipc$dispatch("1243272739", new Object[]{this});
        } else {
            return status;
        }
    }

    public void setStatus(String status) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1508342757")) {
            change.ipc$dispatch("-1508342757", new Object[]{this, status});
        } else {
            this.status = status;
        }
    }

    public int getConditionType() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-382396103")) {
            return ((Integer) change.ipc$dispatch("-382396103", new Object[]{this})).intValue();
        } else {
            return conditionType;
        }
    }

    public void setConditionType(int conditionType) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "419729137")) {
            change.ipc$dispatch("419729137", new Object[]{this, Integer.valueOf(conditionType)});
        } else {
            this.conditionType = conditionType;
        }
    }

    public List<GoodsOptionBean> getConditionOptionList() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1202421690")) {
            // The cast is to raw List, so the element type is not checked here; a wrong element
            // type would only fail later, where an element is read as GoodsOptionBean.
            return (List) change.ipc$dispatch("1202421690", new Object[]{this});
        } else {
            return conditionOptionList;
        }
    }

    public void setConditionOptionList(List<GoodsOptionBean> conditionOptionList) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "536908266")) {
            change.ipc$dispatch("536908266", new Object[]{this, conditionOptionList});
        } else {
            this.conditionOptionList = conditionOptionList;
        }
    }

    public long getCategoryId() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-982464790")) {
            // The long field is returned by casting the dispatched Object to Long and unboxing it.
            return ((Long) change.ipc$dispatch("-982464790", new Object[]{this})).longValue();
        } else {
            return categoryId;
        }
    }

    public void setCategoryId(long categoryId) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1331759462")) {
            change.ipc$dispatch("-1331759462", new Object[]{this, Long.valueOf(categoryId)});
        } else {
            this.categoryId = categoryId;
        }
    }

    /**
     * The field and this method share the name isSelected, which Java allows because fields and
     * methods have separate namespaces.
     */
    public boolean isSelected() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1569108196")) {
            return ((Boolean) change.ipc$dispatch("1569108196", new Object[]{this})).booleanValue();
        } else {
            return isSelected;
        }
    }

    public void setSelected(boolean selected) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1883953676")) {
            change.ipc$dispatch("1883953676", new Object[]{this, Boolean.valueOf(selected)});
        } else {
            this.isSelected = selected;
        }
    }

    public int getSortNum() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1605278406")) {
            return ((Integer) change.ipc$dispatch("1605278406", new Object[]{this})).intValue();
        } else {
            return sortNum;
        }
    }

    public void setSortNum(int sortNum) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "747283972")) {
            change.ipc$dispatch("747283972", new Object[]{this, Integer.valueOf(sortNum)});
        } else {
            this.sortNum = sortNum;
        }
    }

    public String getName() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "1367825340")) {
            return (String) change.ipc$dispatch("1367825340", new Object[]{this});
        } else {
            return name;
        }
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-839844190")) {
            change.ipc$dispatch("-839844190", new Object[]{this, name});
        } else {
            this.name = name;
        }
    }

    /**
     * Converts the int code to a boolean: 0 gives true, and any other value, such as 1 or 2, gives
     * false.
     */
    public boolean IsCommonCondition() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1941971581")) {
            return ((Boolean) change.ipc$dispatch("-1941971581", new Object[]{this})).booleanValue();
        } else {
            if (isCommonCondition == 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Stores any int without checking it, so only 0 later reads as common through
     * IsCommonCondition.
     */
    public void setIsCommonCondition(int isCommonCondition) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "453425506")) {
            change.ipc$dispatch("453425506", new Object[]{this, Integer.valueOf(isCommonCondition)});
        } else {
            this.isCommonCondition = isCommonCondition;
        }
    }

    /**
     * Reads isKeyCondition even though the method names it hot; there is no getter for the raw
     * int, so callers that need the value use the public field.
     */
    public boolean isHotCondition() {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "587440209")) {
            return ((Boolean) change.ipc$dispatch("587440209", new Object[]{this})).booleanValue();
        } else {
            if (isKeyCondition == 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Passing 0 makes isHotCondition true; writing -1 back restores the default not-hot state.
     */
    public void setIsKeyCondition(int isKeyCondition) {
        IpChange change = $ipChange;
        if (AndroidInstantRuntime.support(change, "-1300154266")) {
            change.ipc$dispatch("-1300154266", new Object[]{this, Integer.valueOf(isKeyCondition)});
        } else {
            this.isKeyCondition = isKeyCondition;
        }
    }
}
