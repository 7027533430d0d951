/*
 * Carries an allocated game account together with its login token, which is kept as a JSON string,
 * and crosses component boundaries as a Parcelable. writeToParcel and the Parcel constructor move
 * the nine strings in one fixed order, and that order alone pairs each value with its field.
 * getToken turns the JSON into a FastLogin on demand.
 */
package com.gallafen.fastlogin.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;

import com.gallafen.commonlibrary.utils.StringUtils;

@Keep
public class TokenInfo implements Parcelable {
	public String fastLoginToken;

	/**
	 * 分配的游戏账号
	 */
	public String gameAccount;
	public String gameRentMode;
	public String goodsCode;
	public String orderCode;

	public String gameCode;

	public String packageName;

	public String cloudDeviceToken;//云台种字段

	// 为空原因
	public String emptyReason;

	public FastLogin getToken() {
		// The JSON is parsed on every call, so later edits to fastLoginToken are picked up and
		// each call returns a new object.
		FastLogin token = JSON.parseObject(fastLoginToken, FastLogin.class);
		// When the JSON carries no package name, packageName fills it in; a null parse result is
		// returned unchanged.
		if (token != null && StringUtils.isBlank(token.pkg_name)) {
			token.pkg_name = packageName;
		}
		return token;
	}

	@Override
	public String toString() {
		return "TokenInfo{" +
				"fastLoginToken='" + fastLoginToken + '\'' +
				", gameAccount='" + gameAccount + '\'' +
				", gameRentMode='" + gameRentMode + '\'' +
				", goodsCode='" + goodsCode + '\'' +
				", orderCode='" + orderCode + '\'' +
				", packageName='" + packageName + '\'' +
				", emptyReason='" + emptyReason + '\'' +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the constructor below exactly, and a new field has to be added at
		// the same position in both places.
		dest.writeString(this.fastLoginToken);
		dest.writeString(this.gameAccount);
		dest.writeString(this.gameRentMode);
		dest.writeString(this.goodsCode);
		dest.writeString(this.orderCode);
		dest.writeString(this.gameCode);
		dest.writeString(this.packageName);
		dest.writeString(this.emptyReason);
		dest.writeString(this.cloudDeviceToken);
	}

	public TokenInfo() {
	}

	public TokenInfo(Parcel in) {
		this.fastLoginToken = in.readString();
		this.gameAccount = in.readString();
		this.gameRentMode = in.readString();
		this.goodsCode = in.readString();
		this.orderCode = in.readString();
		this.gameCode = in.readString();
		this.packageName = in.readString();
		this.emptyReason = in.readString();
		this.cloudDeviceToken = in.readString();
	}

	public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
		@Override
		public TokenInfo createFromParcel(Parcel source) {
			return new TokenInfo(source);
		}

		@Override
		public TokenInfo[] newArray(int size) {
			return new TokenInfo[size];
		}
	};
}
