/*
 * Carries the goods list query state (game, platform, category, server, sort, keyword and filter
 * map) plus display names, and lets it pass between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order and types, since the
 * parcel stores no names. queryMap is left out of the parcel, so an instance rebuilt through
 * CREATOR has a null map until setQueryMap or resetData runs. resetData clears the search choices
 * but keeps the game, platform, pid and category.
 */
package com.gallafen.mall.goodslist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class GoodsListParams implements Parcelable {

    public long gameId;
    public long platformId;
    public long pid;
    public long categoryId;

    public String selectId;//筛选项
    public long clientId;
    public long areaId;
    public long serverId;
    /**
     * Starts at -1 in a new instance; resetData later sets it to 0.
     */
    public long sortId = -1;//排序
    public Map<String,String> queryMap;//筛选条件，KV
    public String keyword;//关键字
    public String queryId;
    public String from;
    public String spm;
    public String cIdName;
    public String serverName;
    public String pIdName;
    public String gameName;
    public String platformName;
    public String sortName;
    public int hideFilter;

    /**
     * Android's Parcelable machinery uses this to rebuild instances. createFromParcel hands off to
     * the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<GoodsListParams> CREATOR = new Creator<GoodsListParams>() {
        @Override
        public GoodsListParams createFromParcel(Parcel source) {
            return new GoodsListParams(source);
        }

        @Override
        public GoodsListParams[] newArray(int size) {
            return new GoodsListParams[size];
        }
    };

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
    }

    public GoodsListParams(){}

    /**
     * Sets only the game and category; sortId keeps its -1 default and queryMap stays null.
     */
    public GoodsListParams(long gameId,long categoryId){
        this.gameId = gameId;
        this.categoryId = categoryId;
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them; readString returns null
     * for a string that was written as null.
     */
    public GoodsListParams(Parcel in) {
        this.gameId = in.readLong();
        this.platformId = in.readLong();
        this.pid = in.readLong();
        this.categoryId = in.readLong();
        this.selectId = in.readString();
        this.clientId = in.readLong();
        this.areaId = in.readLong();
        this.serverId = in.readLong();
        this.sortId = in.readLong();
        this.keyword = in.readString();
        this.queryId = in.readString();
        this.from = in.readString();
        this.spm = in.readString();
        this.cIdName = in.readString();
        this.serverName = in.readString();
        this.pIdName = in.readString();
        this.gameName = in.readString();
        this.platformName = in.readString();
        this.hideFilter = in.readInt();
    }

    public String getSelectId() {
        return selectId;
    }

    public long getSortId() {
        return sortId;
    }

    public String getFrom() {
        return from;
    }

    public String getSpm() {
        return spm;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    public void setSortId(long sortId) {
        this.sortId = sortId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setSpm(String spm) {
        this.spm = spm;
    }

    public long getGameId() {
        return gameId;
    }

    public void setGameId(long gameId) {
        this.gameId = gameId;
    }

    public long getPlatformId() {
        return platformId;
    }

    public void setPlatformId(long platformId) {
        this.platformId = platformId;
    }

    public long getPid() {
        return pid;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getAreaId() {
        return areaId;
    }

    public void setAreaId(long areaId) {
        this.areaId = areaId;
    }

    public Map<String, String> getQueryMap() {
        return queryMap;
    }

    public void setQueryMap(Map<String, String> queryMap) {
        this.queryMap = queryMap;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Clears the user's narrowing choices: client, area, server and sort go to 0, and serverName
     * and keyword go to null. The filter map is emptied in place, so any other holder of the same
     * map sees it empty. A null map is replaced with a new HashMap, so getQueryMap returns a
     * non-null map after this call. gameId, platformId, pid, categoryId, selectId, from, spm and
     * the other names are kept.
     */
    public void resetData() {
        this.clientId = 0l;
        this.areaId = 0l;
        this.serverId = 0l;
        this.sortId = 0l;
        this.serverName = null;
        this.keyword = null;
        if (queryMap!=null){
            queryMap.clear();
        }else{
            queryMap=new HashMap<>();
        }
    }

    /**
     * Leaves out selectId, queryId, sortName and hideFilter.
     */
    @Override
    public String toString() {
        return "GoodsListParams{" +
                "gameId=" + gameId +
                ", platformId=" + platformId +
                ", pid=" + pid +
                ", categoryId=" + categoryId +
                ", clientId=" + clientId +
                ", areaId=" + areaId +
                ", serverId=" + serverId +
                ", sortId=" + sortId +
                ", queryMap=" + queryMap +
                ", keyword='" + keyword + '\'' +
                ", from='" + from + '\'' +
                ", spm='" + spm + '\'' +
                ", platformName='" + platformName + '\'' +
                ", gameName='" + gameName + '\'' +
                ", pIdName='" + pIdName + '\'' +
                ", cIdName='" + cIdName + '\'' +
                ", serverName='" + serverName + '\'' +
                '}';
    }

    public void setHideFilter(int hideFilter) {
        this.hideFilter = hideFilter;
    }

    public int getHideFilter() {
        return hideFilter;
    }
    /**
     * True for any positive hideFilter, such as 1 or 2; 0 and negative values give false.
     */
    public boolean isHideFilter(){
        return hideFilter>0?true:false;
    }
}
