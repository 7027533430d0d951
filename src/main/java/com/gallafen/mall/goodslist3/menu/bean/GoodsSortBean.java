/*
 * Holds one sort option: an id, a category id, a display name, a sort type, a sort number kept as
 * text, and a selection flag. Unlike the two beans beside it, it has no Parcelable form, so it
 * cannot be put into a Parcel as it stands. Each getter and setter first calls
 * AndroidInstantRuntime.support with a fixed id, and when that returns true the call goes to the
 * shared IpChange with the receiver and boxed arguments; otherwise it reads or writes the field
 * directly.
 */
package com.gallafen.mall.goodslist3.menu.bean;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

public class GoodsSortBean {
	/**
	 * One static reference for all instances, read into a local at the start of every accessor so
	 * one call sees a single value.
	 */
	public static transient IpChange $ipChange;
	/**
	 * Kept apart from categoryId, so the option's own id and the category it belongs to can
	 * differ.
	 */
	public long id;
	public long categoryId;
	public String name;
	public String sortType;
	public boolean isSelected;
	/**
	 * Stored as a String, so any ordering by it is by text, not number, unless the caller parses
	 * it first.
	 */
	public String sortNum;

	public long getCategoryId() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-310741775") ? ((Number) ipChange.ipc$dispatch("-310741775", new Object[]{this})).longValue() : this.categoryId;
	}

	public void setCategoryId(long categoryId) {
		IpChange ipChange = $ipChange;
		// On a match the long is boxed before dispatch, and the early return leaves the field
		// untouched.
		if (AndroidInstantRuntime.support(ipChange, "-1983182477")) {
			ipChange.ipc$dispatch("-1983182477", new Object[]{this, new Long(categoryId)});
			return;
		}
		this.categoryId = categoryId;
	}

	public long getId() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-1825233841") ? ((Number) ipChange.ipc$dispatch("-1825233841", new Object[]{this})).longValue() : this.id;
	}

	public void setId(long id) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-962260523")) {
			ipChange.ipc$dispatch("-962260523", new Object[]{this, new Long(id)});
			return;
		}
		this.id = id;
	}

	public String getName() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-299863211") ? (String) ipChange.ipc$dispatch("-299863211", new Object[]{this}) : this.name;
	}

	public void setName(String name) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-998581719")) {
			ipChange.ipc$dispatch("-998581719", new Object[]{this, name});
			return;
		}
		this.name = name;
	}

	public String getSortNum() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-1122955276") ? (String) ipChange.ipc$dispatch("-1122955276", new Object[]{this}) : this.sortNum;
	}

	public void setSortNum(String sortNum) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-2068128766")) {
			ipChange.ipc$dispatch("-2068128766", new Object[]{this, sortNum});
			return;
		}
		this.sortNum = sortNum;
	}

	public String getSortType() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-276389182") ? (String) ipChange.ipc$dispatch("-276389182", new Object[]{this}) : this.sortType;
	}

	public void setSortType(String sortType) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "139542108")) {
			ipChange.ipc$dispatch("139542108", new Object[]{this, sortType});
			return;
		}
		this.sortType = sortType;
	}

	/**
	 * Unboxes the dispatched Boolean when the guard matches; otherwise returns the field, which is
	 * false on a new instance.
	 */
	public boolean isSelected() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-1764222915") ? ((Boolean) ipChange.ipc$dispatch("-1764222915", new Object[]{this})).booleanValue() : this.isSelected;
	}

	/**
	 * Sets only this option's flag; clearing the flag on any other option is up to the caller.
	 */
	public void setSelected(boolean isSelected) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1696608475")) {
			ipChange.ipc$dispatch("-1696608475", new Object[]{this, new Boolean(isSelected)});
			return;
		}
		this.isSelected = isSelected;
	}
}
