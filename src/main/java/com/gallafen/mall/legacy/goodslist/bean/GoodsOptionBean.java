/*
 * Describes one filter or sort option for the goods list, and through conditionOptionList it can
 * hold nested options of the same type, forming a tree. Because the class is Serializable, nested
 * elements are serialized along with it. Int flags are read back through isHotCondition and
 * IsCommonCondition, while isSelected and the two edit fields hold the user's current input.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import java.io.Serializable;
import java.util.List;

public class GoodsOptionBean implements Serializable {

    // 选项对应的值
    public String valueId;

    // 选项名称
    public String name;

	//选中状态，用户筛选
	public boolean isSelected;

    public long categoryId;
    // 显示类型(条件选项： 0下拉框，1单个输入框，2范围输入框 3展开显示)
    public int displayType;
    public String id;

    // 条件类型： 0查询条件 1排序条件
    public int conditionType;

    // 状态（1启用，0禁用）
    public String status;

    // 排序
    public int sortNum;

    // 限制输入框提示
    public String conditionHints;

    // 限制输入框可输入内容
    public String conditionOptions;

    // 关键条件，0 表示热门条件
    public int isKeyCondition = - 1;

    // 第一个输入框的内容
    public String edt1;
    // 第二个输入框的内容，displayType < 2, 只有一个输入框；
    public String edt2;

	public String groupName;

    /**
     * 分裂条件
     */
    public List<GoodsOptionBean> conditionOptionList;
    /**
     * Starts true and has no setter, so callers change the field directly.
     */
    public boolean enable = true;
    //是否是通用条件，0:是  1:否
    public int isCommonCondition;

    /**
     * Returns true only for 0, which the field comment defines as common; any other value,
     * including 1, gives false.
     */
    public boolean IsCommonCondition() {
        return isCommonCondition == 0;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getConditionHints() {
        return conditionHints;
    }

    public List<GoodsOptionBean> getConditionOptionList() {
        return conditionOptionList;
    }

    public String getConditionOptions() {
        return conditionOptions;
    }

    public int getConditionType() {
        return conditionType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getGroupName() {
		return groupName;
	}

	public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getStatus() {
        return status;
    }

    public String getValueId() {
        return valueId;
    }

    /**
     * Only 0 counts as hot. Since isKeyCondition starts at -1, an option whose value was never set
     * reports false.
     */
    public boolean isHotCondition() {
        return isKeyCondition == 0;
    }



    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setConditionHints(String conditionHints) {
        this.conditionHints = conditionHints;
    }

    /**
     * Keeps a reference to the given list, so later changes to that list show up in this option.
     */
    public void setConditionOptionList(List<GoodsOptionBean> conditionOptionList) {
        this.conditionOptionList = conditionOptionList;
    }

    public void setConditionOptions(String conditionOptions) {
        this.conditionOptions = conditionOptions;
    }

    public void setConditionType(int conditionType) {
        this.conditionType = conditionType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setId(String id) {
        this.id = id;
    }

    /**
     * Pass 0 to mark the option as common, since IsCommonCondition tests for 0.
     */
    public void setIsCommonCondition(int isCommonCondition) {
        this.isCommonCondition = isCommonCondition;
    }

    public void setIsKeyCondition(int isKeyCondition) {
        this.isKeyCondition = isKeyCondition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setValueId(String valueId) {
        this.valueId = valueId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

}
