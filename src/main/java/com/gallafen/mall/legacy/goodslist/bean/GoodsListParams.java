/*
 * Carries the filters and display labels of one goods-list query (game, category, platform, area,
 * server, sort, keyword, tracking tags and an extra query map) between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same sequence
 * and with the same types, because Parcel reads are positional. CREATOR sends unparcelling through
 * that constructor. resetData clears the narrower filters and keeps the game, category and
 * platform choices.
 */
package com.gallafen.mall.legacy.goodslist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class GoodsListParams implements Parcelable {

	/**
	 * Android calls createFromParcel to rebuild an instance on the receiving side; newArray only
	 * allocates an empty array of the requested size.
	 */
	public static final Creator<GoodsListParams> CREATOR = new Creator<GoodsListParams>() {
		@Override
		public GoodsListParams createFromParcel(Parcel in) {
			return new GoodsListParams(in);
		}

		@Override
		public GoodsListParams[] newArray(int size) {
			return new GoodsListParams[size];
		}
	};

	public long gameId;
	public long categoryId;
	public long platformId;
	public long pid;
	public String selectId;
	public long clientId;
	public long areaId;
	public long serverId;
	public long sortId = -1;  //明确设置sort，-1代表默认排序，其他有对应的id
	public String sortName;
	public String keyword;
	public String queryId;
	public String from;
	public String spm;
    public int hideFilter;//0=默认页面展示筛选，1=默认页面隐藏筛选
    public String scene;
	/**
	 * Neither this map nor sortName is written to the Parcel, so an instance rebuilt through
	 * CREATOR has both null.
	 */
	public Map<String, String> queryMap;
	public String platformName;
    public String gameName;
    public String pIdName;
    public String cIdName;
    public String serverName;

	public int disablePriceChange; //0=价格筛选可用，1=价格筛选禁用

	/**
	 * Reads fields in the order writeToParcel writes them, so platformId and pid come before
	 * categoryId even though categoryId is declared first. A new field needs its read and its
	 * write at the same position in both methods.
	 */
	public GoodsListParams(Parcel in) {
		gameId = in.readLong();
		platformId = in.readLong();
		pid = in.readLong();
		categoryId = in.readLong();
		selectId = in.readString();
		clientId = in.readLong();
		areaId = in.readLong();
		serverId = in.readLong();
		sortId = in.readLong();
		keyword = in.readString();
		queryId = in.readString();
		from = in.readString();
		spm = in.readString();
		cIdName = in.readString();
		serverName = in.readString();
		pIdName = in.readString();
		gameName = in.readString();
		platformName = in.readString();
		hideFilter = in.readInt();
		scene = in.readString();
		disablePriceChange = in.readInt();
	}

	public GoodsListParams()
	{
	}

	/**
	 * Leaves every other field at its Java default, except sortId, which keeps its -1 initial
	 * value.
	 */
	public GoodsListParams(long gameId,long categoryId){
		this.gameId = gameId;
		this.categoryId = categoryId;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(gameId);
		dest.writeLong(platformId);
		dest.writeLong(pid);
		dest.writeLong(categoryId);
		dest.writeString(selectId);
		dest.writeLong(clientId);
		dest.writeLong(areaId);
		dest.writeLong(serverId);
		dest.writeLong(sortId);
		dest.writeString(keyword);
		dest.writeString(queryId);
		dest.writeString(from);
		dest.writeString(spm);
		dest.writeString(cIdName);
		dest.writeString(serverName);
		dest.writeString(pIdName);
		dest.writeString(gameName);
		dest.writeString(platformName);
		dest.writeInt(hideFilter);
		dest.writeString(scene);
		dest.writeInt(disablePriceChange);

	}

	public void setGameId(long gameId) {
		this.gameId = gameId;
	}

	public void setPlatformId(long platformId) {
		this.platformId = platformId;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public void setAreaId(long areaId) {
		this.areaId = areaId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public void setSortId(long sortId) {
		this.sortId = sortId;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setSpm(String spm) {
		this.spm = spm;
	}

	public void setQueryMap(Map<String, String> queryMap) {
		this.queryMap = queryMap;
	}

	public long getGameId() {
		return gameId;
	}

	public long getPlatformId() {
		return platformId;
	}

	public long getPid() {
		return pid;
	}

	public long getCategoryId() {
		return categoryId;
	}

	public String getSelectId() {
		return selectId;
	}

	public long getClientId() {
		return clientId;
	}

	public long getAreaId() {
		return areaId;
	}

	public long getServerId() {
		return serverId;
	}

	public long getSortId() {
		return sortId;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getFrom() {
		return from;
	}

	public String getSpm() {
		return spm;
	}

	public Map<String, String> getQueryMap() {
		return queryMap;
	}

    /**
     * Clears the server-level choice, keyword and extra query entries, and keeps gameId,
     * categoryId, platformId, pid, selectId and their names except serverName.
     */
    public void resetData() {
        clientId = 0;
        areaId = 0;
        serverId = 0;
        // Sets 0 here, not the -1 initial value that the field comment gives as the default sort.
        sortId = 0;
        serverName = null;
        keyword = null;
        if (queryMap != null) {
            // Clearing in place also empties the map for any caller still holding the same object.
            // A null map is replaced, so queryMap is non-null after this call.
            queryMap.clear();
        } else {
            queryMap = new HashMap<String, String>();
        }
    }

    public int getHideFilter() {
        return hideFilter;
    }

    public boolean isHideFilter() {
        // Any positive value hides the filter: 1 gives true, while 0 or a negative value gives
        // false.
        return hideFilter > 0;
    }

    public void setHideFilter(int hideFilter) {
        this.hideFilter = hideFilter;
    }

    @Override
    public String toString() {
        // Leaves out selectId, sortName, queryId and hideFilter, and puts quotes around the int
        // disablePriceChange as it does for the strings.
        return "GoodsListParams{" + "gameId=" + gameId + ", platformId=" + platformId + ", pid=" + pid + ", categoryId=" + categoryId
                + ", clientId=" + clientId + ", areaId=" + areaId + ", serverId=" + serverId + ", sortId=" + sortId + ", queryMap="
                + queryMap + ", keyword=" + "'" + keyword + "'" + ", from=" + "'" + from + "'" + ", spm=" + "'" + spm + "'"
                + ", platformName=" + "'" + platformName + "'" + ", gameName=" + "'" + gameName + "'" + ", pIdName=" + "'" + pIdName + "'"
                + ", cIdName="
                + "'" + cIdName + "'" + ", serverName=" + "'" + serverName + "'" + ", scene=" + "'" + scene + "'" +
				", disablePriceChange="
				+ "'" + disablePriceChange + "'" + '}';
    }
}
