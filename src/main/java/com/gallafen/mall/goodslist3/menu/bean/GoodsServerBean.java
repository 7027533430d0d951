/*
 * Models one option in a tree of selectable entries: a category id, key, name, description,
 * numeric value, selection and transfer flags, client hints and a list of child options of the
 * same type. Each getter and setter runs the same guard, where AndroidInstantRuntime.support with
 * a fixed id decides whether the call goes to the shared IpChange or reads or writes the field
 * directly. As a Parcelable it writes itself in writeToParcel and is rebuilt by CREATOR through
 * the Parcel constructor, which recurses into the children.
 */
package com.gallafen.mall.goodslist3.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class GoodsServerBean implements Parcelable {
	/**
	 * Static, so one reference serves every instance; each guarded method reads it once into a
	 * local before calling support.
	 */
	public static transient IpChange $ipChange;
	public long categoryId;
	public String key;
	public String name;
	public String description;
	public long value;
	public boolean isSelected; //是否选中
	/**
	 * Each child is itself a GoodsServerBean with its own children, so a menu of any depth is one
	 * root object; null and an empty list are distinct states.
	 */
	public List<GoodsServerBean> children;
	/** 是否支持转账*/
	public boolean accountTransferSupported;
	public ClientTips tips;

	/**
	 * Returns the dispatched result unboxed through Number when the guard matches, otherwise the
	 * field; the other getters follow the same pattern with their own ids and casts.
	 */
	public long getCategoryId() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "1561030508") ? ((Number) ipChange.ipc$dispatch("1561030508", new Object[]{this})).longValue() : this.categoryId;
	}

	public void setCategoryId(long categoryId) {
		IpChange ipChange = $ipChange;
		// When the guard matches, the value is boxed and passed on, and the early return keeps the
		// field from being written here as well.
		if (AndroidInstantRuntime.support(ipChange, "207183448")) {
			ipChange.ipc$dispatch("207183448", new Object[]{this, new Long(categoryId)});
			return;
		}
		this.categoryId = categoryId;
	}

	public List<GoodsServerBean> getChildren() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-693840235") ? (List<GoodsServerBean>) ipChange.ipc$dispatch("-693840235", new Object[]{this}) : this.children;
	}

	public void setChildren(List<GoodsServerBean> children) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-523756073")) {
			ipChange.ipc$dispatch("-523756073", new Object[]{this, children});
			return;
		}
		this.children = children;
	}

	public String getDescription() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-543385053") ? (String) ipChange.ipc$dispatch("-543385053", new Object[]{this}) : this.description;
	}

	public void setDescription(String description) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1965018701")) {
			ipChange.ipc$dispatch("-1965018701", new Object[]{this, description});
			return;
		}
		this.description = description;
	}

	public String getKey() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-1740848890") ? (String) ipChange.ipc$dispatch("-1740848890", new Object[]{this}) : this.key;
	}

	public void setKey(String key) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1008159952")) {
			ipChange.ipc$dispatch("-1008159952", new Object[]{this, key});
			return;
		}
		this.key = key;
	}

	public String getName() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "1382657530") ? (String) ipChange.ipc$dispatch("1382657530", new Object[]{this}) : this.name;
	}

	public void setName(String name) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-380046300")) {
			ipChange.ipc$dispatch("-380046300", new Object[]{this, name});
			return;
		}
		this.name = name;
	}

	public long getValue() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "583230844") ? ((Number) ipChange.ipc$dispatch("583230844", new Object[]{this})).longValue() : this.value;
	}

	public void setValue(long value) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1845656912")) {
			ipChange.ipc$dispatch("-1845656912", new Object[]{this, new Long(value)});
			return;
		}
		this.value = value;
	}

	public boolean isSelected() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-743004254") ? ((Boolean) ipChange.ipc$dispatch("-743004254", new Object[]{this})).booleanValue() : this.isSelected;
	}

	/** The selection flag under the name the menus read it by. */
	public boolean getSelected() {
		return isSelected();
	}

	public void setSelected(boolean isSelected) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "441981258")) {
			ipChange.ipc$dispatch("441981258", new Object[]{this, new Boolean(isSelected)});
			return;
		}
		this.isSelected = isSelected;
	}

	public ClientTips getTips() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "797436774") ? (ClientTips) ipChange.ipc$dispatch("797436774", new Object[]{this}) : this.tips;
	}

	public void setTips(ClientTips tips) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "708346006")) {
			ipChange.ipc$dispatch("708346006", new Object[]{this, tips});
			return;
		}
		this.tips = tips;
	}

	public boolean isAccountTransferSupported() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-529151481") ? ((Boolean) ipChange.ipc$dispatch("-529151481", new Object[]{this})).booleanValue() : this.accountTransferSupported;
	}

	public void setAccountTransferSupported(boolean bok) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-876209275")) {
			ipChange.ipc$dispatch("-876209275", new Object[]{this, new Boolean(bok)});
			return;
		}
		this.accountTransferSupported = bok;
	}

	/**
	 * Sets only name, value and selection; every other field starts at its default, with children
	 * and tips null.
	 */
	public GoodsServerBean(String name, long value, boolean isSelected) {
		this.name = name;
		this.value = value;
		this.isSelected = isSelected;
	}

	/**
	 * Reads in the same order writeToParcel writes: a long, two strings, a long, the typed child
	 * list, then a one-byte flag. Description, the transfer flag and tips are not in the stream,
	 * so after a round trip they hold their defaults.
	 */
	public GoodsServerBean(Parcel in) {
		categoryId = in.readLong();
		key = in.readString();
		name = in.readString();
		value = in.readLong();
		// Uses this class's own CREATOR for each element, so a whole subtree is read back; a list
		// written as null comes back null rather than empty.
		children = in.createTypedArrayList(CREATOR);
		isSelected = in.readByte() != 0;
	}

	/**
	 * Declared after the constructors, yet set up when the class loads, so it is ready before any
	 * parcel read uses it for nested children.
	 */
	public static final Creator<GoodsServerBean> CREATOR = new Creator<GoodsServerBean>() {
		public static transient IpChange $ipChange;

		@Override
		public GoodsServerBean createFromParcel(Parcel in) {
			IpChange ipChange = $ipChange;
			return AndroidInstantRuntime.support(ipChange, "-2134109833") ? (GoodsServerBean) ipChange.ipc$dispatch("-2134109833", new Object[]{this, in}) : new GoodsServerBean(in);
		}

		@Override
		public GoodsServerBean[] newArray(int size) {
			IpChange ipChange = $ipChange;
			return AndroidInstantRuntime.support(ipChange, "1668983120") ? (GoodsServerBean[]) ipChange.ipc$dispatch("1668983120", new Object[]{this, new Integer(size)}) : new GoodsServerBean[size];
		}
	};

	@Override
	public int describeContents() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange, "-424650767") ? ((Number) ipChange.ipc$dispatch("-424650767", new Object[]{this})).intValue() : 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-167072518")) {
			ipChange.ipc$dispatch("-167072518", new Object[]{this, dest, new Integer(flags)});
			return;
		}
		dest.writeLong(categoryId);
		dest.writeString(key);
		dest.writeString(name);
		dest.writeLong(value);
		// Writes a length and then each child through its own writeToParcel, which recurses down
		// the tree; a null list writes only a marker.
		dest.writeTypedList(children);
		// The flag goes out as 1 or 0, matching the readByte() != 0 check.
		dest.writeByte((byte) (isSelected ? 1 : 0));
	}

	/**
	 * Leaves all fields at their Java defaults.
	 */
	public GoodsServerBean() {
	}
}
