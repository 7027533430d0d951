/*
 * Holds display hints kept with server data: a redirect target given by id and URL, an image URL
 * with its width and height, and a flag for whether the values were set by hand. It crosses
 * Android component boundaries as a Parcelable, and CREATOR rebuilds each instance through the
 * Parcel constructor. Each guarded method first asks AndroidInstantRuntime.support with its own
 * fixed id, and on true hands the call to the shared IpChange instead.
 */
package com.gallafen.mall.goodslist3.menu.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

/**
 *
 * 客户端人为干预的，接口返回数据提示属性
 */

public class ClientTips implements Parcelable {

	/**
	 * One reference shared by all instances and read at the start of each guarded method;
	 * ipc$dispatch gets the receiver plus boxed arguments, and its result replaces the local
	 * body's.
	 */
	public static transient IpChange $ipChange;

	public long redirectId;
	public String redirectUrl, imageUrl;
	public boolean isIntervened;//是否人为干预过
	public int imageWidth, imageHeight;//图片宽高

	public static final Creator<ClientTips> CREATOR = new Creator<ClientTips>() {
		public static transient IpChange $ipChange;

		@Override
		public ClientTips createFromParcel(Parcel source) {
			IpChange ipChange = $ipChange;
			return AndroidInstantRuntime.support(ipChange,"-1307544821")?
					(ClientTips)ipChange.ipc$dispatch("-1307544821",new Object[]{this,source}):new ClientTips(source);
		}

		@Override
		public ClientTips[] newArray(int size) {
			IpChange ipChange = $ipChange;
			return AndroidInstantRuntime.support(ipChange,"610007778")?
					(ClientTips[])ipChange.ipc$dispatch("610007778",new Object[]{this,new Integer(size)}):new ClientTips[size];
		}
	};

	/**
	 * Leaves every field at its Java default: id 0, both URLs null, flag false and size 0 by 0.
	 */
	public ClientTips() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them: a long, two strings, one
	 * byte for the flag, then two ints for the image size. Changing either side alone shifts every read that follows.
	 */
	public ClientTips(Parcel source) {
		redirectId = source.readLong();
		redirectUrl = source.readString();
		imageUrl = source.readString();
		isIntervened = source.readByte() != 0;
		imageWidth = source.readInt();
		imageHeight = source.readInt();
	}

	@Override
	public int describeContents() {
		IpChange ipChange = $ipChange;
		return AndroidInstantRuntime.support(ipChange,"415447753")?
				((Number)ipChange.ipc$dispatch("415447753",new Object[]{this})).intValue():0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange,"-1896950494")){
			ipChange.ipc$dispatch("-1896950494",new Object[]{this,dest,new Integer(flags)});
			return;
		}
		dest.writeLong(redirectId);
		dest.writeString(redirectUrl);
		dest.writeString(imageUrl);
		// The flag travels as one byte, 1 for true and 0 for false, which the reader turns back
		// with != 0.
		dest.writeByte((byte) (isIntervened ? 1 : 0));
		dest.writeInt(imageWidth);
		dest.writeInt(imageHeight);
	}
}
