/*
 * Maps one row of the GameList table through the afinal sqlite annotations. pkgName is the key and
 * type is stored. The two launch fields are marked Transient, so they exist only in memory and are
 * not saved.
 */
package com.gallafen.mall.game.bean;

import com.gallafen.commonlibrary.afinal.annotation.sqlite.Id;
import com.gallafen.commonlibrary.afinal.annotation.sqlite.Table;
import com.gallafen.commonlibrary.afinal.annotation.sqlite.Transient;

@Table(name = "GameList")
public class GameListAppsInfo {
	
	/**
	 * The package name is the primary key, so the table holds at most one row per package.
	 */
	@Id
	public String pkgName;

	public String type;
	
	@Transient
	public long lastLaunchTime;
	@Transient
	public int launchTime;
	
	public long getLastLaunchTime() {
		return lastLaunchTime;
	}
	public void setLastLaunchTime(long lastLaunchTime) {
		this.lastLaunchTime = lastLaunchTime;
	}
	public int getLaunchTime() {
		return launchTime;
	}
	public void setLaunchTime(int launchTime) {
		this.launchTime = launchTime;
	}
	public String getPkgName() {
		return pkgName;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "GameListAppsInfo{" +
				"pkgName='" + pkgName + '\'' +
				", type='" + type + '\'' +
				", lastLaunchTime=" + lastLaunchTime +
				", launchTime=" + launchTime +
				'}';
	}
}
