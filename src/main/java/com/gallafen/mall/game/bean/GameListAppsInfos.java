/*
 * Wraps a list of GameListAppsInfo entries. The list stays null until set, and toString prints
 * each entry through its own toString.
 */
package com.gallafen.mall.game.bean;

import java.util.List;

public class GameListAppsInfos {
	
	public List<GameListAppsInfo> appsInfo;

	public List<GameListAppsInfo> getAppsInfo() {
		return appsInfo;
	}

	public void setAppsInfo(List<GameListAppsInfo> appsInfo) {
		this.appsInfo = appsInfo;
	}

	@Override
	public String toString() {
		return "GameListAppsInfos{" +
				"appsInfo=" + appsInfo +
				'}';
	}
}
