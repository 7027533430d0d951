/*
 * Mutable bean holding user, pwd, utdid, platform and a list of game codes. The values are exposed
 * both as public fields and through getters and setters that read and write those fields directly.
 */
package com.gallafen.fastlogin.model;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class VmosParams {
	public String pwd;
	public String user;
	public String utdid;
	public String platform;
	public List<String> gameCode;

	public List<String> getGameCode() {
		return gameCode;
	}

	public String getPlatform() {
		return platform;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUser() {
		return user;
	}

	public String getUtdid() {
		return utdid;
	}

	/**
	 * The caller's list is stored as is, so later changes to it show through getGameCode.
	 */
	public void setGameCode(List<String> gameCode) {
		this.gameCode = gameCode;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setUtdid(String utdid) {
		this.utdid = utdid;
	}
}
