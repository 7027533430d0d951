/*
 * Holds the display values for one game-group row: icon, name, hotness, tag, update count, an
 * arrow icon with its link, and the grouped content as a string. Every field is public and also
 * has a getter and setter, so callers can use either. The constructor fills all eight values at
 * once, and toString joins them for logging.
 */
package com.gallafen.mall.game.bean;

public class GameGroupDto {
	public String gameIcon;//显示在游戏组的游戏图标
	public String gameName;//显示在游戏组的游戏名称
	public String gameHot;//显示在游戏组的游戏热度值
	public String gameTip;//游戏标签
	public String gameNewNum;//游戏更新数
	/**
	 * The only non-string field, kept as a plain int; if it is never set it stays 0.
	 */
	public int gameToIcon;//显示在游戏组的arrow_to图标
	public String gameToLink;//显示在游戏组的arrow_to的link地址
	public String groupItems;//对应按条件分组的内容
	public String getGameIcon() {
		return gameIcon;
	}
	public void setGameIcon(String gameIcon) {
		this.gameIcon = gameIcon;
	}
	public String getGameName() {
		return gameName;
	}
	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	public String getGameHot() {
		return gameHot;
	}
	public void setGameHot(String gameHot) {
		this.gameHot = gameHot;
	}
	public String getGameTip() {
		return gameTip;
	}
	public void setGameTip(String gameTip) {
		this.gameTip = gameTip;
	}
	public String getGameNewNum() {
		return gameNewNum;
	}
	public void setGameNewNum(String gameNewNum) {
		this.gameNewNum = gameNewNum;
	}
	public int getGameToIcon() {
		return gameToIcon;
	}
	public void setGameToIcon(int gameToIcon) {
		this.gameToIcon = gameToIcon;
	}
	public String getGameToLink() {
		return gameToLink;
	}
	public void setGameToLink(String gameToLink) {
		this.gameToLink = gameToLink;
	}
	public String getGroupItems() {
		return groupItems;
	}
	public void setGroupItems(String groupItems) {
		this.groupItems = groupItems;
	}
	/**
	 * Takes every field in declaration order; this is the only constructor, so the class cannot be
	 * created with an empty new call.
	 */
	public GameGroupDto(String gameIcon, String gameName, String gameHot,
			String gameTip, String gameNewNum, int gameToIcon,
			String gameToLink, String groupItems) {
		super();
		this.gameIcon = gameIcon;
		this.gameName = gameName;
		this.gameHot = gameHot;
		this.gameTip = gameTip;
		this.gameNewNum = gameNewNum;
		this.gameToIcon = gameToIcon;
		this.gameToLink = gameToLink;
		this.groupItems = groupItems;
	}
	@Override
	public String toString() {
		// Values are joined as-is, so null fields print as the text "null".
		return "gameGroupDto:gameIcon=" + gameIcon + " ,gameName=" + gameName
				+ " ,gameHot=" + gameHot + " ,gameTip=" + gameTip
				+ " ,gameNewNum=" + gameNewNum + " ,gameToIcon" + gameToIcon
				+ " ,gameToLink=" + gameToLink + " ,groupItems=" + groupItems;
	}

}
